/*
 * Describes one menu entry: its code, display text, icon and text resource ids, a handler Class,
 * an external URL, and flags for click tracking, login, identity and a new-feature badge.
 * Instances are filled through setters. chkStatus combines the login and identity flags with the
 * current user from SessionManager to decide whether the entry may be used now. The public string
 * constants are key names and are not read inside this class.
 */
package com.ali.hzplc.mbl.android.mdl;

import com.ali.hzplc.mbl.android.sys.SessionManager;

public class MenuMdl extends Mdl {

	private static final long serialVersionUID = 7713465346544130653L;
	
	// 编码
	public static final String Code = "FUN_KEY";
	// 外链URL地址
	public static final String EXTERNAL_URL = "EXTERNAL_URL";
	// 是否点击埋点
	public static final String CLICK_TRACK_FLAG = "CLICK_TRACK_FLAG";
	// 是否点击埋点，埋点描述
	public static final String TRACE_REQ = "TRACE_REQ";
	// 需要在Title信息
	public static final String MENU_TITLE = "MENU_TITLE";
	// 是否是最新功能，显示是否是最新图标
	public static final String NEW_FUN = "NEW_FUN";
	// 编码
	private String mCode;
	// 是否可用<br>
	// true - 可用 <br>
	// false - 不可用
	private boolean mEnable;
	// MENU显示文字
	private String mText;
	// MENU显示的图标的资源ID
	private int mIconRscID;
	// MENU显示的图标的资源ID<br>
	// 普通图片
	private int mIconRscIdNor;
	// 该MENU对应的类型
	private String mType;
	// 处理处该功能对应的Handler
	private Class<?> mHandlerClazz;
	// MENU显示的图标的字符串资源ID
	private int mTextRscID;
	// 是否需要点击埋点<br>
	// true - 需要埋点 <br>
	// false - 非埋点 <br>
	private boolean mClkTrackReq = false;
	// 是否需要登录<br>
	// true - 需要登陆 <br>
	// false - 不需要登陆
	private boolean mLogonReq = false;
	// 是否需要激活后才能点击
	private boolean mIdentityReq = false;
	// 外链URL地址
	private String mExtURL;
	// 是否点击埋点，埋点描述
	private String mTraceReq;
	// 动态入口图片url
	private String mIntoImgUrl;
	//点击后消除new标志图片Key
	private String mCloseImgKey;
	// 是否是最新功能，显示是否是最新图标
	private boolean mNewFun = false;

	public MenuMdl() {
		// NOP
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	/**
	 * mEnable is only stored and returned; chkStatus does not consult it.
	 */
	public boolean isEnable() {
		return mEnable;
	}

	public void setEnable(boolean enable) {
		this.mEnable = enable;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public boolean isClkTrackReq() {
		return mClkTrackReq;
	}

	public void setClkTrackReq(boolean clkTrackReq) {
		this.mClkTrackReq = clkTrackReq;
	}

	public boolean isNewFun() {
		return mNewFun;
	}

	public void setNewFun(boolean newFun) {
		this.mNewFun = newFun;
	}

	public Class<?> getHandlerClazz() {
		return mHandlerClazz;
	}

	public void setHandlerClazz(Class<?> handlerClazz) {
		this.mHandlerClazz = handlerClazz;
	}

	public int getTextRscID() {
		return mTextRscID;
	}

	public void setTextRscID(int textRscID) {
		this.mTextRscID = textRscID;
	}

	/**
	 * Two icon resource ids are kept apart, the second being the normal image; both are 0 until
	 * set.
	 */
	public int getIconRscID() {
		return mIconRscID;
	}

	public void setIconRscID(int iconRscID) {
		this.mIconRscID = iconRscID;
	}

	public int getIconRscIdNor() {
		return mIconRscIdNor;
	}

	public void setIconRscIdNor(int iconRscIdNor) {
		this.mIconRscIdNor = iconRscIdNor;
	}

	public boolean isLogonReq() {
		return mLogonReq;
	}

	public void setLogonReq(boolean logonReq) {
		this.mLogonReq = logonReq;
	}

	public String getExtURL() {
		return mExtURL;
	}

	public void setExtURL(String extURL) {
		this.mExtURL = extURL;
	}

	public String getTraceReq() {
		return mTraceReq;
	}

	public void setTraceReq(String traceReq) {
		this.mTraceReq = traceReq;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		this.mText = text;
	}
	
	public String getIntoImgUrl() {
		return mIntoImgUrl;
	}

	public void setIntoImgUrl(String intoImgUrl) {
		this.mIntoImgUrl = intoImgUrl;
	}

	public String getCloseImgKey() {
		return mCloseImgKey;
	}

	public void setCloseImgKey(String closeImgKey) {
		this.mCloseImgKey = closeImgKey;
	}

	/**
	 * Returns true unless login is required and the session fails the check. With mLogonReq true,
	 * it returns false when there is no user or the user has status STATUS_NORMAL. It also returns
	 * false when the user is at STATUS_LOGON but not STATUS_IDENTITY and mIdentityReq is true.
	 * When mLogonReq is false the result is true whatever mIdentityReq says.
	 */
	public boolean chkStatus() {
		boolean st = true;
		// The user is fetched on every call, so the result follows login changes without caching.
		User loginUser = SessionManager.getInstance().getUser();
		if (this.isLogonReq()) {  // 需要登陆
			if (loginUser == null || loginUser.getUserStatus() == User.STATUS_NORMAL) {
				st = false;
			} else {  // 已登陆
				  if (loginUser != null && loginUser.getUserStatus() == User.STATUS_LOGON && isIdentityReq() 
						  && loginUser.getUserStatus() != User.STATUS_IDENTITY) {
					  st = false;
				  }
			}
		}
		
		return st;
	}

	/**
	 * Consulted only by chkStatus and only when mLogonReq is also true.
	 */
	public boolean isIdentityReq() {
		return mIdentityReq;
	}

	public void setIdentityReq(boolean identityReq) {
		mIdentityReq = identityReq;
	}
}
