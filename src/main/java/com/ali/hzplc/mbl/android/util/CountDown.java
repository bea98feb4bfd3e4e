/*
 * Counts a button down once per second, showing the seconds left, then restores its normal text
 * and orange background. run blocks in sleep, so it belongs on a worker thread, while the Handler
 * made at construction posts each update to the constructing thread's looper.
 */
package com.ali.hzplc.mbl.android.util;

import android.graphics.Color;
import android.os.Handler;
import android.widget.Button;

import com.belvaren.jwztc.R;

public class CountDown implements Runnable{
	
	private int	i;
	private int mLen;
	private Button	 mBtn;
	private Handler mHandler = new Handler();
	
	
	public CountDown(Button btn, int pI) {
		super();
		mBtn = btn;
		this.i =pI;
		mLen = pI;
	}

	@Override
	public void run() {
		while (i > 0) {
			i--;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The field is read when the post runs, so with pI of 60 the first label
					// normally shows 59.
					mBtn.setText("重新发送" + i);
					mBtn.setTextColor(Color.WHITE);
					mBtn.setBackgroundResource(R.drawable.circle_cornal_bg_gray);
				}
			});
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mBtn.setText(R.string.grzx_txt_djdl_yzm);
				mBtn.setTextColor(Color.WHITE);
				mBtn.setBackgroundResource(R.drawable.circle_cornal_bg_orange);
			}
		});
		// Restoring the start value lets the same instance run again.
		i = mLen;
		
	}

}
