/*
 * Renders traffic event models as list rows: a type icon looked up by type code, the type text, a
 * friendly publish time, a line joining distance and content, and the publisher. The list can be
 * replaced or trimmed by index, each followed by notifyDataSetChanged. Distance arrives as text in
 * metres and is formatted for display in getView.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.znjt.ZNJTMainAct;
import com.ali.hzplc.mbl.android.mdl.ZNJTEventMdl;
import com.ali.hzplc.mbl.android.util.Utility;
import com.belvaren.jwztc.R;

import java.util.List;

/**
 * 交通事件列表展示适配器
 *
 */
public class ZNJTEventListAdpt extends BaseAdpt {

	/**
	 * Child views cached on each inflated row through setTag, so recycled rows skip the
	 * findViewById lookups.
	 */
	private class ViewHolder{
		
		private ImageView mTypeImgV;
		private TextView mTypeTxt;
		private TextView mPublisedInTxtV;
		private TextView mDistanceAndTitleAndContentTxt;
		private TextView mPublisedByTxtV;
		private ImageView mClsImgV;
	}

	private List<ZNJTEventMdl> mList;

	public ZNJTEventListAdpt(Context mContext, List<ZNJTEventMdl> list) {
		super();
		this.mContext = mContext;
		this.mList = list;
		mInflater = LayoutInflater.from(this.mContext);
	}

	public List<ZNJTEventMdl> getList() {
		return mList;
	}
	
	public void updateList(List<ZNJTEventMdl> list){
		this.mList = list;
		notifyDataSetChanged();
	}
	
	public void removeItemt(int position){
		mList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ZNJTEventMdl getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ZNJTEventMdl rec = (ZNJTEventMdl) getItem(position);
		
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.znjt_event_list_view_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mTypeImgV = (ImageView) convertView.findViewById(R.id.typeImgV);
			viewHolder.mTypeTxt = (TextView) convertView.findViewById(R.id.typeTxtV);
			viewHolder.mPublisedInTxtV = (TextView) convertView.findViewById(R.id.publisedInTxtV);
			viewHolder.mDistanceAndTitleAndContentTxt = (TextView) convertView.findViewById(R.id.distanceAndTitleAndContentTxt);
			viewHolder.mPublisedByTxtV = (TextView) convertView.findViewById(R.id.publisedByTxtV);
			viewHolder.mClsImgV = (ImageView) convertView.findViewById(R.id.clsImgV);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		viewHolder.mTypeImgV.setImageResource(ZNJTMainAct.GetEventTypeImgSrcIDByCode(rec.getTypeCode()));
		viewHolder.mTypeTxt.setText(rec.getTypeTxt());
		// The time text is prefixed with " - " so it reads as a suffix to the type label.
		viewHolder.mPublisedInTxtV.setText(" - " + Utility.ShowTimeAsFriendly(rec.getPublishedIn()));
		// A null or empty distance counts as 0; any other text must parse as a float.
		float distance = Float.parseFloat(rec.getDistance() == null || rec.getDistance().equals("") ? "0" : rec.getDistance());
		String dsp = null;
		// Under 100 the raw float is shown in metres, so 50 gives 50.0米; otherwise it rounds to
		// hundreds of metres and shows kilometres with one decimal, so 1234 gives round(12.34)=12,
		// then 1.2公里, and 150 gives 0.2公里.
		if(distance < 100){
			dsp = distance + "米";
		}else{
			dsp = Math.round(distance / 100) / 10f + "公里";
		}
		viewHolder.mDistanceAndTitleAndContentTxt.setText("距离您" + dsp + " - " + rec.getContent());
		viewHolder.mPublisedByTxtV.setText(rec.getPublishedBy());
		
		return convertView;
	}
	
}
