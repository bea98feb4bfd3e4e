/*
 * Shows one message's title, push time and remark, taken from the serializable "MsgCenterMdl"
 * extra, with a back control in the head view. A missing extra leaves every field empty.
 */
package com.ali.hzplc.mbl.android.app.znjt;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.mdl.MsgCenterMdl;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.belvaren.jwztc.R;

public class ZNJTMsgDetailsAct extends BaseAct implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_details_act_layout);
		MsgCenterMdl mdl = (MsgCenterMdl) getIntent().getSerializableExtra("MsgCenterMdl");
		mHead = (HeadView)findViewById(R.id.headView);
		mHead.setTitleContent(mdl == null ? "" : mdl.getTitle());
		Drawable drawable = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		// Bounds must be set by hand, because setCompoundDrawables draws using the drawable's own
		// bounds.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// Replaces only the left drawable; the top, right and bottom drawables (indices 1 to 3)
		// are passed back unchanged.
		mHead.getLeftTxtV().setCompoundDrawables(drawable, mHead.getLeftTxtV().getCompoundDrawables()[1], mHead.getLeftTxtV()
		.getCompoundDrawables()[2], mHead.getLeftTxtV().getCompoundDrawables()[3]);
		mHead.setLeftVisible(true);
		mHead.setBackOnClickListner(this);
		TextView dateTxtV = (TextView) findViewById(R.id.dateTxtV);
		dateTxtV.setText(mdl == null ? "" : mdl.getPushTime());
		TextView msgTxtV = (TextView) findViewById(R.id.msgDetlTxtV);
		msgTxtV.setText(mdl == null ? "" : mdl.getRemark());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The head view's back text finishes the activity; other clicks are ignored.
		case R.id.leftTxtV: {
			finish();
			break;
		}
		}
	}

}
