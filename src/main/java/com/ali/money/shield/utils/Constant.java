/*
 * Gathers shared constants: a log-tag helper, status codes for location, verification, deposit,
 * risk and classification checks, error codes built on ERROR_BASE, message ids, capture commands,
 * and string keys. In the check groups, the need-verify code is the negated success code, for
 * example -20001 and 20001. Values repeat across groups and in a few cases within one, so a code
 * means something only together with the group it came from.
 */
package com.ali.money.shield.utils;

public class Constant {
	/**
	 * Every getTag result starts with this prefix, so changing it renames all log tags built
	 * through that method.
	 */
	public static final String APPNAME = "WalletBulwark";
	public static final String VERSIONNAME = "1.0.0";
	
	public static final String TTID="";
	
	
	/**
	 * Joins APPNAME and the simple class name with a dot, so getTag(Constant.class) gives
	 * "WalletBulwark.Constant". A null class throws NullPointerException.
	 */
	public static String getTag(Class<?> cls){
		return APPNAME+"."+cls.getSimpleName();
	}
	
	/**gps打开*/
	public static final int GPS_ENABLE = 50001;  
	/**gps已关闭*/
	public static final int GPS_DISABLE = 50000;  
	/**定位返回失败*/
	public static final int GPS_FAILED = 50002; 
	/**定位成功返回*/
	public static final int GPS_SUC = 50003; 
	
	
	

	/**验证成功*/
	public static final int USER_VERIFY_SUC = 1;
	/**验证中*/
	public static final int USER_VERIFYING = 0;
	/**验证失败*/
	public static final int USER_VERIFY_FAILED = 2;
	/**需要补充***/
	public static final int USER_VERIFY_EXTRA = 8;
	/**需要认证*/
	public static final int USER_NEED_VERIFY = -1;
	
	
	
	/**服务返回码对应 提交保证金鉴权返回的信息code ***/
	public static final int USER_OPEN_SHOP_VERIFY_SUC = 10001;
	/**保证金 验证中 0 ***/
	public static final int USER_OPEN_SHOP_VERIFYING = 10000;
	/**保证金 验证失敗 2 ***/
	public static final int USER_OPEN_SHOP_VERIFY_FAILED = 10002;
	/**保证金 待完善 8 ***/
	public static final int USER_OPEN_SHOP_VERIFY_EXTRA = 10009;
	/**保证金 需要验证 -1 ***/
	public static final int USER_OPEN_SHOP_NEED_VERIFY = -10001;
	/**保证金 未提交企业认证信息 ****/
	public static final int USER_OPEN_SHOP_VERIFY_NOT_COMMPLETE = 10008;
	
	
	
	/***通用风险鉴权返回的信息code
	 */	
	/**需要鉴权 -1 ***/
	public static final int USER_CHECK_COMMON_NEED_VERIFY = -20001;
	/**鉴权已经通过 20001 ***/
	public static final int USER_CHECK_COMMON_VERIFY_SUC = 20001;
	
	/**入驻服务返回的信息**/
	//2.认证服务返回码说明：
	/**需要检查 1  ***/
	public static final int USRE_VERIFY_SUBTYPE_NEED_CHECK = 1;
	/** ali旧用户认证通过且不变code 0  ****/
	public static final int USER_VERIFY_SUBTYPE_BYPASS = 0;
	/** 需要风险鉴权 -1 ***/
	public static final int  USER_CHECK_RISK_NEED_VERIFY = -30001;
	/** 风险鉴权中 ***/
	public static final int USRE_CHECK_RISK_VERIFYING = 30000;
	/** 风险鉴权通过 ***/
	public static final int USER_CHECK_RISK_VERIFY_SUC = 30001;
	/** 风险鉴权失败 ***/
	public static final int USER_CHECK_RISK_VERIFY_FAILED = 30002;
	/**user classification error code*/
	public  static final int GET_USER_CLASSIFICATION_ERROR = 0x2000;
	/**user classification result risk*/
	public  static final int GET_USER_CLASSIFICATION_RISK = 0x2001;
	/**user classification result suspected*/
	public  static final int GET_USER_CLASSIFICATION_SUSPECTED = 0x2002;
	/**user classification result normal*/
	public  static final int GET_USER_CLASSIFICATION_NORMAL = 0x2003;
	
	/**user classification need check*/
	public  static final int GET_USER_CLASSIFICATION_NEED_CHECK=0x2010;
	/**user classification result risk has a*/
	public  static final int GET_USER_CLASSIFICATION_RISK_A = 0x2004;
	/**user classification result suspected has a*/
	public  static final int GET_USER_CLASSIFICATION_SUSPECTED_A = 0x2005;
	/**user classification result normal has a*/
	public  static final int GET_USER_CLASSIFICATION_NORMAL_A = 0x2006;

	/**user classification result risk no a*/
	public  static final int GET_USER_CLASSIFICATION_RISK_NO_A = 0x2007;
	/**user classification result suspected no a*/
	public  static final int GET_USER_CLASSIFICATION_SUSPECTED_NO_A = 0x2008;
	/**user classification result normal no a*/
	public  static final int GET_USER_CLASSIFICATION_NORMAL_NO_A = 0x2009;
	
	

	
	/**疑似风险客户**/
	public static final String SUSPECTED_USER="suspected";
	/**正常客户**/
	public static final String GOOD_USER="normal";
	/**风险客户**/
	public static final String RISK_USER="risk";
	
	
	/**
	 * DONE is 10000, the same value as USER_OPEN_SHOP_VERIFYING, so the two cannot be told apart
	 * by value.
	 */
	public static final int DONE = 10000;
	//default base error
	public static final int ERROR_BASE = 1000;
	//session 时间 out
	public static final int ERROR_CODE_SESSION_OUT = ERROR_BASE + 1;
	//系统错误
	public static final int ERROR_CODE_SYSTEM = ERROR_BASE + 2;
	//服务器不可用
	public static final int ERROR_CODE_SERVER_DOWN = ERROR_BASE + 3;
	
