/*
 * Binds a row of category titles and marks one as selected with its own text colour and a visible
 * indicator view. The selected index lives in this adapter and starts at 0. It changes only when a
 * title is tapped, after which every row is redrawn and the listener learns the chosen position.
 */
package com.belvaren.jwztc.tab.fragments.impl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.gov.android.hometab.R;
import com.belvaren.jwztc.config.GlobalConfig;
import com.belvaren.jwztc.tab.bean.ZXType;
import com.belvaren.jwztc.tab.fragments.impl.adapter.interf.IClickRecycleListener;

import java.util.List;

public class ZXTitleAdapter extends BaseCommonRecycleViewAdapter<ZXType.Data> {

    private IClickRecycleListener recycleListener;
    /**
     * Index of the highlighted title, so the first title is selected before any tap.
     */
    private int selectIndex = 0;

    public ZXTitleAdapter(Context context, List<ZXType.Data> data, IClickRecycleListener recycleListener, int layoutId) {
        super(context, data, layoutId);
        this.recycleListener = recycleListener;
    }

    @Override
    void bindData(CommonViewHolder holder, ZXType.Data data) {
        TextView name = (TextView) holder.getView(R.id.tv);
        name.setText(data.getName());
        name.setTextSize(GlobalConfig.isParent ? 20 : 16);
        name.setTextColor(Color.parseColor(selectIndex == holder.getAdapterPosition() ? "#020202" : "#7E8288"));
        holder.setViewVisibility(R.id.view, selectIndex == holder.getAdapterPosition() ? View.VISIBLE : View.GONE);

        holder.setCommonClickListener(new CommonViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                selectIndex = position;
                // Rebinds every row so the previous selection loses its colour and indicator,
                // since only bindData applies them.
                ZXTitleAdapter.this.notifyDataSetChanged();
                recycleListener.itemOnClick(position);
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });

    }
}
