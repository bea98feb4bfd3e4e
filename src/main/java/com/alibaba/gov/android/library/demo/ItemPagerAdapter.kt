/*
 * Builds one ViewPager page per entry of the activity's applyList, showing the plate number, the
 * time left until the pass's endTime, and a cancel and a use button. instantiateItem inflates each
 * page and adds it to the container, and destroyItem removes it again. The inflated view itself is
 * returned as the page key, which is what isViewFromObject compares. The use button opens
 * WebViewActivity for a result with request code 1, and the cancel button hands this adapter and
 * the position to ApplyCancelClickListener.
 */
package com.alibaba.gov.android.library.demo

import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.gov.android.library.demo.bean.ApplyBean
import com.alibaba.gov.android.library.demo.utils.Log

import java.util.Date

/**
 * Pages come straight from the activity's applyList and keep their position, so changes to that
 * list need a new adapter from PagerAdapterFactory.
 */
class ItemPagerAdapter(
    val factory: PagerAdapterFactory
) : PagerAdapter() {
    override fun getCount(): Int {
        return factory.activity.applyList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key returned by instantiateItem is the page view itself, so matching the view is the
        // whole test.
        return `object` == view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = LayoutInflater.from(factory.activity).inflate(R.layout.item_apply, null)
        // The cast throws if an entry is not an ApplyBean.
        val bean = factory.activity.applyList[position] as ApplyBean
        view.findViewById<TextView>(R.id.textView2).text = bean.passApply.vhcPlateNumber

        // endTime has to be written in the activity's applyTimeFormat for this parse to yield the
        // end date.
        val endDate: Date = factory.activity.applyTimeFormat.parse(bean.passApply.endTime)
        val endTime = endDate.time
        // Worked example: 90061 s left gives remainMinutes=1501, remainHours=25, then 1 day, 1
        // hour, 1 minute. A past endTime gives zero or negative parts.
        val remainTime = (endTime - System.currentTimeMillis()) / 1000
        val remainMinutes = remainTime / 60
        Log.i("demouser, endTime: $endTime, remain: ${System.currentTimeMillis()} === $remainMinutes")
        val remainHours = remainMinutes / 60
        val days = remainHours / 24
        val hours = remainHours % 24
        val minutes = remainMinutes % 60
        view.findViewById<TextView>(R.id.tv_remain_time).apply {
            text = "剩余有效时间：${days}天${hours}小时${minutes}分"
        }
        view.findViewById<View>(R.id.iv_cancel).setOnClickListener(ApplyCancelClickListener(this, position))

        view.findViewById<View>(R.id.iv_use).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(factory.activity, WebViewActivity::class.java)
                    .putExtra("type", 13)
                    .putExtra("passId", (factory.activity.applyList[position] as ApplyBean).passApply.passId)

                factory.activity.startActivityForResult(intent, 1)
            }
        })

        // The view must be in the container before it is returned, because destroyItem later
        // removes that same object.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