	/**
	 * Continues the ERROR_BASE + n sequence: 1000 + 4 = 1004 here, and 1005 for the QR-code code.
	 */
	public static final int ERROR_CODE_NO_SAME = ERROR_BASE + 4;
	public static final int ERROR_CODE_QRCODE_INVALID = ERROR_BASE + 5;
	
	/**
	 * Evaluates to 1006, the same as NO_NETWORK, so a switch cannot use both as case labels.
	 */
	public static final int ERROR_NET_ERROR = ERROR_BASE + 6;
	
	/**
	 * Evaluates to 1007, the same as ERROR_CHECK_CODE_ERROR, so a receiver of 1007 cannot know
	 * which one was meant.
	 */
	public static final int MTOP_EXPIRED = ERROR_BASE + 7;
	
	public static final int NO_NETWORK = ERROR_BASE + 6;
	
	public static final int ERROR_CHECK_CODE_ERROR = ERROR_BASE + 7;
	
	/**
	 * Codes 1008 and 1009 end the ERROR_BASE sequence. The Alipay codes 1016 to 1018 below sit
	 * above this range but are written as literals.
	 */
	public static final int ERROR_CHECK_SEND_FREQUENT = ERROR_BASE + 8;

	public static final int ERROR_CHECK_UN_SEND = ERROR_BASE + 9;
	
	
	/**
	 * Capture commands 1 to 6 have no repeats, and only the NOA set has a card-back command.
	 */
	public static final int CMD_GET_A_PIC_BODY = 1;
	public static final int CMD_GET_A_PIC_CARD_FRONT = 2;
	public static final int CMD_GET_NOA_PIC_BODY = 3;
	public static final int CMD_GET_NOA_PIC_CARD_FRONT = 4;
	public static final int CMD_GET_NOA_PIC_CARD_BACK = 5;
	public static final int CMD_GET_EXTRA_PIC = 6;
	
	public static final int MSG_CHECK_LOGIN_SUC = 2;
	//加载icon后返回的状态
	public static final int MSG_LOAD_ICON_DONE = 8;
	//验证完毕后的跳转
	public static final int VERIFY_DONE = 20;
	
	/**
	 * MSG_GET_CODE_TIME and MSG_CAMERA_AUTO_FOUCE share 2001, so they cannot be routed separately
	 * by value alone.
	 */
	public static final int MSG_SYSTEM_ERROR = 2000;
	public static final int MSG_GET_CODE_TIME = 2001;
	
	public static final int MSG_CAMERA_AUTO_FOUCE = 2001;
	public static final int MSG_CAMERA_GET_PIC = 2002;
	public static final int MSG_CLASSIFICATION_DONE = 2003;
	public static final int MSG_CLASSIFICATION_FAILED = 2004;
	public static final int MSG_GET_IDENTITY_INFO_SUC = 2005;
	public static final int MSG_GET_IDENTITY_INFO_FAILED = 2006;
	public static final int MSG_UUID_NOT_SAME = 2007;
	public static final int MSG_GET_STEPS_SUC = 2008;
	public static final int MSG_EVIL = 2009;
	public static final int MSG_NORMAL = 2010;
	public static final int MSG_SAVE_BIZ_DATA_SUCCESS = 2011;
	public static final int MSG_TAKE_PICTURE_FAILED = 2022;
	public static final int MSG_UPLOAD_LIV_FACE_SUC = 2023;
	public static final int MSG_LIVE_FACE_FAILED = 2024;
	
	public static final int CODE_ALIPAY_CERTIFICATED = 1017;
	public static final int CODE_ALIPAY_UNCERTIFICATED = 1018;
	public static final int CODE_FAIL_BIZ_ALIPAY_NULL = 1016;
	public static final int UNKNOWN_CODE = 0x14B27;

	/**
	 * Nothing in this class links these image keys to the CMD_GET capture commands.
	 */
	public static final String IMAGE_PROFILE = "profile";
	public static final String IMAGE_ID_FRONT = "idCardFront";
	public static final String IMAGE_ID_BACK = "idCardBack";
	
	public static final String USER_AFREEMENT_URL_NEW="http://m.portal.example/topic/protocol-android/index.html";
	
	public static final String QD_WEB_SITE = "http://portal.example";

	
	public static final String SPLASH_KEY = "splash_show_key";
	
	//*******************卖家活动******************//
	public static final String SHARE_IMAGE_URL="http://cdn.example/tps/i2/TB1DtF1GVXXXXbiXpXXkpw8JVXX-96-96.png";
	
	public static final String SELLER_GIFT = "sellerGift";
	public static final String STEPS_MOBILE = "mobileCheck";
	public static final String STEPS_BIO = "biometricCheck";
	public static final String STEPS_BASE = "baseImage";
	public static final String STEPS_CARD = "cardImage";
	public static final String STEPS_OCR_INFO = "ocrInfo";
	public static final String STEPS_ADDRESS = "address";
	/**
	 * NEXT holds "nextOcrInfo", not the "ocrInfo" of STEPS_OCR_INFO, so the two never compare
	 * equal.
	 */
	public static final String NEXT = "nextOcrInfo";
	/**
	 * These use the same values, 1 and 0, as USRE_VERIFY_SUBTYPE_NEED_CHECK and
	 * USER_VERIFY_SUBTYPE_BYPASS.
	 */
	public static final int USER_VERIFY_TYPE_OLD = 1;
	public static final int USER_VERIFY_TYPE_NEW = 0;
}
