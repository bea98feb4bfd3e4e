/*
 * A dialog that shows one address string in the my-location layout at full screen width and
 * content height; all setup happens in the constructor.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvaren.jwztc.R;

/**
 * 我的位置Dlg：显示当前定位的地址
 */
public class ZNJTMyLocationDlg extends Dialog {

	public ZNJTMyLocationDlg(Activity act, String addr) {
		super(act, R.style.Comm_Dlg);
		setContentView(R.layout.znjt_my_location_dlg_layout);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) findViewById(R.id.addrTxtV)).setText(addr);
	}
}
