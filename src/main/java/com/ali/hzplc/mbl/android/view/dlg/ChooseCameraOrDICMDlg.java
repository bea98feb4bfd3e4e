/*
 * Shows a bottom-anchored, full-width dialog that offers taking a photo, choosing a photo, or
 * cancelling. The take and choose buttons each call their listener method and then dismiss the
 * dialog. Cancel only dismisses it. The listener is set separately through setChgDlgListner, and
 * only the constructor taking a boolean builds the layout. OnSytPhotoClick is declared in the
 * listener interface, but this dialog's click handler does not call it.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.belvaren.jwztc.R;

public class ChooseCameraOrDICMDlg extends Dialog implements android.view.View.OnClickListener {

	private OnChooseDlgListner mOnChooseDlgListner;

	public ChooseCameraOrDICMDlg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ChooseCameraOrDICMDlg(Context context, int theme) {
		super(context, theme);
	}

	public ChooseCameraOrDICMDlg(Context context, boolean dirCam) {
		super(context, R.style.Comm_Dlg);

		// The window is positioned at the bottom with no dimming before the content is set,
		// matching the other bottom dialogs.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.dimAmount = 0.0f;

		setContentView(R.layout.choose_photo_dlg_layout);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		Button takePhotoBtn = (Button) findViewById(R.id.takePhotoBtn);
		Button choosePhotoBtn = (Button) findViewById(R.id.choosePhotoBtn);
		Button canBtn = (Button) findViewById(R.id.canBtn);

		takePhotoBtn.setOnClickListener(this);
		choosePhotoBtn.setOnClickListener(this);
		canBtn.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by view id. The photo actions expect a listener to be set.
		switch (v.getId()) {
		case R.id.takePhotoBtn:
			mOnChooseDlgListner.OnTakePhotoClick();
			dismiss();
			break;
		case R.id.choosePhotoBtn:
			mOnChooseDlgListner.OnChoosePhotoClick();
			dismiss();
			break;
		case R.id.canBtn:
			dismiss();
			break;
		}
	}

	public void setChgDlgListner(OnChooseDlgListner lstn) {
		mOnChooseDlgListner = lstn;
	}

	public interface OnChooseDlgListner {

		void OnSytPhotoClick();

		void OnTakePhotoClick();

		void OnChoosePhotoClick();

	}

}
