/*
 * Manages the user's account lifecycle against a remote ISV service: login through the
 * open-account UI, registration, password reset, access-token validation and refresh, identity
 * upload, the credit check and account cancellation. One shared instance holds the current context
 * and the intents to open after login or cancellation. Each request goes through
 * SvcCallHelper.postStringRequest, with fields encrypted by SecurityCipher under the app's JAQ
 * key. Results arrive in Volley listeners, which update the User held by SessionManager and save
 * it through User.WriteUser. Login needs two requests in order: logonISV fetches a nonce and
 * timestamp, then doLogonISV sends them back combined with the user ID and token. Token calls
 * carry a purpose code `what`, which picks the follow-up step that runs after success.
 */
package com.ali.hzplc.mbl.android.sys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseExtFunWebViewAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.IdentityGuideAct;
import com.ali.hzplc.mbl.android.app.PrivilegeAct;
import com.ali.hzplc.mbl.android.app.StartAct;
import com.ali.hzplc.mbl.android.app.more.MoreMenuAct;
import com.ali.hzplc.mbl.android.app.personal.GRZXAct;
import com.ali.hzplc.mbl.android.mdl.AttrBean;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.alibaba.wireless.security.jaq.SecurityVerification;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHelper
{
	// 安全验证类型
	public final static String SECURITY_VERIFY_TYPE_LOGIN = "Login";
	public final static String SECURITY_VERIFY_TYPE_REGISTER = "Register";
	// ISV Access Token操作类型定义
	public final static String ISV_ACCESS_TOKEN_VALIDATING = "validate_token";
	public final static String ISV_ACCESS_TOKEN_REFRESHING = "refresh_token";
	// 刷新ISV Access Token的目的
	public final static int REFRESH_ISV_TOKEN_4_LOGON = 0;
	public final static int REFRESH_ISV_TOKEN_4_CANCEL = 1;
	public final static int REFRESH_ISV_TOKEN_4_POST_USER_INFO = 2;
	public final static int REFRESH_ISV_TOKEN_4_RESETPSW = 3;
	// 登录操作上下文Context对象
	private Context mCtx;
	// 单例
	private static AccountHelper INSTANCE;
	/**
	 * Lock object used only while the singleton is first created in GetInstance.
	 */
	private static Object LOCK = new Object();
	// 登录成功后，待打开的页面
	private Intent mIntentAfterLogon = null;
	// 注销成功后，待打开的页面
	private Intent mIntentAfterCancel = null;
	/**
	 * Set by the success callback in logonISV from the digest response. doLogonISV reads it to
	 * build its pm parameter, so it is overwritten on every login attempt.
	 */
	private String mNonce;
	/**
	 * Holds the timestamp from the same digest response as mNonce. It is the last part of the pm
	 * string built in doLogonISV.
	 */
	private String mMillis;
	
	/**
	 * Called only from the code 200 branch of chkIdntty4CrdbUser, with no null check there. It
	 * must be set through setOnAccCrdbChkLstn before that check's response arrives.
	 */
	private OnAccCrdbChkLstn mOnAccCrdbChkLstn;

	/**
	 * 设置由身份证号码、姓名构成的核查帐号是否具有征信资格变化的监听器
	 * @param mListener 变化监听器对象
	 */
	public void setOnAccCrdbChkLstn(OnAccCrdbChkLstn mListener)
	{
		this.mOnAccCrdbChkLstn = mListener;
	}
	
	/**
	 * Private so that instances come only from GetInstance.
	 */
	private AccountHelper(Context ctx)
	{
		mCtx = ctx;
	}

	/**
	 * @param ctx 上下文对象
	 * @return 单例实例对象
	 */
	public static AccountHelper GetInstance(Context ctx)
	{
		// Every call gets the same instance, which then works with that caller's context. Many
		// methods cast mCtx to Activity, so the context must be an Activity or those casts throw
		// ClassCastException.
		if (INSTANCE == null)
		{
			synchronized (LOCK)
			{
				INSTANCE = new AccountHelper(ctx);
			}
		}
		// The context is replaced on every call. Callbacks still in flight use whatever mCtx holds
		// when they run, not the context that was current when their request was sent.
		INSTANCE.mCtx = ctx;
		return INSTANCE;
	}

	/**
	 * 注册ISV帐号
	 * @param token access token
	 * @param userID 郡众网用户ID
	 */
	private void regISV(final String token, final String userID)
	{
		/**
		 * 成功回调方法
		 */
		Response.Listener<String> scsLstn = new Response.Listener<String>()
		{

			@Override
			public void onResponse(String response)
			{
				try
				{
					MobclickAgent.onEvent(mCtx, "click_register");
					updatePersonalUI();
					// After registration succeeds, the user is marked logged out and a normal
					// login runs with the same authorization code. Registration therefore ends in
					// the same state as a plain login. The argument order changes here: regISV
					// takes (token, userID) but logonISV takes (userID, token).
					SessionManager.getInstance().getUser()
							.setLoginStatus(User.LOGIN_STATUS_NO);
					logonISV(userID, token, IdentityHelper.QUERY_IDENTTIY_STATUS_AFTER_LOGON_FOR_NORMAL);
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		};
		/**
		 * 失败回调方法
		 */
		Response.ErrorListener flrLstn = new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Re-enables the login button, then toasts the Volley error. With an empty default
				// message, the toast text starts with ": ".
				updatePersonalUI();
				showVolleyError(error, "");
			}
		};
		String pm;
		String actId;
		Map<String, String> params = new HashMap<String, String>();
		try
		{
			// The token and the user ID are encrypted separately under the JAQ key, and the key
			// itself also goes into the "key" parameter.
			pm = new SecurityCipher(mCtx).encryptString(token, HZPlcApp.GetInstance().getJAQSecurityKey());
			actId = new SecurityCipher(mCtx).encryptString(userID,
					HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("pm", pm);
			params.put("actId", actId);
			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			SvcCallHelper
					.GetInstance(mCtx)
					.postStringRequest(
							HZPlcApp.GetInstance().getISVSvcCallURLRegist(),
							scsLstn, flrLstn, params);
		} catch (JAQException e)
		{
			// If encryption fails, no request is sent and only the login button is re-enabled.
			updatePersonalUI();
			e.printStackTrace();
		}
	}

	/**
	 * 初次登录ISV
	 * @param userID 用户ID
	 * @param token 访问ISV Access Token
	 * @param what 检查类型
	 */
	private void doLogonISV(final String userID, final String token, final int what)
	{
		Response.Listener<String> scsLstn;
		Response.ErrorListener flrLstn;
		try
		{
			scsLstn = new Response.Listener<String>()
			{

				@Override
				public void onResponse(String rsp)
				{
					JSONObject json;
					try
					{
						//userid:用户ID, mobile:手机号码,token_expires_in:token有限期秒数,id_card:身份证号码, 
						//access_token:访问ISV开发者的Access Token,refresh_expires_in:刷新token有效期秒数, name:姓名, 
						//token_time:登录时间戳(毫秒), live_token:TokenA,isTrusty:是否托管用户(true=是托管用户, false:否),
						if (what == IdentityHelper.QUERY_IDENTTIY_STATUS_AFTER_LOGON_FOR_NORMAL)
						{
							// Records a different analytics event depending on the purpose. Any
							// value other than the normal-login code counts as a password reset.
							MobclickAgent.onEvent(mCtx, "click_login");
						} else
						{
							MobclickAgent.onEvent(mCtx, "click_reset_password");
						}
						// This login response arrives encrypted and is decrypted with the same JAQ
						// key before parsing. The response in logonISV is parsed as plain JSON.
						String userInfo = new SecurityCipher(mCtx).decryptString(rsp.toString(), HZPlcApp.GetInstance().getJAQSecurityKey());
						json = new JSONObject(userInfo);
						// Using toString on the raw value accepts both a numeric 200 and the
						// string "200". A missing code, or any other value, counts as a failed
						// login.
						if ((json.opt("code") == null)
								|| (!json.opt("code").toString().equals("200")))
						{
							onLoginFail();
							Toast.makeText(mCtx, R.string.aliacc_user_dlsb, Toast.LENGTH_SHORT).show();
						} else
						{
							User user = SessionManager.getInstance().getUser();
							AttrBean idCardAttrBean = new AttrBean();
							AttrBean tokenAAttrBean = new AttrBean();
							AttrBean nameAttrBean = new AttrBean();
							user.setLastLoginAliAccToken(token);
							// Fields here follow one pattern. A missing key, or a JSON null,
							// becomes "". For example {"actid":null} gives optString "null", which
							// maps to "".
							user.setID((json.opt("actid") == null)
									|| json.optString("actid")
											.equals("null") ? "" : json
									.optString("actid"));
							user.setTokenTime((json.opt("token_time") == null)
									|| json.optString("token_time").equals(
											"null") ? "" : json
									.optString("token_time"));
							// The mobile number is only overwritten when the response carries a
							// real value. Otherwise the stored number is kept.
							if ((json.opt("mobile") != null)
									&& !json.optString("mobile").equals("null"))
								user.setTelNum(json.optString("mobile"));
							String access_token = ((json
									.opt("access_token") == null)
									|| json.optString("access_token").equals(
											"null") ? "" : json
									.optString("access_token"));
							user.setLastLoginISVToken(access_token);
							String identityIDCard = ((json.opt("id_card") == null)
									|| json.optString("id_card").equals("null") ? ""
									: json.optString("id_card"));
							// A non-empty ID card from the server is marked uploaded. This is the
							// same flag doPostUserIdentityInfo2ISV sets after a successful post.
							// An empty value is stored as "" and marked not uploaded.
							if(!identityIDCard.equals(""))
							{
								idCardAttrBean.setValue(identityIDCard);
								idCardAttrBean.setUpload(true);
							}
							else
							{
								idCardAttrBean.setValue("");
								idCardAttrBean.setUpload(false);
							}
							user.setID_card(idCardAttrBean);
							String identityTokenA = ((json
									.opt("live_token") == null)
									|| json.optString("live_token")
											.equals("null") ? "" : json
									.optString("live_token"));
							if(!identityTokenA.equals(""))
							{
								tokenAAttrBean.setValue(identityTokenA);
								tokenAAttrBean.setUpload(true);
							}
							else
							{
								tokenAAttrBean.setValue("");
								tokenAAttrBean.setUpload(false);
							}
							user.setTokenA(tokenAAttrBean);
							String identityName =  ((json.opt("name") == null)
									|| json.optString("name").equals("null") ? ""
									: json.optString("name"));
							if(!identityName.equals(""))
							{
								nameAttrBean.setValue(identityName);
								nameAttrBean.setUpload(true);
							}
							else
							{
								nameAttrBean.setValue("");
								nameAttrBean.setUpload(false);
							}
							user.setIdentityName(nameAttrBean);
							// If isTrusty is missing, the user counts as not trusty.
							user.setIsTrusty((json.opt("isTrusty") == null) ? false : json.optBoolean("isTrusty"));
							// 是否是托管帐号
							if (user.isIsTrusty() && (user.getIdentityStatus() != User.IDENTITY_STATUS_YES))
							{
								mCtx.startActivity(new Intent(mCtx, IdentityGuideAct.class));
								user.setIsTrusty(false);
							}
							// Starts the identity-status query asynchronously with the same
							// purpose code. loop2ChkUsrIdttSt polls this query's fetch state.
							IdentityHelper.GetInstance((Activity) mCtx).qryIdentityStatus(user.getID(), user.getTelNum(), null, what);
							user.setLoginStatus(User.LOGIN_STATUS_YES);
							Intent intent = new Intent();
							intent.setAction(HomePageAct.AUTH_LOGIN_ACTION);
							LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mCtx);
							lbm.sendBroadcast(intent);
							// The user is marked logged in and the login broadcast is sent before
							// saving. WriteUser's return value becomes the session user.
							SessionManager.getInstance().setUser(User.WriteUser(user, mCtx));
							// When a target intent is waiting, it opens only after the identity
							// status is known or the wait times out. Otherwise the home page is
							// shown at once.
							if(mIntentAfterLogon != null)
							{
								loop2ChkUsrIdttSt();
							}
							else
							{
								showHomePage(null);
							}
							MobclickAgent.onProfileSignIn(user.getID());
						}
						
					} catch (Exception ex)
					{
						ex.printStackTrace();
						onLoginFail();
						Toast.makeText(mCtx, R.string.aliacc_user_dlsb,
								Toast.LENGTH_SHORT).show();
					}
				}
			};
			flrLstn = new Response.ErrorListener()
			{

				@Override
				public void onErrorResponse(VolleyError error)
				{
					showVolleyError(error, "");
					onLoginFail();
					Toast.makeText(mCtx, R.string.aliacc_user_dlsb,
							Toast.LENGTH_SHORT).show();
				}
			};
			// The nonce, user ID, token and timestamp are joined with no separators before
			// encryption. For example nonce "n1", user "u", token "t" and timestamp "123" give
			// "n1ut123".
			String pm = mNonce + userID + token + mMillis;
			pm = new SecurityCipher(mCtx).encryptString(pm, HZPlcApp.GetInstance().getJAQSecurityKey());
			String actId = new SecurityCipher(mCtx).encryptString(userID, HZPlcApp.GetInstance().getJAQSecurityKey());
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("pm", pm);
			params.put("actId", actId);
			SvcCallHelper.GetInstance(mCtx).postStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLLogon(), scsLstn, flrLstn, params);
		} catch (Exception e1)
		{
			onLoginFail();
			Toast.makeText(mCtx, R.string.aliacc_user_dlsb,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 如果存在跳转意图，则检测用户认证的身份信息
	 * <p>说明:在用户登录成功后，如果启动登录的Activity是托管页面，则检查当前帐号的实名认证状态； 
	 * 每秒检查一次用户当前的实名认证状态。</p>
	 */
	private void loop2ChkUsrIdttSt()
	{
		Context ctx = null;
		// The MENU_FROM_WHERE extra picks which live activity hosts the loading dialog, by
		// comparing full class names. A value naming CommExtFunWebViewAct selects
		// BaseExtFunWebViewAct.LoadInstance. Any other value, or no extra, falls back to
		// HomePageAct's instance.
		String chkFromWhere = mIntentAfterLogon.getStringExtra("MENU_FROM_WHERE");
		if ((chkFromWhere != null) && chkFromWhere.equals("com.ali.hzplc.mbl.android.app.more.MoreMenuAct"))
		{
			ctx = MoreMenuAct.LoadInstance();
		} else if((chkFromWhere != null) && chkFromWhere.equals("com.ali.hzplc.mbl.android.app.personal.GRZXAct"))
		{
			ctx = GRZXAct.getInstance();
		} else if((chkFromWhere != null) && chkFromWhere.equals("com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct"))
		{
			ctx = BaseExtFunWebViewAct.LoadInstance();
		} else
		{
			ctx = HomePageAct.getInstance();
		}
		final LoadingDlg dlg = new LoadingDlg(ctx);
		// The dialog cannot be dismissed by the user, so it stays up until the timer task below
		// ends the wait.
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setMsg(R.string.dlg_qry_usr_idtt_st);
		dlg.show();
		// The task first runs after 1 s and then every 1 s, on the Timer's own thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			// Counts down 1000 ms on each tick while the status fetch has not returned. Starting
			// from 30000, it reaches 0 on the 30th tick, and the 31st tick takes the else branch.
			// The wait ends earlier as soon as the status returns.
			long timeout = 30000;
			
			@Override
			public void run()
			{
				if((timeout != 0) && (IdentityHelper.GetInstance((Activity) mCtx).getUserIdentityStatusFetchedState() == IdentityHelper.USER_INDENTITY_STATUS_FETCH_NO_RETURN))
				{
					timeout = timeout - 1000;
				}
				else
				{
					// Stops the timer first so that onAfterLogon runs once. The dialog is then
					// closed and the pending intent is handled.
					timer.cancel();
					dlg.dismiss();
					onAfterLogon();
				}
			}
		}, 1000, 1000);
	}
	
	/**
	 * 登录ISV
	 * @param userID 用户ID
	 * @param token 访问ISV Access Token
	 * @param what 检查类型
	 */
	private void logonISV(final String userID, final String token, final int what)
	{
		Response.Listener<String> scsLstn;
		Response.ErrorListener flrLstn;
		// Parses the digest response as plain JSON. It stores the nonce and timestamp before
		// chaining to doLogonISV, which depends on both.
		scsLstn = new Response.Listener<String>()
		{

			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject json = new JSONObject(response);
					// getString throws if either field is missing. The catch below then treats
					// this as a failed login, and doLogonISV is not called.
					mNonce = json.getString("nonce");
					mMillis = json.getString("timestamp");
					doLogonISV(userID, token, what);
				} catch (Exception ex)
				{
					ex.printStackTrace();
					onLoginFail();
					Toast.makeText(mCtx, R.string.aliacc_user_dlsb,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		flrLstn = new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				showVolleyError(error, "");
				onLoginFail();
				Toast.makeText(mCtx, R.string.aliacc_user_dlsb,
						Toast.LENGTH_SHORT).show();
			}
		};
		// The digest request carries no parameters.
		Map<String, String> params = new HashMap<String, String>();
		SvcCallHelper.GetInstance(mCtx).postStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLGetDigest(), scsLstn, flrLstn, params);
	}

	/**
	 * 登录阿里帐号系统
	 */
	public void aliAccLogon()
	{
		OpenAccountUIService openAccountUIService;
		openAccountUIService = AlibabaSDK
				.getService(OpenAccountUIService.class);
		// mCtx must be an Activity here, because the login UI is shown on it.
		openAccountUIService.showLogin((Activity) mCtx, new LoginCallback()
		{

			@Override
			public void onSuccess(OpenAccountSession session)
			{
				User user;
				user = SessionManager.getInstance().getUser();
				// The scenario value decides the follow-up. 1 runs the Login anti-spam check and
				// then logs on. 2 runs the Register check and registers. 3 marks the user logged
				// out, saves the user, and logs on with the change-password purpose. 4 does
				// nothing. Any other value marks the user logged out without saving.
				switch (session.getScenario())
				{
				case 1:
					// The verification thread runs alongside logonISV, and its result is never
					// waited for or used by the login.
					new SecurityVerificationTask(mCtx, SECURITY_VERIFY_TYPE_LOGIN,
							session.getUserId()).start();
					logonISV(session.getUserId(),
							session.getAuthorizationCode(), IdentityHelper.QUERY_IDENTTIY_STATUS_AFTER_LOGON_FOR_NORMAL);
					break;
				case 2:
					// 注册弹出登陆页面
					new SecurityVerificationTask(mCtx, SECURITY_VERIFY_TYPE_REGISTER,
							session.getUserId()).start();
					regISV(session.getAuthorizationCode(), session.getUserId());
					break;
				case 3:
					user.setLoginStatus(User.LOGIN_STATUS_NO);
					SessionManager.getInstance().setUser(User.WriteUser(user, mCtx));
					logonISV(session.getUserId(),
							session.getAuthorizationCode(),
							IdentityHelper.QUERY_IDENTTIY_STATUS_AFTER_LOGON_FOR_CHANGE_PASSWORD);
					break;
				case 4:
					break;
				default:
					SessionManager.getInstance().getUser().setLoginStatus(User.LOGIN_STATUS_NO);
					break;
				}
			}

			@Override
			@SuppressLint("ResourceAsColor")
			public void onFailure(int code, String msg)
			{
				// Clears the pending intent so that a later login does not open it. Every branch
				// below calls onLoginFail, so each message ends the same way.
				mIntentAfterLogon = null;
				switch (msg)
				{
				case "OPEN_ACCOUNT_REGISTER_CANCEL":
					onLoginFail();
					break;

				case "USER_CANCEL":
					onLoginFail();
					break;
				case "OPEN_ACCOUNT_RESET_PASSWORD_CANCEL":
					onLoginFail();
					break;
				default:
					onLoginFail();
					break;
				}
			}
		});
	}
	
	/**
	 * 重置阿里帐号密码系统
	 * @param dlg 等待对话框
	 */
	public void aliRestPsw(final LoadingDlg dlg)
	{
		// Refreshes the token first. On a code 200 refresh, the RESETPSW purpose makes
		// refreshISVAccessToken call doAliResetPsw with this same dialog, so dlg must not be null.
		dlg.setMsg(R.string.dlg_zxzh_ts_chk_acc);
		refreshISVAccessToken(ISV_ACCESS_TOKEN_REFRESHING, SessionManager.getInstance().getUser().getLastLoginISVToken(), 
				SessionManager.getInstance().getUser().getID(), REFRESH_ISV_TOKEN_4_RESETPSW, dlg);
	}
	
	/**
	 * 重置阿里帐号密码
	 * @param dlg 等待对话框
	 */
	public void doAliResetPsw(final LoadingDlg dlg)
	{
		OpenAccountUIService openAccountUIService;
		openAccountUIService = AlibabaSDK.getService(OpenAccountUIService.class);
		openAccountUIService.showResetPassword((Activity) mCtx, new LoginCallback()
		{

			@Override
			public void onSuccess(OpenAccountSession session)
			{
				if(dlg != null)
				{
					dlg.dismiss();
				}
				User user;
				user = SessionManager.getInstance().getUser();
				updatePersonalUI();
				// Marks the user logged out and saves that before logging in again with the
				// change-password purpose. If the new login fails, the user stays logged out.
				user.setLoginStatus(User.LOGIN_STATUS_NO);
				SessionManager.getInstance().setUser(User.WriteUser(user, mCtx));
				logonISV(session.getUserId(), session.getAuthorizationCode(), IdentityHelper.QUERY_IDENTTIY_STATUS_AFTER_LOGON_FOR_CHANGE_PASSWORD);
			}

			@Override
			public void onFailure(int code, String msg)
			{
				// A failed or cancelled reset only closes the dialog. The login state is left as
				// it was.
				if(dlg != null)
				{
					dlg.dismiss();
				}
			}
		});
	}
	
	/**
	 *  核查由身份证号码、姓名构成的核查帐号是否具有征信资格
	 * @param ID_card 身份证号码
	 * @param name 用户姓名
	 * @param dlg 等待对话框
	 */
	public void chkIdntty4CrdbUser(final String ID_card, final String name, final LoadingDlg dlg)
	{
		// The session user is captured when the call is made, and the response updates that same
		// object.
		final User user = SessionManager.getInstance().getUser();
		/**
		 * 成功回调方法
		 */
		Response.Listener<String> scsLstn = new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				if(dlg != null) dlg.dismiss();
				
				try
				{
					JSONObject json = new JSONObject(response);
					//a)	Callback性状：{"code":"状态值", "actId":”用户ID”, “token”:“ “, “ live_token” : “”, “isTrusty”:“”, “validataCode” :“”}
					//b)	Code值：200:征信核查成功，100:征信核查失败，407:签名错误/参数错误
					//c)	isTrusty:True，用户是蚂蚁托管用户，False，用户是支付宝渠道用户
					//d)	ValidataCode值：1：验证成功，0：验证失败
					if(json.opt("code") != null)
					{
						// optInt accepts the code as a number or as a numeric string. A
						// non-numeric code gives 0 and falls to default.
						switch(json.optInt("code"))
						{
						case 200:
							// Only validataCode 1 stores the ID card, live token and name, each
							// marked uploaded, and reports true. These changes stay in memory,
							// because this method never calls User.WriteUser.
							if(json.optInt("validataCode") == 1)
							{
								String token = ((json.opt("live_token") == null) || json.optString("live_token").equals("null") ? ""
										: json.optString("live_token"));
								user.setID_card(new AttrBean(ID_card, true));
								user.setTokenA(new AttrBean(token, true));
								user.setIdentityName(new AttrBean(name, true));
								mOnAccCrdbChkLstn.onChkRslt(true);
							}
							else
							{
								mOnAccCrdbChkLstn.onChkRslt(false);
							}
							break;
						// For codes 100 and 407, and for unknown codes, only a toast or nothing
						// happens. The listener is not called, so the caller gets no result.
						case 100:
							Toast.makeText(mCtx, "请求失败", Toast.LENGTH_SHORT).show();
							break;
						case 407:
							Toast.makeText(mCtx, "参数错误", Toast.LENGTH_SHORT).show();
							break;
						default:
							break;
						}
					}
					else
					{
						Toast.makeText(mCtx, "数据中不含code", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
					Toast.makeText(mCtx, "json转化异常", Toast.LENGTH_SHORT).show();
				}
			}
		};
		/**
		 * 失败回调方法
		 */
		Response.ErrorListener flrLstn = new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				if(dlg != null) dlg.dismiss();
				Toast.makeText(mCtx, R.string.aliacc_user_auth_token_server_err,Toast.LENGTH_SHORT).show();
			}
		};
		
		Map<String, String> params = new HashMap<String, String>();
		String actId;
		String idCard;
		String name4param;
		try
		{
			// The user ID, ID card and name are encrypted, while the access token is sent as
			// stored.
			actId = new SecurityCipher(mCtx).encryptString(user.getID(), HZPlcApp.GetInstance().getJAQSecurityKey());
			idCard = new SecurityCipher(mCtx).encryptString(ID_card, HZPlcApp.GetInstance().getJAQSecurityKey());
			name4param = new SecurityCipher(mCtx).encryptString(name, HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("actId", actId);
			params.put("idCard", idCard);
			params.put("name", name4param);
			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("access_token", user.getLastLoginISVToken());
			SvcCallHelper.GetInstance(mCtx).postStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLCredibleUser(), scsLstn, flrLstn, params);
		} catch (JAQException e)
		{
			e.printStackTrace();
			if(dlg != null) dlg.dismiss();
		}
	}
	
	/**
	 * 验证ISV Access Token
	 * @param accessToken ISV Access Token
	 * @param what 检查ISV Access Token的目的
	 * @param dlg 等待对话框
	 */
	public void processISVAccessToken(final String operType, final String accessToken, final String userId, final int what, final LoadingDlg dlg)
	{
		// 成功回调方法
		Response.Listener<String> scsLstn = new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					// Validation responses are parsed as plain JSON. Refresh responses, in
					// refreshISVAccessToken, are decrypted first.
					JSONObject json = new JSONObject(response);
					// The response is acted on only for the validate operation and only when a
					// code is present. Otherwise nothing happens, not even closing the dialog.
					if ((operType.equals(ISV_ACCESS_TOKEN_VALIDATING) && (json.opt("code") != null)))
					{
						// A code that is not numeric makes parseInt throw. The catch below then
						// handles it like a failure.
						switch (Integer.parseInt(json.opt("code").toString()))
						{
						// 200:验证成功，100:ISV Access Token失效，201:服务端异常，其他:错误
						case 200:
							if(what == REFRESH_ISV_TOKEN_4_CANCEL)
							{
								// The cancel purpose calls setMsg directly, so the dialog must not
								// be null for that purpose.
								dlg.setMsg(R.string.dlg_zxzh_ts_can_ing);
								cancelAccFromISV(dlg);
							}
							else if (what == REFRESH_ISV_TOKEN_4_POST_USER_INFO)
							{
								doPostUserIdentityInfo2ISV();
							} 
							else
							{
								// Covers every purpose other than cancel and post-user-info. It
								// marks the user logged in and saves the user. It then starts
								// HomePageAct if no instance exists, or else finishes StartAct.
								String message = mCtx.getResources().getString(
										R.string.aliacc_user_auth_token_succeed);
								// 设置用户状态为登录
								User u = SessionManager.getInstance().getUser();
								u.setLoginStatus(User.LOGIN_STATUS_YES);
								SessionManager.getInstance().setUser(
										User.WriteUser(u, mCtx));
								if(HomePageAct.getInstance() == null)
								{
									Intent intent = new Intent();
									intent.putExtra("MESSAGE", message);
									intent.setClass(mCtx, HomePageAct.class);
									mCtx.startActivity(intent);
								}
								else
								{
									StartAct.getInstance().finish();
								}
								
							}
							break;
						case 100:
							// An expired token (code 100) is refreshed with the same purpose and
							// dialog. After a successful refresh, the same follow-up step then
							// runs.
							refreshISVAccessToken(ISV_ACCESS_TOKEN_REFRESHING, accessToken, userId, what, dlg);
							break;
						// Server error and parameter error only close the dialog. The logged-in
						// state is reverted only when the purpose is logon.
						case 201:
							if (dlg != null)
								dlg.dismiss();
							if (what == REFRESH_ISV_TOKEN_4_LOGON)
								onLoginFail();
							break;
						case 407:
							if (dlg != null)
								dlg.dismiss();
							if (what == REFRESH_ISV_TOKEN_4_LOGON)
								onLoginFail();
							break;
						default:
							if (dlg != null)
								dlg.dismiss();
							if (what == REFRESH_ISV_TOKEN_4_LOGON)
								onLoginFail();
							break;
						}
					}
				} catch (Exception ex)
				{
					ex.printStackTrace();
					if (dlg != null)
						dlg.dismiss();
					if (what == REFRESH_ISV_TOKEN_4_LOGON)
						onLoginFail();
				}
			}
		};
		// 失败回调方法
		Response.ErrorListener flrLstn = new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				if (dlg != null)
					dlg.dismiss();
				// Network errors are shown and reverted only for the logon purpose. For other
				// purposes, only the dialog is closed.
				if (what == REFRESH_ISV_TOKEN_4_LOGON)
				{
					showVolleyError(error, 
							mCtx.getResources().getString(R.string.aliacc_user_auth_token_fail));
					onLoginFail();
				}
			}
		};		
		Map<String, String> params = new HashMap<String, String>();
		java.lang.String actId;
		try
		{
			// Only the user ID is encrypted. grant_type carries operType, which lets the same
			// AuthToken URL serve both validate and refresh.
			actId = new SecurityCipher(mCtx).encryptString(userId, HZPlcApp.GetInstance().getJAQSecurityKey());
			// 验证ISV Access Token
			params.put("grant_type", operType);
			params.put("access_token", accessToken);
			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("actId", actId);
			SvcCallHelper
					.GetInstance(mCtx)
					.postStringRequest(
							HZPlcApp.GetInstance().getISVSvcCallURLAuthToken(),
							scsLstn, flrLstn, params);
		} catch (JAQException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * 更新ISV Access Token
	 * @param accessToken ISV Access Token
	 * @param what 检查ISV Access Token的目的
	 * @param dlg 等待对话框
	 */
	private void refreshISVAccessToken(final String operType, final String accessToken, final String userID, final int what, final LoadingDlg dlg)
	{
		// 成功回调方法
		Response.Listener<String> scsLstn = new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					// Refresh responses arrive encrypted and are decrypted with the JAQ key before
					// parsing.
					String userInfo = new SecurityCipher(mCtx).decryptString(response, HZPlcApp.GetInstance().getJAQSecurityKey());
					JSONObject json = new JSONObject(userInfo);
					if ((operType.equals(ISV_ACCESS_TOKEN_REFRESHING) && (json.opt("code") != null)))
					{
						switch (json.optInt("code"))
						{
						// 200:获取成功，100:refresh token失效，404:无此Refresh token，201:服务端异常，其他:错误
						case 200:
							// A missing key gives "" from optString, and a JSON null gives "null",
							// which is also mapped to "".
							String access_token = ((json
									.optString("access_token") == null)
									|| json.optString("access_token")
											.equals("null") ? "" : json
									.optString("access_token"));
							// An empty token fails only the logon purpose. For other purposes the
							// empty token is stored and the follow-up step still runs.
							if(what == REFRESH_ISV_TOKEN_4_LOGON)
							{
								if(access_token.equals(""))
								{
									if (dlg != null)
										dlg.dismiss();
									onLoginFail();
									break;
								}
							}
							// 设置用户状态为登录
							User user = SessionManager.getInstance().getUser();
							user.setLastLoginISVToken(access_token);
							user.setLoginStatus(User.LOGIN_STATUS_YES);
							user.setTokenExpiresIn(json.optLong("token_expires_in"));
							user.setTokenTime(json.optString("token_time"));
							SessionManager.getInstance().setUser(
									User.WriteUser(user, mCtx));
							// The purpose picks the next step: cancel goes to cancelAccFromISV,
							// post-user-info to doPostUserIdentityInfo2ISV, and reset to
							// doAliResetPsw. Any other purpose closes the dialog and shows home
							// with the success message.
							if(what == REFRESH_ISV_TOKEN_4_CANCEL)
							{
								dlg.setMsg(R.string.dlg_zxzh_ts_can_ing);
								cancelAccFromISV(dlg);
							}
							else if (what == REFRESH_ISV_TOKEN_4_POST_USER_INFO)
							{
								doPostUserIdentityInfo2ISV();
							} 
							else if (what == REFRESH_ISV_TOKEN_4_RESETPSW)
							{
								doAliResetPsw(dlg);
							} 
							else
							{
								if (dlg != null)
									dlg.dismiss();
								String message = mCtx.getResources().getString(
										R.string.aliacc_user_auth_token_succeed);
								showHomePage(message);
							}
							break;
						// Each error code, and any unknown code, closes the dialog. Login is
						// reverted only for the logon purpose.
						case 407:
							if (dlg != null)dlg.dismiss();
							if (what == REFRESH_ISV_TOKEN_4_LOGON)
							{
								onLoginFail();
							}
							break;	
						case 100:
							if (dlg != null)dlg.dismiss();
							if (what == REFRESH_ISV_TOKEN_4_LOGON)
							{
								onLoginFail();
							}
							break;
						case 404:
							if (dlg != null)dlg.dismiss();
							if (what == REFRESH_ISV_TOKEN_4_LOGON)
							{
								onLoginFail();
							}
							break;
						case 201:
							if (dlg != null)dlg.dismiss();
							if (what == REFRESH_ISV_TOKEN_4_LOGON)
							{
								onLoginFail();
							}
							break;
						case -1:
							if (dlg != null)
								dlg.dismiss();
							if (what == REFRESH_ISV_TOKEN_4_LOGON)
								onLoginFail();
							break;
						default:
							if (dlg != null)
								dlg.dismiss();
							if (what == REFRESH_ISV_TOKEN_4_LOGON)
								onLoginFail();
							break;
						}
					}
				} catch (Exception ex)
				{
					ex.printStackTrace();
					if (dlg != null)
						dlg.dismiss();
					if (what == REFRESH_ISV_TOKEN_4_LOGON)
						onLoginFail();
				}
			}
		};
		// 失败回调方法
		Response.ErrorListener flrLstn = new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				if (dlg != null)
					dlg.dismiss();
				if (what == REFRESH_ISV_TOKEN_4_LOGON)
				{
					showVolleyError(error, 
							mCtx.getResources()
									.getString(R.string.aliacc_user_auth_token_fail));
					onLoginFail();
				}
			}
		};	
		java.lang.String actId;
		Map<String, String> params = new HashMap<String, String>();
		try
		{
			actId = new SecurityCipher(mCtx).encryptString(userID, HZPlcApp.GetInstance().getJAQSecurityKey());
			// 更新ISV Access Token
			params.put("grant_type", operType);
			params.put("access_token", accessToken);
			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("actId", actId);
			SvcCallHelper
					.GetInstance(mCtx)
					.postStringRequest(
							HZPlcApp.GetInstance().getISVSvcCallURLAuthToken(),
							scsLstn, flrLstn, params);
		} catch (JAQException e)
		{
			e.printStackTrace();
		}			
	}
	
	/**
	 * 上传用户身份信息到ISV
	 */
	public void postUserIdentityInfo2ISV()
	{
		// Refreshes the token first with a null dialog. The post-user-info purpose then leads to
		// doPostUserIdentityInfo2ISV.
		refreshISVAccessToken(ISV_ACCESS_TOKEN_REFRESHING, SessionManager.getInstance().getUser().getLastLoginISVToken(), SessionManager.getInstance().getUser().getID(), REFRESH_ISV_TOKEN_4_POST_USER_INFO, null);
	}
	
	/**
	 * 上传用户身份信息到ISV
	 */
	private void doPostUserIdentityInfo2ISV()
	{
		// Captures the session user. Its three identity attributes supply the values sent and
		// receive the resulting upload flags.
		final User user = SessionManager.getInstance().getUser();
		// 成功回调方法
		Response.Listener<String> scsLstn = new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject json = new JSONObject(response);
					// A code other than 200 only shows a toast. The upload flags keep their
					// current values.
					switch (Integer.parseInt(json.opt("code").toString()))
					{
					// 成功
					case 200:
						// On success, all three attributes are marked uploaded and the user is
						// saved.
						user.getID_card().setUpload(true);
						user.getTokenA().setUpload(true);
						user.getIdentityName().setUpload(true);
						SessionManager.getInstance().setUser(User.WriteUser(user, mCtx));
						break;
					default:
						Toast.makeText(mCtx, R.string.aliacc_user_auth_save_fail,Toast.LENGTH_SHORT).show();
						break;
					}
						
				} catch (Exception ex)
				{
					// A parse failure marks all three attributes not uploaded and saves the user,
					// so they count as not uploaded.
					ex.printStackTrace();
					user.getID_card().setUpload(false);
					user.getTokenA().setUpload(false);
					user.getIdentityName().setUpload(false);
					SessionManager.getInstance().setUser(User.WriteUser(user, mCtx));
					Toast.makeText(mCtx, R.string.aliacc_user_auth_save_fail,Toast.LENGTH_SHORT).show();
				}
			}
		};
		// 失败回调方法
		Response.ErrorListener flrLstn = new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				user.getID_card().setUpload(false);
				user.getTokenA().setUpload(false);
				user.getIdentityName().setUpload(false);
				SessionManager.getInstance().setUser(User.WriteUser(user, mCtx));
				showVolleyError(error, 
							mCtx.getResources().getString(R.string.aliacc_user_auth_save_fail));
			}
		};
		
		java.lang.String actId;
		java.lang.String idCard;
		java.lang.String name;
		java.lang.String liveToken;
		Map<String, String> params = new HashMap<String, String>();
		// Reads the current values before encryption. All four values are encrypted under the JAQ
		// key, while the access token is sent as stored.
		actId = user.getID();
		idCard = user.getID_card().getValue();
		name = user.getIdentityName().getValue();
		liveToken = user.getTokenA().getValue();
		try
		{
			actId = new SecurityCipher(mCtx).encryptString(actId, HZPlcApp.GetInstance().getJAQSecurityKey());
			idCard = new SecurityCipher(mCtx).encryptString(idCard, HZPlcApp.GetInstance().getJAQSecurityKey());
			name = new SecurityCipher(mCtx).encryptString(name, HZPlcApp.GetInstance().getJAQSecurityKey());
			liveToken = new SecurityCipher(mCtx).encryptString(liveToken, HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("actId", actId);
			params.put("idCard", idCard);
			params.put("name", name);
			params.put("liveToken", liveToken);
			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("access_token", user.getLastLoginISVToken());
			SvcCallHelper.GetInstance(mCtx).postStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLPostUserInfo(), scsLstn, flrLstn, params);
		} catch (JAQException e)
		{
			// If encryption fails, no request is sent and the attributes are saved as not
			// uploaded.
			e.printStackTrace();
			user.getID_card().setUpload(false);
			user.getTokenA().setUpload(false);
			user.getIdentityName().setUpload(false);
			SessionManager.getInstance().setUser(User.WriteUser(user, mCtx));
		}
	}
	
	/**
	 * 获取TokenA并以此刷新WebView
	 */
	public void fetchTokenAFromISV()
	{
		// 成功回调方法
		Response.Listener<String> scsLstn = new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					// Parsed as plain JSON. Only a code whose text is "200" updates the token.
					JSONObject json = new JSONObject(response);
					if ((json.opt("code") != null) && (json.opt("code").toString().equals("200")))
					{
						String tokenA = ((json.opt("live_token") == null) || json.optString("live_token")
								.equals("null") ? "" : json.optString("live_token"));
						User user = SessionManager.getInstance().getUser();
						// An empty live token is stored as a default AttrBean. A non-empty one is
						// stored marked uploaded. The user is saved either way.
						user.setTokenA(tokenA.equals("") ? new AttrBean() : new AttrBean(tokenA, true));
						SessionManager.getInstance().setUser(User.WriteUser(user, mCtx));
						// mCtx must be a BaseExtFunWebViewAct here. Its web view is reloaded, or
						// the activity is finished if it has no web view.
						if(((BaseExtFunWebViewAct) mCtx).getWebView() != null)
						{
							((BaseExtFunWebViewAct) mCtx).getWebView().reload();
						}
						else
						{
							((Activity) mCtx).finish();
						}
					} else
					{
						// Any code other than 200 shows the error toast and finishes the activity.
						Toast.makeText(mCtx, R.string.isv_user_qzsyc, Toast.LENGTH_SHORT).show();
						((Activity)mCtx).finish();
					}
				} catch (JSONException e)
				{
					Toast.makeText(mCtx, R.string.isv_user_qzsyc, Toast.LENGTH_SHORT).show();
					((Activity)mCtx).finish();
				}
			}
		};
		// 失败回调方法
		Response.ErrorListener flrLstn = new Response.ErrorListener()
		{
			// A network error also finishes the activity, with the same toast.
			@Override
			public void onErrorResponse(VolleyError error)
			{
				((Activity)mCtx).finish();
				Toast.makeText(mCtx, R.string.isv_user_qzsyc, Toast.LENGTH_SHORT).show();
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		try
		{
			User u = SessionManager.getInstance().getUser();
			java.lang.String actId = new SecurityCipher(mCtx).encryptString(u.getID(), HZPlcApp.GetInstance().getJAQSecurityKey());
			// Uses the same AuthToken URL as validate and refresh, but sends query_type instead of
			// grant_type.
			params.put("query_type", "query_tokena");
			params.put("access_token", u.getLastLoginISVToken());
			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("actId", actId);
			SvcCallHelper
					.GetInstance(mCtx)
					.postStringRequest(
							HZPlcApp.GetInstance().getISVSvcCallURLAuthToken(),
							scsLstn, flrLstn, params);
		} catch (JAQException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 注销账户
	 * @param dlg 等待对话框
	 */
	public void cancelAcc(LoadingDlg dlg)
	{
		// Starts a chain of calls. A validated token leads straight to cancelAccFromISV. An
		// expired token (code 100) is refreshed first and then leads to cancelAccFromISV. The
		// dialog must not be null, since setMsg is called on it at once.
		MobclickAgent.onEvent(mCtx, "click_cancel");
		dlg.setMsg(R.string.dlg_zxzh_ts_chk_acc);
		processISVAccessToken(ISV_ACCESS_TOKEN_VALIDATING, SessionManager.getInstance().getUser().getLastLoginISVToken(), SessionManager.getInstance().getUser().getID(), REFRESH_ISV_TOKEN_4_CANCEL, dlg);
	}
	
	/**
	 * 从ISV平台注销账户
	 * @param dlg 等待对话框
	 */
	private void cancelAccFromISV(final LoadingDlg dlg)
	{
		// 成功回调方法
		Response.Listener<String> scsLstn = new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					// The dialog is closed before the response is parsed, so it closes on every
					// outcome.
					if(dlg != null) dlg.dismiss();
					JSONObject json = new JSONObject(response);
					// Either "1" or "200" counts as a successful cancellation.
					if ((json.opt("code") != null)&& (json.opt("code").toString().equals("1") || json.opt("code").toString().equals("200")))
					{
						// On success, the bound-account flag is cleared, the cancel broadcast is
						// sent, and the user is reset and saved. onAfterCancel then opens
						// mIntentAfterCancel, so setIntentAfterCancel must be called before
						// cancelAcc.
						SysPreferenceManager.getInstance().setBoundAccount(false);
						Intent intent = new Intent();
						intent.setAction(HomePageAct.AUTH_CANCEL_ACTION);
						LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mCtx);
						lbm.sendBroadcast(intent);
						User user = SessionManager.getInstance().getUser();
						user.resetUser();
						SessionManager.getInstance().setUser(User.WriteUser(user, mCtx));
						onAfterCancel();
						MobclickAgent.onProfileSignOff();
					} 
					else
					{
						Toast.makeText(mCtx, mCtx.getResources().getString(R.string.aliacc_user_logout_err), Toast.LENGTH_LONG).show();
						if(dlg != null) dlg.dismiss();
					}
				} catch(Exception ex)
				{
					ex.printStackTrace();
					if(dlg != null) dlg.dismiss();
				}
			}
		};
		// 失败回调方法
		Response.ErrorListener flrLstn = new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				if(dlg != null) dlg.dismiss();
				showVolleyError(error, "");
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		try
		{
			// pm is the encrypted user ID, and the access token is sent as stored.
			java.lang.String pm = new SecurityCipher(mCtx).encryptString(SessionManager.getInstance().getUser().getID(), HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("pm", pm);
			params.put("access_token", SessionManager.getInstance().getUser().getLastLoginISVToken());
			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			SvcCallHelper
					.GetInstance(mCtx)
					.postStringRequest(
							HZPlcApp.GetInstance().getISVSvcCallURLCancel(),
							scsLstn, flrLstn, params);
		} catch (JAQException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回应用主界面
	 * @param msg 用户提示消息，该参数可为空
	 */
	public void showHomePage(String msg)
	{
		// If no HomePageAct instance exists, it is started with the message as the MESSAGE extra,
		// which may be null. Otherwise StartAct is finished, which requires a live StartAct
		// instance.
		if(HomePageAct.getInstance() == null)
		{
			Intent intent = new Intent();
			intent.putExtra("MESSAGE", msg);
			intent.setClass(mCtx, HomePageAct.class);
			mCtx.startActivity(intent);
		}
		else
		{
			StartAct.getInstance().finish();
		}
	}

	/**
	 * 登录/登出后，刷新个人信息界面的UI状态
	 */
	public void updatePersonalUI()
	{
		// Acts only when both the image view and the login button exist. GRZXAct.getInstance must
		// return an instance.
		if ((GRZXAct.getInstance().getGRZXImgV() != null)
				&& (GRZXAct.getInstance().getGRZXLoginBtn() != null))
		{
			GRZXAct.getInstance()
					.getGRZXLoginBtn().setEnabled(true);
			GRZXAct.getInstance().getGRZXLoginBtn()
					.setBackgroundResource(R.drawable.grzx_djdl_btnbg_selector);
		}
	}

	/**
	 * 登录失败错误处理
	 */
	public void onLoginFail()
	{
		// Marks the user logged out and saves the user. It then returns to the home page and
		// re-enables the login button.
		SessionManager.getInstance().getUser()
				.setLoginStatus(User.LOGIN_STATUS_NO);
		SessionManager.getInstance().setUser(
				User.WriteUser(SessionManager
						.getInstance().getUser(), mCtx));
		showHomePage(null);
		updatePersonalUI();
	}

	/**
	 * 设置登录后待跳转的意图对象
	 * @param intent
	 */
	public void setIntentAfterLogon(Intent intent)
	{
		// doLogonISV reads this intent to choose between polling the identity status and showing
		// home. onAfterLogon later opens it.
		mIntentAfterLogon = intent;
	}

	/**
	 * 登录成功后处理：启动用户待估权的功能模块
	 */
	private void onAfterLogon()
	{
		// The intent opens only if MENU_IDENTITY_FLAG is not "1" or the identity status is YES;
		// after opening, the intent is cleared. Otherwise the user is sent on by identity: trusty
		// users to IdentityGuideAct, status NO to PrivilegeAct, any other status to
		// showIndentityStatus. In those cases the intent is kept.
		String startMenuBaseOnIndentity = mIntentAfterLogon.getStringExtra("MENU_IDENTITY_FLAG");
		User user = SessionManager.getInstance().getUser();
		if((startMenuBaseOnIndentity != null) && startMenuBaseOnIndentity.equals("1")
				&& (user.getIdentityStatus() != User.IDENTITY_STATUS_YES))
		{
			if(user.isIsTrusty())
			{
				mCtx.startActivity(new Intent(mCtx, IdentityGuideAct.class));
			} else
			{
				if(user.getIdentityStatus() == User.IDENTITY_STATUS_NO)
				{
					mCtx.startActivity(new Intent(mCtx, PrivilegeAct.class));
				}
				else
				{
					IdentityHelper.GetInstance(
							(Activity) mCtx).showIndentityStatus(user.getID(), user.getTelNum());
				}
			}
		} else
		{
			mCtx.startActivity(mIntentAfterLogon);
			mIntentAfterLogon = null;
		}
	}
	
	/**
	 * 注销成功后，设置意图
	 * @param intent
	 */
	public void setIntentAfterCancel(Intent intent)
	{
		mIntentAfterCancel = intent;
	}
	
	/**
	 * 注销成功后处理：返回应用主界面
	 */
	private void onAfterCancel()
	{
		// Opens the intent set by setIntentAfterCancel, then clears it so it is used once.
		mCtx.startActivity(mIntentAfterCancel);
		mIntentAfterCancel = null;
	}
	
	/**
	 * 显示网络请求错误详细信息
	 * @param err
	 * @param dftMsg
	 */
	public void showVolleyError(VolleyError err, String dftMsg)
	{
		// A null error shows nothing. Errors are classified by the prefix of their toString, which
		// begins with the Volley class name. For example, dftMsg "X" with a NoConnectionError
		// shows "X: " followed by the no-connection text.
		if (err != null)
		{
			String s;
			if (err.toString().startsWith("com.android.volley.ServerError"))
			{
				s = dftMsg
						+ ": "
						+ mCtx.getResources().getString(
								R.string.error_volley_server_error);
			} else if (err.toString().startsWith(
					"com.android.volley.NoConnectionError"))
			{
				s = dftMsg
						+ ": "
						+ mCtx.getResources().getString(
								R.string.error_volley_noconn_error);
			} 
			else if (err.toString().startsWith(
					"com.android.volley.TimeoutError"))
			{
				s = dftMsg
						+ ": "
						+ mCtx.getResources().getString(
								R.string.error_volley_timeout_error);
			} 
			else
			{
				s = dftMsg + ": " + err.toString();
			}
			Toast.makeText(mCtx, s, Toast.LENGTH_LONG).show();
		}
	}
	
	/** 安全验证反作弊
	 * a)	接口注册
 	b)	接口反作弊
 	c)	提交帐号注册/登录事件调用
 	d)	参数说明，最重要的有2个，参数type:取值：Login和Register 。参数userId：取值你调用会员系统接口返回的会员id
	 * @ClassName SecurityVerificationTask
	 */
	private class SecurityVerificationTask extends Thread
	{
		/**
		 * The context, verification type and user ID are captured when the task is built and used
		 * only in run.
		 */
		private Context mContext;
		private String mType;
		private String mUserID;
		
		/**
		 * 构造方法
		 * @param ctx 上下文对象
		 * @param type 反作弊验证类型
		 * @param userID 用户ID
		 */
		public SecurityVerificationTask(final Context ctx, final String type, final String userID)
		{
			this.mContext = ctx;
			mType = type;
			mUserID = userID;
		}
		
		@Override
		public void run()
		{
			try
			{
				// Runs the check synchronously on this thread, passing only the type and the user
				// ID. The other arguments are empty or null, and the final argument is 20.
				SecurityVerification sv = new SecurityVerification(
						mContext);
				sv.verifySpamRegistrationSync(mType,
						"", 
						mUserID, 
						"",
						"",
						"", 
						"", 
						"", 
						null,
						20);
			} catch (JAQException e)
			{
				// A failed check is only printed. Login and registration carry on whatever the
				// result.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 说明：征信核查帐号由身份证号码、身份证真实姓名构成。
	 */
	public interface OnAccCrdbChkLstn
	{
		/**
		 * Receives true only after code 200 with validataCode 1, once the identity values are
		 * stored. It receives false after code 200 with any other validataCode.
		 */
		public void onChkRslt(final boolean bCrdb);
	}
	
}
