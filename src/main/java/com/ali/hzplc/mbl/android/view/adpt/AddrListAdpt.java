/*
 * Adapter that shows each address entry's name in a single text row, using the context and
 * inflater fields inherited from BaseAdpt.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.mdl.bean.AddrMdl;
import com.belvaren.jwztc.R;

import java.util.List;

/**
 * 道路/路段查询结果列表适配器
 */
public class AddrListAdpt extends BaseAdpt {
	private List<AddrMdl> mList;

	public AddrListAdpt(Context context, List<AddrMdl> list) {
		this.mContext = context;
		// The list is kept by reference, so it must not be null, and changes show after
		// notifyDataSetChanged.
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public AddrMdl getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing false lets the parent set the layout parameters without attaching the row
			// twice.
			convertView = mInflater.inflate(R.layout.addr_list_item_layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.txtV)).setText(getItem(position).getName());
		return convertView;
	}
}
