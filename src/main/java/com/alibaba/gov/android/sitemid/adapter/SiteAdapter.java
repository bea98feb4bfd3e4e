/*
 * Shows SiteModel entries as RecyclerView rows. onBindViewHolder colours each name by its disable
 * flag and picks an arrow or a selection icon, and a tap on an enabled entry is passed to the
 * OnItemClickListener. setOnItemListener must be called before an enabled row can be tapped, since
 * the click handler calls the listener without a null check.
 */
package com.alibaba.gov.android.sitemid.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.sitemid.R;

import java.util.ArrayList;
import java.util.List;

public class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.SiteViewHolder> {

    private OnItemClickListener mItemClickListener;
    private List<SiteModel> mSiteList;

    public SiteAdapter() {
        mSiteList = new ArrayList<>();
    }

    public void setData(List<SiteModel> siteModels) {
        // Null or empty input is ignored, so the adapter keeps showing its previous rows; a
        // non-empty list is stored by reference, not copied.
        if(siteModels == null || siteModels.isEmpty()) {
            return;
        }
        this.mSiteList = siteModels;
        notifyDataSetChanged();
    }

    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ep_site_view_info_item, parent, false);
        return new SiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SiteViewHolder holder, int position) {
        final SiteModel siteModel = mSiteList.get(position);
        if(siteModel != null) {
            holder.textTv.setText(siteModel.name);
            // Both colour branches set a value because holders are recycled and would otherwise
            // keep the previous row's colour.
            if(siteModel.disable) {
                holder.textTv.setTextColor(ApplicationAgent.getApplication().getResources()
                        .getColor(R.color.ep_site_mid_disable));
            }else {
                holder.textTv.setTextColor(ApplicationAgent.getApplication().getResources()
                        .getColor(R.color.ep_site_mid_enable));
            }

            // Non-leaf entries get an arrow; leaf entries show a selected or unselected icon
            // depending on isDefault.
            if(!siteModel.isLeaf) {
                holder.rightImg.setBackgroundResource(R.drawable.ep_site_ic_arrow_right);
            }else {
                holder.rightImg.setBackgroundResource(siteModel.isDefault ? R.drawable.ic_site_item_selected : R.drawable.ic_site_location_unselect);
            }

            setListener(holder, siteModel);
        }
    }

    private void setListener(final SiteViewHolder holder, final SiteModel siteModel) {
        // A fresh listener is attached on every bind, so a recycled row reports the model it
        // currently shows; taps on disabled entries do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!siteModel.disable) {
                    mItemClickListener.onItemClicked(siteModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSiteList.size();
    }

    class SiteViewHolder extends RecyclerView.ViewHolder {

        TextView textTv;
        ImageView rightImg;

        SiteViewHolder(View itemView) {
            super(itemView);
            textTv = itemView.findViewById(R.id.tv_text);
            rightImg = itemView.findViewById(R.id.img_right_icon);
        }
    }

    public interface OnItemClickListener{
        void onItemClicked(SiteModel siteModel);
    }

    /**
     * set listener
     * @param listener listener
     */
    public void setOnItemListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
