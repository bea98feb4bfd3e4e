/*
 * Gives one shared access point to the app's default SharedPreferences for flags such as
 * environment, new-feature markers, tooltips and account binding. Each setter writes through one
 * shared Editor and commits at once. markOpenApp compares the stored "lastVersion" with the
 * installed version name to work out the launch mode, which getLaunchMode and isFirstOpen report.
 * The flash model is kept apart in its own "FLASH_IMG_URL" file as a Base64 string of a
 * Java-serialized object.
 */
package com.ali.hzplc.mbl.android.sys;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.FlashMdl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * @ClassName SysPreferenceManager.java
 * @descprition system preference manager
 */
public class SysPreferenceManager {
	private static SysPreferenceManager Instance;
	private static Object Lock = new Object();
	/**
	 * Static and shared by all setters, and set up inside getInstance, so getInstance must be
	 * called before any method that uses them.
	 */
	private static SharedPreferences Preference;
	private static SharedPreferences.Editor Editor;
	
	/**
	 * 线上环境参数标识
	 */
	public static final String ONLINE_ENVIRONMENT="ONLINE_ENVIRONMENT";
	
	
	
	/**
	 * 新公能标示
	 */
	public static final String HAS_NEW_DZZJ_MESSAGE = "HAS_NEW_DZZJ_MESSAGE";//电子折价有新消息
	public static final String HAS_NEW_ZNJT_MESSAGE = "HAS_NEW_ZNJT_MESSAGE";//智能机器人
	public static final String EXT_FUN_WEBVIEW_TOOL_TIP = "EXT_FUN_WEBVIEW_TOOL_TIP";//引导用户
	
	
	/**
	 * Matches the default that getToolTipVision returns when nothing is stored.
	 */
	public static final String TOOL_TIP_VISION = "0";//功能提示版本号
	
	
	
	/**
	 * 是否需要绑定已有的支付宝账号
	 */
	public static final String BOUND_ACCOUNT = "BOUND_ACCOUNT";	
	
	/**
	 * Per instance, and the instance is shared, so the launch mode is worked out only once per
	 * process.
	 */
	private boolean isOpenMarked=false;
	/**
	 * Stays LMODE_AGAIN, so isFirstOpen is false, until markOpenApp runs.
	 */
	private int launchMode=LMODE_AGAIN;//启动模式
	public static final int LMODE_NEW_INSTALL=1;//全新安装
	public static final int LMODE_UPDATE=2;//版本升级
	public static final int LMODE_AGAIN=3;//非首次启动，不是升级
	
	public static SysPreferenceManager getInstance(){
		if (Instance == null) {
			synchronized (Lock) {
				if (Instance == null) {
					Instance = new SysPreferenceManager();
				}
				// Runs whenever Instance was null on entry, even if another thread created it
				// first, which reloads Preference and makes a new Editor.
				Preference=PreferenceManager.getDefaultSharedPreferences(HZPlcApp.GetInstance().getApplicationContext());
				Editor=Preference.edit();
			}
		}

		return Instance;
	}
	
	/**
	 * 标记本次启动，并根据上次记录的版本号判断启动模式（仅首次调用生效）
	 */
	public void markOpenApp(){
		if(!isOpenMarked){
			isOpenMarked=true;
			String lastVersion=Preference.getString("lastVersion","");
			String thisVersion=getAppVersion();
			// No stored version means a new install. Example: stored "1.0" and installed "1.1"
			// give LMODE_UPDATE, while equal values give LMODE_AGAIN.
			if(TextUtils.isEmpty(lastVersion)){
				launchMode=LMODE_NEW_INSTALL;//全新安装
				// The new version is stored at once, so the next launch counts as LMODE_AGAIN.
				Preference.edit().putString("lastVersion",thisVersion).commit();
			}else{
				if(!thisVersion.equals(lastVersion)){
					launchMode=LMODE_UPDATE;//版本升级
					Preference.edit().putString("lastVersion",thisVersion).commit();
				}else{
					launchMode=LMODE_AGAIN;//已是APP最新版本下的非首次启动
				}
				
			}
		}
	}
	
	
	
	
	public int getLaunchMode(){
		return launchMode;
	}

