/*
 * Adapts the same list of menu image views for a list widget. Each row is the stored view itself,
 * and convertView is ignored; the view is first padded so its image sits centered in an 88dp by
 * 40dp cell.
 */
package com.ali.zw.jupiter.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.jupiter.plugin.tools.NavMenuTools;

import java.util.List;

public class RightMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<View> mMenuViewList;
    private String mTextColor;

    public RightMenuAdapter(Context context, List<View> menuViewList, String textColor) {
        mContext = context;
        mMenuViewList = menuViewList;
        mTextColor = textColor;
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
        ImageView imageView = (ImageView) mMenuViewList.get(position);
        // The padding on each side is half the leftover space: if dp2px(88) is 176 and the view is
        // 96px wide, it gets 40px left and right. A view not yet laid out reports a width of 0 and
        // gets half the cell.
        int left = (dp2px(88) - imageView.getWidth()) / 2;
        int top = (dp2px(40) - imageView.getHeight()) / 2;
        imageView.setPadding(left, top, left, top);
        return imageView;
    }

    private int dp2px(int dp) {
        return NavMenuTools.dp2px(mContext, dp);
    }

    static class ViewHolder {
        public ImageView imageView;
        public LinearLayout parent;

        public ViewHolder(View itemView, ImageView imageView) {
            this.parent = (LinearLayout) itemView;
            this.imageView = imageView;
            // The image is appended only when it is not already a child, so building a holder
            // twice for the same row does not add it twice.
            if (parent.indexOfChild(this.imageView) < 0) {
                parent.addView(this.imageView);
            }
        }
    }
}
