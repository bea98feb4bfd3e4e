/*
 * Shows a list of news items in a RecyclerView. Each row gets one of four layouts, chosen from the
 * item's cover picture type, and the matching cover images are loaded with Glide. getItemViewType
 * maps the type string to a view type number, and onCreateViewHolder inflates the layout for that
 * number. onBindViewHolder then fills in the title, source and time and loads images into that
 * layout's ImageViews. A tap on a row goes to the constructor's listener as the row's current
 * adapter position.
 */
package com.belvaren.jwztc.tab.fragments.impl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.gov.android.hometab.R;
import com.bumptech.glide.Glide;
import com.belvaren.jwztc.config.GlobalConfig;
import com.belvaren.jwztc.tab.bean.ZX;
import com.belvaren.jwztc.tab.fragments.impl.adapter.holder.BaseViewHolder;
import com.belvaren.jwztc.tab.fragments.impl.adapter.interf.IClickRecycleListener;

import java.util.List;

public class ZXContentAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    /**
     * The list reference is kept as given, not copied, so getItemCount and every bind read the
     * caller's list directly.
     */
    private List<ZX.ZXItem> data;
    private IClickRecycleListener recycleListener;

    public ZXContentAdapter(Context mContext, List<ZX.ZXItem> data, IClickRecycleListener recycleListener) {
        this.mContext = mContext;
        this.data = data;
        this.recycleListener = recycleListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type string picks the layout: an item typed "coverPictureSmall" gets view type 2,
        // the small-image layout, and any unmatched string falls to 3, the text-only layout.
        String coverPictureType = data.get(position).getDataJson().getCoverPictureType();
        switch (coverPictureType) {
            case "coverPictureBig":
                return 0;
            case "coverPictureGroup":
                return 1;
            case "coverPictureSmall":
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        switch (viewType) {
            case 0:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zx_img_big, parent, false);
                break;
            case 1:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zx_img_three, parent, false);
                break;
            case 2:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zx_img_small, parent, false);
                break;
            case 3:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zx_txt, parent, false);
                break;
            default:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.group_adapter_default_empty_view, parent, false);
                break;
        }
        return new BaseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        ZX.DataJson dataJson = data.get(position).getDataJson();
        holder.setText(R.id.tv_title, dataJson.getTitle());
        // Sizes are in sp. In elder-care mode (GlobalConfig.isParent) the title is 21 instead of
        // 20 and the source 16 instead of 15, while the time stays at 12.
        holder.setTextSize(R.id.tv_title, GlobalConfig.isParent ? 21 : 20);
        holder.setText(R.id.tv_reporter, dataJson.getSource());
        holder.setTextSize(R.id.tv_reporter, GlobalConfig.isParent ? 16 : 15);
        holder.setText(R.id.tv_time, dataJson.getPublishTime());
        holder.setTextSize(R.id.tv_time, 12);

        // All four lookups run for every layout, and an id the inflated layout lacks comes back
        // null. Only the views used by the matching case below are loaded into.
        ImageView coverImage = holder.get(R.id.iv);
        ImageView groupImage1 = holder.get(R.id.iv1);
        ImageView groupImage2 = holder.get(R.id.iv2);
        ImageView groupImage3 = holder.get(R.id.iv3);

        // The cases use the same strings as getItemViewType, so each one loads into the views of
        // the layout inflated for it: one cover for big or small, three for a group, and none for
        // the text layout.
        switch (dataJson.getCoverPictureType()) {
            case "coverPictureBig":
                Glide.with(mContext)
                        .load(dataJson.getCoverPictureBig())
                        .into(coverImage);
                break;
            case "coverPictureSmall":
                Glide.with(mContext)
                        .load(dataJson.getCoverPictureSmall())
                        .into(coverImage);
                break;
            case "coverPictureGroup":
                Glide.with(mContext)
                        .load(dataJson.getCoverPictureGroup1())
                        .into(groupImage1);
                Glide.with(mContext)
                        .load(dataJson.getCoverPictureGroup2())
                        .into(groupImage2);
                Glide.with(mContext)
                        .load(dataJson.getCoverPictureGroup3())
                        .into(groupImage3);
                break;
        }

        // Reading getAdapterPosition at click time means the reported index follows rows inserted
        // or removed after this bind.
        holder.get(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleListener.itemOnClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