	/**
	 * Returns "" if the package lookup throws, and then markOpenApp compares against "".
	 */
	public static String getAppVersion(){
		String versionName="";
		Application app=HZPlcApp.GetInstance();
		try {
			PackageManager pkgMng=app.getPackageManager();
			PackageInfo pkgInfo=pkgMng.getPackageInfo(app.getPackageName(),0);
			versionName=pkgInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	
	/**
	 * commit writes synchronously and returns whether the write succeeded.
	 */
	public boolean commitPreference(){
		return Editor.commit();
	}
	
	

	/**
	 * True for both a new install and a version update.
	 */
	public boolean isFirstOpen() {
		return (launchMode!=LMODE_AGAIN);
	}
	
	public void setOnlineEnv(boolean flag){
		Editor.putBoolean(ONLINE_ENVIRONMENT, flag);
		commitPreference();
	}
	
	public boolean isOnlineEnv(){
		// Defaults to true when the key has never been written.
		return Preference.getBoolean(ONLINE_ENVIRONMENT,true);
	}
	
	/**
	 * The key is supplied by the caller, for example HAS_NEW_DZZJ_MESSAGE. isNewFun reads it with
	 * a default of true, so a key that was never set counts as new.
	 */
	public void setIsNewFun(boolean isNewFun,String velue){
		Editor.putBoolean(velue,isNewFun);
		commitPreference();
	}
	
	public boolean isNewFun(String velue){
		return Preference.getBoolean(velue,true);
	}
	
	public void setHasNewZNJTMsg(boolean isNewFun){
		Editor.putBoolean(HAS_NEW_ZNJT_MESSAGE,isNewFun);
		commitPreference();
	}
	
	public boolean hasNewZNJTMsg(){
		return Preference.getBoolean(HAS_NEW_ZNJT_MESSAGE,false);
	}
	
	public void setHasNewDZZJMsg(boolean isNewFun){
		Editor.putBoolean(HAS_NEW_DZZJ_MESSAGE,isNewFun);
		commitPreference();
	}
	
	public boolean hasNewDZZJMsg(){
		return Preference.getBoolean(HAS_NEW_DZZJ_MESSAGE,false);
	}
	
	
	
	
	public void setToolTipVision(String toolTipVersion){
		// The key is the literal "TOOL_TIP_VISION", so it does not use the constant's value of
		// "0".
		Editor.putString("TOOL_TIP_VISION", toolTipVersion);
		commitPreference();
	}
	
	public String getToolTipVision(){
		return Preference.getString("TOOL_TIP_VISION","0");
	}
	
	
	public boolean isExtFunWebViewToolTip(){
		return Preference.getBoolean(EXT_FUN_WEBVIEW_TOOL_TIP,false);
	}
	
	public void setExtFunWebViewToolTip(boolean tip){
		Editor.putBoolean(EXT_FUN_WEBVIEW_TOOL_TIP, tip);
		commitPreference();
	}
	
	public void setBoundAccount(boolean flag){
		Editor.putBoolean(BOUND_ACCOUNT, flag);
		commitPreference();
	}
	
	public boolean isBoundAccount(){
		return Preference.getBoolean(BOUND_ACCOUNT,false);
	}
	
	/**
	 * Serializes the model to bytes and stores them Base64-encoded under "FlashInfo". If the write
	 * throws IOException, it is ignored and the previous value stays.
	 */
	public void WriteFlashInfo(FlashMdl mdl, Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"FLASH_IMG_URL", Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(mdl);
			String flashBase64Str = new String(Base64.encode(
					baos.toByteArray(), Base64.DEFAULT));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("FlashInfo", flashBase64Str);
			editor.commit();

		} catch (IOException e) {

		}

	}
	
	public FlashMdl ReadFlashInfo(Context context) {
		FlashMdl mdl = null;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"FLASH_IMG_URL", Context.MODE_PRIVATE);
		String flashInfo = sharedPreferences.getString("FlashInfo", "");
		// An empty or missing entry returns null. If decoding or deserializing fails, the error is
		// logged and null is returned too.
		if (flashInfo != null && !flashInfo.equals("")) {
			try {
				byte[] base64Bytes = Base64.decode(flashInfo, Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
				ObjectInputStream bis = new ObjectInputStream(bais);
				try {
					mdl = (FlashMdl) bis.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return mdl;
	}
	public void clearFlashInfo(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"FLASH_IMG_URL", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Clears every key in the "FLASH_IMG_URL" file, not only "FlashInfo".
		editor.clear();
		editor.commit();

	}
	
	
}
