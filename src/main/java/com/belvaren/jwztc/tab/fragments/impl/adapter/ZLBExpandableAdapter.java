/*
 * Grouped expandable list. Each ZLB.Data group gets a header with its tag, up to three child rows
 * while collapsed or all of them while expanded, and a footer toggle when it has three or more
 * children. The expand flag lives on each group object, so expandGroup and collapseGroup set that
 * flag first and then notify, and the counts are read again with the new value.
 */
package com.belvaren.jwztc.tab.fragments.impl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.gov.android.hometab.R;
import com.belvaren.jwztc.config.GlobalConfig;
import com.belvaren.jwztc.tab.bean.ZLB;
import com.belvaren.jwztc.tab.fragments.impl.adapter.holder.BaseViewHolder;

import java.util.List;

public class ZLBExpandableAdapter extends BaseRecyclerViewAdapter<ZLB.Data> {

    private List<ZLB.Data> data;

    public ZLBExpandableAdapter(Context context, List<ZLB.Data> data) {
        super(context);
        // Keeps the caller's list itself, so changes made outside show up at the next count or
        // bind.
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group shows min(size, 3) children, so 5 items give 3 rows and 2 items give
        // 2. An expanded group shows all of them, and a null list counts as 0.
        if (!isExpand(groupPosition)) {
            return data.get(groupPosition).getZlbPageInfoList().size()<=3? data.get(groupPosition).getZlbPageInfoList().size():3;
        }
        List<ZLB.ZlbPageInfoList> childs = data.get(groupPosition).getZlbPageInfoList();
        return childs == null ? 0 : childs.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {


        // The footer appears from three children on. With exactly 3, expanding adds no rows, but
        // the footer is still shown.
        return data.get(groupPosition).getZlbPageInfoList().size()>=3;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_zlb_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_zlb_foot;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_zlb_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ZLB.Data entity = data.get(groupPosition);
        holder.setText(R.id.tv_header, entity.getTag());
        holder.setTextSize(R.id.tv_header, GlobalConfig.isParent?24:18);
        ImageView iv_state = holder.get(R.id.iv_state);
        // INVISIBLE keeps the arrow's space in the header. When the group is expanded the arrow is
        // turned 180 degrees.
        if(this.data.get(groupPosition).getZlbPageInfoList().size()<3){
            iv_state.setVisibility(View.INVISIBLE);
        }else {
            iv_state.setVisibility(View.VISIBLE);
            if (entity.isExpand()) {
                iv_state.setRotation(180);
            } else {
                iv_state.setRotation(0);
            }
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        ZLB.Data entity = data.get(groupPosition);
        ImageView iv_more = holder.get(R.id.iv_more);
        // The label and arrow follow the same flag as the header arrow, so both flip together
        // after a notify.
        if (entity.isExpand()) {
            holder.setText(R.id.tv_foot, "收起更多");
            iv_more.setRotation(180);
        } else {
            holder.setText(R.id.tv_foot, "展开更多");
            iv_more.setRotation(0);
        }
        holder.setTextSize(R.id.tv_foot, GlobalConfig.isParent?20:12);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Child rows index straight into the group's list, so the rows of a collapsed group are
        // its first entries.
        ZLB.ZlbPageInfoList childItem = data.get(groupPosition).getZlbPageInfoList().get(childPosition);
        holder.setText(R.id.tv_child, childItem.getTitle());
        holder.setTextSize(R.id.tv_child, GlobalConfig.isParent?20:12);
    }

    public boolean isExpand(int groupPosition) {
        return data.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying, so getChildrenCount already returns the new count when
        // the rows are refreshed.
        data.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    public void collapseGroup(int groupPosition, boolean animate) {
        data.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }
}
