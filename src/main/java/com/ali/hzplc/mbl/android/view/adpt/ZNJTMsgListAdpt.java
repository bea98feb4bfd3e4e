/*
 * Message list adapter that binds title, time, remark and an optional picture into each row and
 * opens the detail screen for the tapped item.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.znjt.ZNJTMsgDetailsAct;
import com.ali.hzplc.mbl.android.mdl.MsgCenterMdl;
import com.belvaren.jwztc.R;

import java.util.List;

/**
 * 智能交通消息列表适配器：点击消息打开消息详情
 */
public class ZNJTMsgListAdpt extends BaseAdpt {
	private List<MsgCenterMdl> mList;

	public ZNJTMsgListAdpt(Context context, List<MsgCenterMdl> list) {
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MsgCenterMdl getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.znjt_msg_list_item_layout, parent, false);
		}
		// Final so the click listener below captures this row's item.
		final MsgCenterMdl mdl = getItem(position);
		((TextView) convertView.findViewById(R.id.titleTxtV)).setText(mdl.getTitle());
		((TextView) convertView.findViewById(R.id.timeTxtV)).setText(mdl.getPushTime());
		((TextView) convertView.findViewById(R.id.contentTxtV)).setText(mdl.getRemark());
		ImageView imgV = (ImageView) convertView.findViewById(R.id.imgV);
		// Null or empty pictures hide the image; visibility is set in both branches because rows
		// are recycled.
		if (mdl.getPicture() == null || mdl.getPicture().equals("")) {
			imgV.setVisibility(View.GONE);
		} else {
			imgV.setVisibility(View.VISIBLE);
			// Loader, options and listener come from BaseAdpt.
			mImgLoader.displayImage(mdl.getPicture(), imgV, mImgOpt, mAnimateFirstListener);
		}
		// The listener is replaced on every bind, so a recycled row opens its current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ZNJTMsgDetailsAct.class);
				// The detail screen reads the item under the key "MsgCenterMdl".
				intent.putExtra("MsgCenterMdl", mdl);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
