/*
 * Builds a centred, undimmed prompt dialog that the user can dismiss by tapping the background
 * layout or the close image. Tapping the "into" text opens the GRZXAct screen for a result
 * instead. Two constructors build it: one uses a fixed layout, and the other takes the layout,
 * background, close icon and optional text as resource ids. The theme-only constructor sets no
 * content, so onClick has nothing to react to.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.personal.GRZXAct;
import com.belvaren.jwztc.R;

public class ExtFunWebViewDlg extends Dialog implements View.OnClickListener {

	private Activity mAct;

	public ExtFunWebViewDlg(Activity act, int theme) {
		super(act, theme);

		mAct = act;

	}

	public ExtFunWebViewDlg(Activity act) {
		super(act, R.style.Comm_Dlg);
		mAct = act;

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.dimAmount = 0.0f;

		setContentView(R.layout.ext_fun_webview_dlg_layout);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		TextView intoTxtV = (TextView) findViewById(R.id.intoTxtV);
		ImageView closeImg = (ImageView) findViewById(R.id.closeImg);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		intoTxtV.setOnClickListener(this);
		closeImg.setOnClickListener(this);
	}

	/**
	 * layoutResId must contain toolTipBg, intoTxtV, closeImg and rl, since each is looked up and
	 * used without a null check. Only this variant sets a window animation.
	 */
	public ExtFunWebViewDlg(Activity act, int txtCont, int bgId, int closeId, int layoutResId) {
		super(act, R.style.Comm_Dlg);
		mAct = act;

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.dimAmount = 0.0f;

		setContentView(layoutResId);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setWindowAnimations(R.style.comm_dlg_anim);

		ImageView dlgBg = (ImageView) findViewById(R.id.toolTipBg);
		dlgBg.setImageResource(bgId);

		TextView intoTxtV = (TextView) findViewById(R.id.intoTxtV);
		// A txtCont of 0 hides the text, so the entry tap target disappears and the user can only
		// dismiss.
		if (txtCont != 0) {
			intoTxtV.setText(txtCont);
		} else {
			intoTxtV.setVisibility(View.GONE);
		}

		ImageView closeImg = (ImageView) findViewById(R.id.closeImg);
		closeImg.setImageResource(closeId);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		intoTxtV.setOnClickListener(this);
		closeImg.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.intoTxtV:
			Intent intent = new Intent();
			intent.setClass(mAct, GRZXAct.class);
			// The result returns to mAct's onActivityResult with request code 100. The dialog is
			// not dismissed on this tap.
			mAct.startActivityForResult(intent, 100);
			break;
		case R.id.closeImg:
			dismiss();
			break;
		}
	}

}
