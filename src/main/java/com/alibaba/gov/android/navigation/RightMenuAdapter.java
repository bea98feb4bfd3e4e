/*
 * Adapts a list of menu ImageViews to a BaseAdapter. Each stored view is returned as its own row,
 * padded so the image sits centered in an 88dp by 40dp cell.
 */
package com.alibaba.gov.android.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class RightMenuAdapter extends BaseAdapter {

    //上下文内容
    private Context mContext;
    //菜单对应的item布局,图片作为IMageView
    private List<View> mMenuViewList;
    //主要是文字颜色，如果只是图片则不需要用到textColor
    private String mTextColor;

    public RightMenuAdapter(Context context, List<View> menuViewList, String textColor) {
        this.mContext = context;
        this.mMenuViewList = menuViewList;
        this.mTextColor = textColor;
    }

    @Override
    public int getCount() {
        return mMenuViewList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuViewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and the same stored ImageView is returned for its position every
        // time. Padding is half the leftover space: if dp2px(88) gives 264 and the image is 64
        // wide, left and right padding are 100 each.
        ImageView imageView = (ImageView)mMenuViewList.get(position);
        int paddingleft = (dp2px(88) - imageView.getWidth()) / 2;
        int paddingtop = (dp2px(40) - imageView.getHeight()) / 2;
        imageView.setPadding(paddingleft, paddingtop, paddingleft, paddingtop);
        return imageView;
    }

    private int dp2px(int val){
        return NavMenuTools.dp2px(mContext, val);
    }

    static class ViewHolder {
        public LinearLayout parent;
        public ImageView imageView;
        public ViewHolder(View parent, ImageView imageView) {
            this.parent = (LinearLayout) parent;
            this.imageView = imageView;
            // The image is added only if it is not already a child of this parent, so building a
            // holder twice does not add it twice.
            if (this.parent.indexOfChild(this.imageView) < 0) {
                this.parent.addView(this.imageView);
            }
        }
    }
}
