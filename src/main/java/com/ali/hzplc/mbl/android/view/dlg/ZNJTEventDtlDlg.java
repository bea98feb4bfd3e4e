/*
 * A dialog built entirely in its constructor that fills the event-detail layout from one event
 * model. It shows the type icon looked up by code through ZNJTMainAct, the type text, a friendly
 * form of the publish time, the content and the publisher.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.znjt.ZNJTMainAct;
import com.ali.hzplc.mbl.android.mdl.ZNJTEventMdl;
import com.ali.hzplc.mbl.android.util.Utility;
import com.belvaren.jwztc.R;

/**
 * 交通事件详情Dlg：类型、发布时间、内容与发布者，点击关闭
 */
public class ZNJTEventDtlDlg extends Dialog {

	public ZNJTEventDtlDlg(Activity act, ZNJTEventMdl event) {
		super(act, R.style.Comm_Dlg);
		setContentView(R.layout.znjt_event_dtl_dlg_layout);
		// Full screen width, with the height wrapped to the content.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		((ImageView) findViewById(R.id.typeImgV)).setImageResource(ZNJTMainAct.GetEventTypeImgSrcIDByCode(event.getTypeCode()));
		((TextView) findViewById(R.id.typeTxtV)).setText(event.getTypeTxt());
		((TextView) findViewById(R.id.publisedInTxtV)).setText(Utility.ShowTimeAsFriendly(event.getPublishedIn()));
		((TextView) findViewById(R.id.contentTxtV)).setText(event.getContent());
		((TextView) findViewById(R.id.publisedByTxtV)).setText(event.getPublishedBy());
		// The close icon is the only control, and tapping it dismisses the dialog.
		findViewById(R.id.clsImgV).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
