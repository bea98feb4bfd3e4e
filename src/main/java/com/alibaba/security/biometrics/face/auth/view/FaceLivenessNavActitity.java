/*
 * Shows the introduction page that comes before face liveness. It looks up the AuthContext
 * registered under FaceLivenessActivity's class name, sets the sound icon from K_SOUNDON, and
 * places the start button relative to screen height. Start opens FaceLivenessActivity with this
 * page's extras and closes this page; back reports a user-cancel result. Static accessors let the
 * listener classes reach the context and the start step.
 */
package com.alibaba.security.biometrics.face.auth.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.processor.AuthActivityProcessor;
import com.alibaba.security.biometrics.build.NavBackClickListener;
import com.alibaba.security.biometrics.build.NavSoundClickListener;
import com.alibaba.security.biometrics.build.NavStartClickListener;
import com.alibaba.security.biometrics.build.BaseActivity;
import com.alibaba.security.biometrics.build.ErrorCodeMapper;
import com.alibaba.security.biometrics.face.R;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.util.LogUtil;

public class FaceLivenessNavActitity extends BaseActivity{
	/**
	 * Stays true when there is no context or the context lacks K_SOUNDON.
	 */
	public boolean soundOn = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May be null, which is why the K_SOUNDON lookup below checks it first.
		authContext = AuthActivityProcessor.findAuthContext(FaceLivenessActivity.class.getName());
		setContentView(R.layout.face_nav_activity);
		((Button)findViewById(R.id.face_nav_title_bar_back_button)).setOnClickListener(new NavBackClickListener(this));
		Button voiceButton = (Button)findViewById(R.id.face_nav_title_bar_sound_button);
		if (authContext != null && authContext.getAuthParams().containsKey("K_SOUNDON")) {
			soundOn = authContext.getAuthParams().getBoolean("K_SOUNDON");
		} 
		if (soundOn) {
			voiceButton.setBackgroundResource(R.drawable.face_top_sound_on);
		} else {
			voiceButton.setBackgroundResource(R.drawable.face_top_sound_off);
		}
		voiceButton.setOnClickListener(new NavSoundClickListener(this));
		Button voiceStartButton = (Button)findViewById(R.id.nav_start);
		voiceStartButton.setOnClickListener(new NavStartClickListener(this));
		//bottom margin
		//获取屏幕属性
		Display display = ((WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getWidth();
        int height = display.getHeight();
        RelativeLayout.LayoutParams startLayoutParams = (RelativeLayout.LayoutParams)voiceStartButton.getLayoutParams();
        // Scaled from a 1334-pixel reference height: on a 1920-high screen, 1920*230/1334 gives
        // 331.
        startLayoutParams.bottomMargin = (height * 230 / 1334);
        voiceStartButton.setLayoutParams(startLayoutParams);
	}

	/** 返回键通知结果 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			LogUtil.i("KeyEvent.KEYCODE_BACK");
			// The back key reports result 159 and closes the page; default key handling is skipped.
			notifyResult(ErrorCodeMapper.ERROR_USER_CANCEL, null);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void startFaceLivenessActivity() {
		Context context = this.getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(context, FaceLivenessActivity.class.getName());
        // NEW_TASK is required because the start comes from the application context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle params = new Bundle();
        params.putAll(getIntent().getExtras());
        intent.putExtras(params);
        context.startActivity(intent);
        // Finishing here keeps the introduction page off the back stack once liveness starts.
        finish();
	}

    @Override
    public void onBackPressed() {
        // The inherited back handling runs first, then the cancel result is reported.
        super.onBackPressed();
        notifyResult(ErrorCodeMapper.ERROR_USER_CANCEL, null);
    }

    /** 静态访问方法,供其他类调用 */
	public static AuthContext getAuthContext(FaceLivenessNavActitity activity){
		return activity.authContext; 
	}
	
	/** 静态访问方法,供其他类调用 */
	public static void startLivenessOf(FaceLivenessNavActitity activity){
		activity.startFaceLivenessActivity();
	}
}
