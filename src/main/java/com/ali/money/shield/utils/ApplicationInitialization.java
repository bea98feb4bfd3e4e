/*
 * Keeps the process-wide Application in static fields and starts the Alibaba SDK asynchronously,
 * with initFinished reporting whether its success callback has arrived. init stores the
 * Application before calling initTopSDK, because asyncInit reads it back through getApplication.
 * On success the callback stores the Application again, sets the flag and shows a toast. A failure
 * leaves the flag false, so a later init call starts the SDK again.
 */
package com.ali.money.shield.utils;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.identityverify.IdentityInit;
import com.alibaba.sdk.android.login.LoginService;
import com.taobao.tae.sdk.callback.InitResultCallback;

public class ApplicationInitialization {
	private static Application mContext;
	/**
	 * Set to true only in topInitSuccess and never reset.
	 */
	private static boolean isInitialzationed=false;
	/**
	 * @deprecated 不应使用自己初始化的Application。
	 * 使用topInitSuccess作为Application初始化的成功回调。
	 */
	@Deprecated
	public static void init(Application application){
		// Once topInitSuccess has run, the stored context is not overwritten. The flag is set only
		// by topInitSuccess, when the account SDK started by initTopSDK reports success.
		if(isInitialzationed){
			return;
		}
		mContext=application;
		initTopSDK();
	}
	/**阿里百川初始化的结果回调*/
	public static void topInitSuccess(Application application){
		mContext=application;
		isInitialzationed=true;
	}
	
	/**
	 * 检查Application的初始化是否完毕
	 */
	public static final boolean initFinished(){
		return isInitialzationed;
	}	
	private static void initTopSDK(){
		  // The environment and the identity module are set up before asyncInit in this order, and
		  // asyncInit gets the Application that init has just stored.
		  AlibabaSDK.setEnvironment(Environment.ONLINE);
		  IdentityInit.init();
		  AlibabaSDK.asyncInit(ApplicationInitialization.getApplication(), new InitResultCallback() {
		   @Override
		   public void onSuccess() {
			ApplicationInitialization.topInitSuccess(ApplicationInitialization.getApplication());
			Toast.makeText(getContext(), "初始化成功 ", Toast.LENGTH_SHORT).show();
			LoginService service = AlibabaSDK.getService(LoginService.class);
		   }

		   // The code and message are ignored, so after a failure initFinished keeps returning
		   // false.
		   @Override
		   public void onFailure(int code, String msg) {
		   }
		  });
	}
	/**
	 * getContext and getApplication return the same field, which stays null until init or
	 * topInitSuccess has stored an Application.
	 */
	public static Context getContext(){
		return mContext;
	}
	
	public static Application getApplication(){
		return mContext;
	}
}
