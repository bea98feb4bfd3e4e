/*
 * Implements IdentityService by turning each call into a named RPC through RpcService and
 * reporting the outcome to one shared callback. Most methods fill a parameter map and call
 * invokApi, which runs the request on a new thread and posts the result to the calling activity's
 * UI thread. A response fails when it is empty, fails to parse, or carries a msgCode listed in
 * errorMap, which maps server code names to the 10000-range constants. Tokens are read from
 * private SharedPreferences named IdentityVerify, keyed by a prefix plus the userId.
 */
package com.alibaba.sdk.android.identityverify;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.message.Message;
import com.alibaba.sdk.android.rpc.RpcService;
import com.alibaba.sdk.android.rpc.model.RpcRequest;
import com.alibaba.sdk.android.trace.AliSDKLogger;
import com.alibaba.sdk.android.web.H5WebPageService;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityServiceImpl implements IdentityService{
	/**
	 * Single callback shared by all calls; it is read when a result is delivered, so results
	 * arriving while it is null are dropped.
	 */
	private IdentityResultCallback callback;
	private RpcService rpcService;  //adapter
	private H5WebPageService h5WebService; //H5 service
	private String baseUrl;
	/**
	 * Sent as the version of every RpcRequest.
	 */
	private String apiVersion;


	/**
	 * Business error codes; a server msgCode is turned into one of these through errorMap.
	 */
	public static final int FAIL_BIZ_UUID_ERROR=10000;//占位 uuid 相关 错误，和Bug无关

	public static final int FAIL_BIZ_LOGIN_OUT=10001;//占位 user 相关 错误，和Bug无关

	public static final int FAIL_BIZ_ACCOUNT_NOT_EQUAL=10002;//占位 account 相关 错误，和Bug无关

	public static final int CHECKCODE_ERROR=10003;//占位 code 相关 错误，和Bug无关

	public static final int SEND_FREQUENT=10004;//占位 发送短信过于频繁 错误，和Bug无关

	public static final int UN_SEND=10005;//占位 无法发送 错误，和Bug无关

	public static final int FAIL_BIZ_ALIPAY_NULL=10006;//占位 支付宝添加 错误，和Bug无关

	public static final int FAIL_BIZ_INVALID_CARD_LENGTH=10007;//占位 添加银行卡 错误，和Bug无关

	public static final int TOP_TOKEN_EMPTY=10008;//占位 Token 为空 错误，和Bug无关

	public static final int TOP_NO_MATCHING_TOKEN=10009;//占位 无匹配Token 错误，和Bug无关

	public static final int TOP_NO_MATCHING_RECORD=10010;//占位 接口调用错误，和Bug无关

	public static final int TOP_INCORRECT_MODEL=10011;//占位 调用BizModule 错误，和Bug无关

	public static final int TOP_INCORRECT_ID=10012;//占位 调用BizID 错误，和Bug无关

	public static final int TOP_INCORRECT_STATUS=10013;//占位 状态 错误，和Bug无关

	public static final int TOP_PUT_TAIR_ERROR=10014;//占位 存储 错误，和Bug无关

	public static final int TOP_INVALID_FORMAT=10015;//占位 格式 错误，和Bug无关

	public static final int PARAM_EMPTY=10016;//占位 请求参数 为空 错误，和Bug无关

	public static final int MODEL_NULL=10017;//占位 调用BizModule 为空 错误，和Bug无关

	public static final int TOKEN_NOT_FOUND=10018;//Token在认证时间内未找到

	public static final int MESSAGE_SEND_FAIL=10019;//消息发送失败

	//已经通过验证,身份真实性通过
	public static final int USER_VERIFY_SUC=1;

	//身份验证失败
	public static final int USER_VERIFY_FAILED=2;

	public static final int USER_VERIFY_EXTRA=8;//追加 尚未提交 代码

	/**
	 * getTokenB derives a token for this status even when tokenA is blank.
	 */
	public static final int USER_NEED_VERIFY=-1;//需要验证

	public static final int USER_VERIFYING=0;//验证中

	/**
	 * 错误对照表
	 */

	public final static Map<String, Integer> errorMap = new HashMap<String, Integer>();
	static {
		// Keys are the constant names themselves, so a msgCode of SEND_FREQUENT maps to 10004.
		errorMap.put("FAIL_BIZ_UUID_ERROR", FAIL_BIZ_UUID_ERROR);
		errorMap.put("FAIL_BIZ_LOGIN_OUT", FAIL_BIZ_LOGIN_OUT);
		errorMap.put("FAIL_BIZ_ACCOUNT_NOT_EQUAL", FAIL_BIZ_ACCOUNT_NOT_EQUAL);
		errorMap.put("CHECKCODE_ERROR", CHECKCODE_ERROR);
		errorMap.put("SEND_FREQUENT", SEND_FREQUENT);
		errorMap.put("UN_SEND", UN_SEND);
		errorMap.put("FAIL_BIZ_ALIPAY_NULL", FAIL_BIZ_ALIPAY_NULL);
		errorMap.put("FAIL_BIZ_INVALID_CARD_LENGTH", FAIL_BIZ_INVALID_CARD_LENGTH);
		errorMap.put("TOP_TOKEN_EMPTY", TOP_TOKEN_EMPTY);
		errorMap.put("TOP_NO_MATCHING_TOKEN", TOP_NO_MATCHING_TOKEN);
		errorMap.put("TOP_NO_MATCHING_RECORD", TOP_NO_MATCHING_RECORD);
		errorMap.put("TOP_INCORRECT_MODEL", TOP_INCORRECT_MODEL);
		errorMap.put("TOP_INCORRECT_ID", TOP_INCORRECT_ID);
		errorMap.put("TOP_INCORRECT_STATUS", TOP_INCORRECT_STATUS);
		errorMap.put("TOP_PUT_TAIR_ERROR", TOP_PUT_TAIR_ERROR);
		errorMap.put("TOP_INVALID_FORMAT", TOP_INVALID_FORMAT);
		errorMap.put("PARAM_EMPTY", PARAM_EMPTY);
		errorMap.put("MODEL_NULL", MODEL_NULL);
		errorMap.put("TOKEN_NOT_FOUND", TOKEN_NOT_FOUND);
		errorMap.put("MESSAGE_SEND_FAIL", MESSAGE_SEND_FAIL);
	}

	public IdentityServiceImpl(RpcService rpcService, H5WebPageService h5WebService, String baseUrl,String apiVersion){
		this.rpcService = rpcService;
		this.h5WebService = h5WebService;
		this.baseUrl = baseUrl;
		this.apiVersion = apiVersion;
	}

	/**
	 * Unknown codes map to 0, which invokApi treats as success: "SEND_FREQUENT" gives 10004, any
	 * unlisted name gives 0.
	 */
	private Integer getBizError(String retCode){
		Integer errorCode =errorMap.get(retCode);
		if(errorCode == null){
			return 0;
		}
		return errorCode;
	}

	/**
	 * Replaces the callback; requests already in flight report to the new one.
	 */
	public void setCallBack( final IdentityResultCallback callback){
		this.callback = callback;
	}

	@Override
	public void invokApi(final String apiName, final Activity activity, final int what, final Map<String,Object> parameters) {
		// Each call gets its own thread, so replies can arrive in any order; the activity is used
		// afterwards to post back to its UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				RpcRequest rpcRequest = new RpcRequest();
				rpcRequest.target = apiName;
				rpcRequest.version = apiVersion;
				rpcRequest.params = parameters;
				String responseStr;
				try {
					responseStr = rpcService.invoke(rpcRequest);
					// A null or whitespace-only response is reported as INVALID_RESPONSE_IS_NULL.
					if (responseStr != null && responseStr.trim().length() > 0) {
						// Malformed JSON throws here and is reported through the catch below.
						final JSONObject jsonObject=new JSONObject(responseStr);

						// The result carries the success code and the whole response string as
						// data; the outcome is then decided by msgCode.
						final IdentityResult result = IdentityResult.result(responseStr);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(ResultCode.SUCCESS.code != result.code && callback!=null){
									callback.onFailure(result.code, result.message, what);
								}else if(jsonObject!=null){
									String msgCode=jsonObject.optString("msgCode");
									String msgInfo=jsonObject.optString("msgInfo");
									// optString returns an empty string when msgCode is absent,
									// which takes the success branch.
									if(msgCode!=null && !msgCode.equals("")) {
										// A listed msgCode becomes a failure with msgInfo as the
										// message, for example SEND_FREQUENT gives
										// onFailure(10004, msgInfo, what).
										int errorCode=getBizError(msgCode);
										if(errorCode==0 || getBizError(msgCode)==null){
											if(callback!=null){
												callback.onSuccess(result, what);
											}
										}else if (callback!=null){
											callback.onFailure(errorCode, msgInfo, what);
										}
									}else if(callback!=null){
										callback.onSuccess(result, what);
									}
								}
							}
						});

					}else{
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(callback!=null){
									callback.onFailure(IdentityPluginMessageConstants.INVALID_RESPONSE_IS_NULL, "返回的数据为空!", what);
								}
							}
						});
					}
				} catch (Exception e) {
					// Any exception from the RPC or from parsing is reported as
					// TOP_NO_MATCHING_RECORD with the exception's message.
					e.printStackTrace();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Message defaultErrorMessage = Message.create(TOP_NO_MATCHING_RECORD, e.getMessage());
							AliSDKLogger.log("IdentityPlugin", defaultErrorMessage);
							if (callback != null) {
								callback.onFailure(defaultErrorMessage.code, defaultErrorMessage.message, what);
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void getStatus(Activity activity, int what, String userId,String mobile) {
		// Account type and source are fixed to POL; the mobile number is sent inside extendMap as
		// a JSON string.
		Map<String,Object> params=new HashMap<String, Object>();
		JSONObject jsonObject = new JSONObject();
		params.put("accountId", userId);
		params.put("accountType","POL");
		params.put("source", "POL");
		try {
			jsonObject.put("mobile", mobile);
		} catch (JSONException e) {
			Log.e("IdentityServiceImpl",e.getMessage());
		}
		params.put("extendMap",jsonObject.toString());
		invokApi("taobao-verify-status-get", activity, what, params);
	}

	@Override
	public void getStatusByUUID(Activity activity, int what, String uuid) {
		Map<String,Object> params=new HashMap<String, Object>();
		params.put("uuid", uuid);
		invokApi("taobao-verify-status-getbyuuid", activity, what, params);
	}

	@Override
	public void bizDataSave(Activity activity, int what, Map<String, Object> params) {
		// The caller's map is passed through unchanged, as in the other plain wrappers.
		invokApi("taobao-verify-bizdata-save", activity, what, params);
	}

	@Override
	public void wirelessDataSave(Activity activity, int what,
			Map<String, Object> params) {
		invokApi("taobao-verify-wirelesstoken-save", activity, what, params);
	}

	@Override
	public void getProcessInfo(Activity activity, int what,
							   final Map<String, Object> params){
		invokApi("taobao-verify-process-get", activity, what, params);
	}

	//保存tokenA
	public void saveTokenA(Activity activity,String tokenA,String userId){
		// Stored under TokenA plus userId; commit writes synchronously before returning.
		SharedPreferences sp=activity.getSharedPreferences("IdentityVerify",Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putString("TokenA"+userId, tokenA);
		editor.commit();
	}

	//取出tokenA
	public String getTokenA(Activity activity,String userId){
		SharedPreferences sp=activity.getSharedPreferences("IdentityVerify",Activity.MODE_PRIVATE);
		// Returns null when no token was saved for this user; a null userId reads the key
		// TokenAnull.
		String tokenA=sp.getString("TokenA"+userId, null);
		return tokenA;
	}

	public String getIDCode(Activity activity,String userId){
		SharedPreferences sp=activity.getSharedPreferences("IdentityVerify",Activity.MODE_PRIVATE);
		// Same file with an IDCode prefix; null when the key is absent.
		String idCode=sp.getString("IDCode"+userId,null);
		return idCode;
	}

	@Override
	public void userTrack(final Activity activity, int what, String userTrackKey, String userId,String msgStr) {
		if(userTrackKey==null||userTrackKey.length()<0){
			return;
		}
		// Stays empty if the security token lookup throws.
		String deviceId = "";
		try {
			deviceId = SecurityGuardManager.getInstance(activity).getUMIDComp().getSecurityToken();
		} catch (SecException e) {
			e.printStackTrace();
		}

		// The event fields are nested under a single json key in the request.
		Map<String,Object> trackJson =new HashMap<String, Object>();

		Map<String,Object> params=new HashMap<String, Object>();
		params.put("eventID", userTrackKey);
		params.put("userID", userId);
		params.put("deviceID", deviceId);
		params.put("osname", "Android");
		params.put("osversion", Build.VERSION.RELEASE);
		params.put("appversion", "1.0.0");
		params.put("appname", "HZPlcIdentityVerify");
		params.put("localtime", System.currentTimeMillis());
		// msg is sent only when non-blank.
		if(msgStr!=null && !"".equals(msgStr.trim())){
			params.put("msg", msgStr);
		}

		trackJson.put("json",params);
		invokApi("taobao-verify-user-track", activity, what, trackJson);
	}
	@Override
	public void getTokenB(Activity activity,int what, String tokenA,String accountId, int currentStatus) {
		// A non-blank tokenA, or status USER_NEED_VERIFY, derives a token; otherwise token-send is
		// called. Example: tokenA null with status 1 goes to token-send, while tokenA null with
		// status -1 derives with a null token.
		if((tokenA!=null && !tokenA.trim().equalsIgnoreCase("")) || currentStatus==USER_NEED_VERIFY){
			Map<String,Object> params=new HashMap<String, Object>();
			params.put("token", tokenA);
			invokApi("taobao-verify-token-derive", activity, what, params);
		}else{
			//由于没从服务器获得TokenA，这里发送消息通知服务器
			unbindVerification(activity,what,accountId);
		}
	}

	//验证token
	@Override
	public void tokenValidate(Activity activity, int what, Map<String,Object> params) {
		invokApi("taobao-verify-token-validate", activity, what, params);
	}

	//销毁token
	@Override
	public void tokenDestory(Activity activity, int what, Map<String,Object> params) {
		invokApi("taobao-verify-token-destroy", activity, what, params);
	}

	//图片上传
	@Override
	public void upload(Activity activity, int what,
					   Map<String, Object> params) {
		invokApi("taobao-verify-picture-upload", activity, what, params);
	}


	private void unbindVerification(Activity activity,int what,String accountId){
		// Uses the same fixed POL account fields as getStatus.
		Map<String,Object> params=new HashMap<String, Object>();
		params.put("accountId",accountId);
		params.put("accountType", "POL");
		params.put("source", "POL");
		invokApi("taobao-verify-token-send", activity, what, params);
	}
}
