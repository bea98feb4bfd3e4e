/*
 * Shows a single-select list of key/value models, each row drawing a radio image chosen by the
 * model's selected flag next to its value text. The list can be replaced or shortened, and each
 * such call triggers notifyDataSetChanged so the view redraws.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.mdl.bean.KeyValueMdl;
import com.belvaren.jwztc.R;

import java.util.List;

/**
 * 车型列表展示适配器
 *
 */
public class SingleSelectListAdpt extends BaseAdpt {

	private List<KeyValueMdl> mList;

	public SingleSelectListAdpt(Context mContext, List<KeyValueMdl> list) {
		super();
		this.mContext = mContext;
		this.mList = list;
		mInflater = LayoutInflater.from(this.mContext);
	}

	public List<KeyValueMdl> getList() {
		return mList;
	}

	/**
	 * Keeps the caller's list reference rather than copying it, so later edits to that list appear
	 * here after the next refresh.
	 */
	public void updateList(List<KeyValueMdl> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Removes by index from the held list, which must be mutable; a position outside 0..size-1
	 * throws.
	 */
	public void removeItemt(int position) {
		mList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public KeyValueMdl getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		private ImageView mRdoImgV;
		private TextView mTxtV;
		KeyValueMdl mCar;
	}

	@SuppressLint("NewApi") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.car_type_select_item_layout, null);

			holder = new ViewHolder();
			holder.mRdoImgV = (ImageView) convertView.findViewById(R.id.rdoImgV);
			holder.mTxtV = (TextView) convertView.findViewById(R.id.txtV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final KeyValueMdl car = (KeyValueMdl) getItem(position);
		// Selection lives in each model, so changing the flags and refreshing is enough to move
		// the checked radio.
		holder.mRdoImgV.setBackgroundResource(car.isSelected() ? R.drawable.radio_h : R.drawable.radio);
		holder.mTxtV.setText(car.getValue());
		holder.mCar = car;
		return convertView;
	}

}
