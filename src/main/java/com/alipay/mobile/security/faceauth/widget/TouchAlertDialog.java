/*
 * A dialog with one confirm button that shows a message over an animated head image. Values from a
 * constructor, passed directly or through Builder, are held until onCreate calls init, which
 * inflates the layout, fills in the message and button text and starts the head image's frame
 * animation. Pressing the button stops that animation, dismisses the dialog and then reports
 * BUTTON_POSITIVE to the positive listener, if one was given.
 */
package com.alipay.mobile.security.faceauth.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.util.StringUtil;

/**
 * 自定义对话框类
 */
public class TouchAlertDialog extends Dialog {

	private Button mBtnPositive;
	private View mBtnNegative;
	private String mMessage;
	private String mMessage2;
	private String mPositiveText;
	private String mNegativeText;
	private Context mContext;
	private DialogInterface.OnClickListener mPositiveListener;
	private DialogInterface.OnClickListener mNegativeListener;
	/**
	 * Lets the anonymous click listener pass this dialog to dismiss and to the positive listener.
	 */
	private TouchAlertDialog _self;
	private ImageView mHeadImage;
	private AnimationDrawable mHeadAniDrawalbe;

	/**
	 * Sets no listeners, so the confirm button only stops the animation and dismisses the dialog.
	 */
	public TouchAlertDialog(Context context, String message, String positiveText,
			String negativeText) {
		super(context, R.style.ConfirmDialog);
		this.mContext = context;
		this.mMessage = message;
		this.mPositiveText = positiveText;
		this.mNegativeText = negativeText;
		this._self = this;
	}

	public TouchAlertDialog(Context context, String message, String message2, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		super(context, R.style.ConfirmDialog);
		this.mContext = context;
		this.mMessage = message;
		this.mMessage2 = message2;
		this.mPositiveText = positiveText;
		this.mNegativeText = negativeText;
		this.mPositiveListener = positiveListener;
		this.mNegativeListener = negativeListener;
		this._self = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Runs from onCreate, so the views exist only once the dialog is first shown; a null or empty
	 * message or button text keeps whatever the layout defines.
	 */
	public void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.loginment_alert_touch_dialog, null);
		setContentView(view);

		TextView description = (TextView) view
				.findViewById(R.id.loginment_dialog_description);
		if (!StringUtil.isNullorEmpty(mMessage)) {
			description.setText(mMessage);
		}

		mBtnPositive = (Button) view
				.findViewById(R.id.loginment_dialog_comfirm);
		mHeadImage = (ImageView) view.findViewById(R.id.loginment_dialog_head);
		// The cast needs the head image's background in the layout to be an AnimationDrawable; any
		// other drawable throws ClassCastException, and no background makes start throw
		// NullPointerException.
		mHeadAniDrawalbe = (AnimationDrawable) mHeadImage.getBackground();
		mHeadAniDrawalbe.start();
		if (!StringUtil.isNullorEmpty(mPositiveText)) {
			mBtnPositive.setText(mPositiveText);
		}

		mBtnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the field after stop makes a second click skip this block.
				if(mHeadAniDrawalbe!=null){
					mHeadAniDrawalbe.stop();
					mHeadAniDrawalbe = null;
				}
				_self.dismiss();
				// The listener is called only after dismiss has been requested, and receives this
				// dialog with BUTTON_POSITIVE as the button.
				if (null != mPositiveListener) {
					mPositiveListener.onClick(_self, Dialog.BUTTON_POSITIVE);
				}
			}
		});
	}

	/**
	 * Gathers constructor arguments through chained setters; OnClickListener here resolves to
	 * DialogInterface.OnClickListener, inherited through Dialog.
	 */
	public static class Builder {
		Context b_context;
		String b_message;
		String b_message2;
		String b_positive;
		String b_negative;
		OnClickListener b_positiveListener;
		OnClickListener b_negativeListener;

		public Builder(Context context) {
			this.b_context = context;
		}

		public Builder setMessage(String message) {
			this.b_message = message;
			return this;
		}

		public Builder setMessage2(String message) {
			this.b_message2 = message;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				OnClickListener listener) {
			this.b_positive = positiveText;
			this.b_positiveListener = listener;
			return this;
		}

		/**
		 * Creates and shows the dialog in one call, so it must run on the UI thread; the returned
		 * dialog lets the caller dismiss it later.
		 */
		public TouchAlertDialog show() {
			TouchAlertDialog dlg = new TouchAlertDialog(b_context, b_message,
					b_message2, b_positive, b_positiveListener,
					b_negative, b_negativeListener);
			dlg.show();
			return dlg;
		}

	}

	public interface ClickListenerInterface {

		public void doConfirm();

		public void doCancel();
	}
}
