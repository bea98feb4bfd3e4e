/*
 * Supplies the pager with one inflated page per guide item, each showing either a remote image or
 * a local drawable. Pages are created in instantiateItem and removed in destroyItem, and the page
 * view itself serves as the pager's key object. Only the last page shows the open text, and its
 * clicks are forwarded to the single listener set from outside.
 */
package com.alibaba.gov.android.guide.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.guide.data.GuidePageData;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter {
    /**
     * Holds a copy of the caller's items; setData replaces the contents rather than the reference.
     */
    private List<GuidePageData.GuideItemData> mDataList = new ArrayList<>();
    private OnOpenBtnClickListener mOnOpenBtnClickListener;

    public void setData(List<GuidePageData.GuideItemData> dataList) {
        // Null or empty input is ignored, so any previously set pages stay in place.
        if (dataList != null && dataList.size() > 0) {
            mDataList.clear();
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return getView(container, position);
    }
    private View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skeleton_guide_item_layout, parent, false);
        TextView tvOpen = view.findViewById(R.id.gov_guide_tv_open);
        // Visible only on the final page: with 3 items, positions 0 and 1 hide it and position 2
        // shows it.
        tvOpen.setVisibility(position == mDataList.size() - 1 ? View.VISIBLE : View.GONE);
        registerOpenTvListener(tvOpen);
        loadImage(view.findViewById(R.id.gov_guide_iv_pic), mDataList.get(position));
        parent.addView(view);
        return view;
    }
    private void loadImage(ImageView imageView,GuidePageData.GuideItemData data){
        if(data!=null){

            // A non-empty image URL wins over drawableId; the drawable is used only when no URL is
            // configured.
            if(!TextUtils.isEmpty(data.imgUrl)){
                // The picture loader is fetched from the service registry by class name on every
                // page load.
                IPictureLoaderService pictureLoaderService=(IPictureLoaderService)ServiceManager.getInstance().getService(IPictureLoaderService.class.getName());
                pictureLoaderService.load(imageView.getContext(),data.imgUrl).into(imageView);
            }else {
                imageView.setImageResource(data.drawableId);
            }
        }
    }
    private void registerOpenTvListener(TextView tvOpen) {
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after the pages were created
                // still receives clicks.
                if (mOnOpenBtnClickListener != null) {
                    mOnOpenBtnClickListener.onClicked(view);
                }
            }
        });

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    public void setOnOpenBtnClickListener(OnOpenBtnClickListener listener) {
        this.mOnOpenBtnClickListener = listener;
    }

    public interface OnOpenBtnClickListener {
        void onClicked(View view);
    }
}
