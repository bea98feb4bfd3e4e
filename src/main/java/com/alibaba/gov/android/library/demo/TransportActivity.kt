/*
 * Fills the screen's bottom tab bar with one custom tab per label, each tab view inflated from
 * item_tab with its text and selector icon. BaseActivity calls initView from onCreate. initData is
 * empty here.
 */
package com.alibaba.gov.android.library.demo

import android.databinding.DataBindingUtil
import android.view.LayoutInflater

import com.alibaba.gov.android.library.demo.base.BaseActivity
import com.alibaba.gov.android.library.demo.databinding.ActivityTransportBinding
import com.alibaba.gov.android.library.demo.databinding.ItemTabBinding

class TransportActivity : BaseActivity<ActivityTransportBinding>() {

    private val tabText = mutableListOf("首页", "申领", "功能", "我的")
    /**
     * The icons pair with tabText by index, so both lists must keep the same order and length. A
     * shorter tabImg makes initView throw.
     */
    private val tabImg = mutableListOf<Int>().apply {
        add(R.drawable.selector_home)
        add(R.drawable.selector_apply)
        add(R.drawable.selector_function)
        add(R.drawable.selector_mine)
    }

    override fun getLayoutId(): Int = R.layout.activity_transport

    override fun initView() {
        dataBinding.apply {
            tabText.forEachIndexed { index, s ->
                val inflate = DataBindingUtil.inflate<ItemTabBinding>(
                    LayoutInflater.from(this@TransportActivity),
                    R.layout.item_tab,
                    null,
                    false
                )
                inflate.apply {
                    tvName.text = s
                    ivTab.setImageResource(tabImg[index])
                }
                tbBottom.addTab(
                    tbBottom.newTab().setCustomView(inflate.root)
                )
            }
        }
    }

    override fun initData() {

    }
}
