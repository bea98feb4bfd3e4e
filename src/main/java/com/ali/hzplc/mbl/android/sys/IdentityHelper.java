/*
 * Wraps the identity SDK service in one shared helper that queries a user's identity status and
 * fetches token B from token A. The status query stores the result on the session User, persists
 * it, and sends a local broadcast for HomePageAct. The token B fetch reports every outcome through
 * the OnIdentityLstn, so a listener must be set before fetchTokenB is called. Both requests go
 * through the same service object, and each one installs its own callback just before it is sent.
 */
package com.ali.hzplc.mbl.android.sys;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.ali.money.shield.activity.IdentityVerifyStatusActivity;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.identityverify.IdentityResult;
import com.alibaba.sdk.android.identityverify.IdentityResultCallback;
import com.alibaba.sdk.android.identityverify.IdentityService;
import com.belvaren.jwztc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityHelper {
	private IdentityService mIdentityService;

	private Activity mAct;

	public static final int USER_INDENTITY_STATUS_FETCH_NO_RETURN = 0;// 阿里百川未返回值
	public static final int USER_INDENTITY_STATUS_FETCH_SUCCESS = 1;// 阿里百川查询获取身份状态成功
	public static final int USER_INDENTITY_STATUS_FETCH_FAILURE = -1;// 阿里百川查询获取身份状态失败

	/**
	 * Stays NO_RETURN until a status query finishes, then becomes SUCCESS or FAILURE, so callers
	 * can poll it.
	 */
	private int mUserIdentityStatusFetchedState = USER_INDENTITY_STATUS_FETCH_NO_RETURN;

	public static final int QUERY_IDENTTIY_STATUS_AFTER_LOGON_FOR_NORMAL = 1;// 正常登陆后查询身份
	public static final int QUERY_IDENTTIY_STATUS_AFTER_LOGON_FOR_CHANGE_PASSWORD = 2;// 修改密码后查询身份

	private static final int MESSAGE_CODE_GET_STATUS = 0;
	private static final int MESSAGE_CODE_GET_TOKEN_B = 1;

	/**
	 * INSTANCE is created under LOCK, and later calls replace its Activity.
	 */
	private static IdentityHelper INSTANCE;
	private static Object LOCK = new Object();
	
	private OnIdentityLstn mOnIdentityLstn;
	
	/**
	 * The Activity from the latest GetInstance call is kept and is used for toasts, broadcasts
	 * and SDK calls.
	 */
	private IdentityHelper(Activity act) {
		mAct = act;
		mIdentityService = AlibabaSDK.getService(IdentityService.class);

	}
	
	/**
	 * 获取IdentityHelper实例
	 * <br>当mAct创建后，mAct作用于IdentityHelper生命周期
	 */
	
	public static IdentityHelper GetInstance(Activity act){
		// Only the first call builds the instance; every call updates the Activity in use.
		if(INSTANCE==null){
			synchronized (LOCK) {
				INSTANCE=new IdentityHelper(act);
			}
		}
		INSTANCE.mAct = act;

		return INSTANCE;
	}
	
	public void setOnIdentityLstn(OnIdentityLstn lstn){
		mOnIdentityLstn=lstn;
	}

	/**
	 * 调用阿里百川SDK，向阿里百川服务器请求认证状态查询
	 * 
	 * @param userID
	 * @param mobile
	 * @param dlg
	 */
	public void qryIdentityStatus(String userID, String mobile,
			final LoadingDlg dlg,final int what) {
		IdentityResultCallback identityService_qryIdentityStatusCallback;
		
		identityService_qryIdentityStatusCallback = new IdentityResultCallback() {

			@Override
			public void onSuccess(final IdentityResult identityResult, int requestCode) {
				if (dlg != null)
					dlg.dismiss();

				// The request code is the one passed to getStatus below, so only
				// MESSAGE_CODE_GET_STATUS results are handled and any other code is ignored.
				switch (requestCode) {
				case MESSAGE_CODE_GET_STATUS:
					try {
						JSONObject jsonObj = new JSONObject(
								identityResult.data);
						// 该接口返回的状态编码
						int statusCode = jsonObj.optInt("status");
						
						User u=SessionManager.getInstance().getUser();
						//单独通过修改密码验证方式改变Activity回调
						if(statusCode!=User.IDENTITY_STATUS_NO&&what==QUERY_IDENTTIY_STATUS_AFTER_LOGON_FOR_CHANGE_PASSWORD){
							u.setIdentityStatus(User.IDENTITY_STATUS_STOP);
						}else{
							u.setIdentityStatus(statusCode);
						}
						// The updated user is written through User.WriteUser and put back into the
						// session, so listeners see the new status.
						SessionManager.getInstance().setUser(User.WriteUser(u,mAct));
						
						Intent intent = new Intent();
						// Local only: receivers registered with LocalBroadcastManager in this app
						// are told that a fresh status is available.
						intent.setAction(HomePageAct.AUTH_IDENTITY_STATUS_FETCHED_ACTION);
						LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mAct);
						lbm.sendBroadcast(intent);
						
						// Set only after a full parse; a JSON error sets the failure state.
						setUserIdentityStatusFetchedState(USER_INDENTITY_STATUS_FETCH_SUCCESS);

						
					} catch (JSONException e) {
						e.printStackTrace();
						setUserIdentityStatusFetchedState(USER_INDENTITY_STATUS_FETCH_FAILURE);
					}
					
					break;

				default:

					break;
				}

			}

			@Override
			public void onFailure(int errorCode, String message, int requestCode) {
				if (dlg != null)
					dlg.dismiss();

				setUserIdentityStatusFetchedState(USER_INDENTITY_STATUS_FETCH_FAILURE);
				Toast.makeText(mAct, message, Toast.LENGTH_LONG).show();
			}
		};
		
		// The callback is installed before getStatus so that this request's results reach it.
		mIdentityService.setCallBack(identityService_qryIdentityStatusCallback);

		mIdentityService.getStatus(mAct, MESSAGE_CODE_GET_STATUS,userID, mobile);
	}

	/**
	 * 调用阿里百川SDK,获取token
	 */
	public void fetchTokenB(final LoadingDlg getTokenBLoadingDlg) {
		User u = SessionManager.getInstance().getUser();
		// With no usable token A, no request is made. The listener gets an empty token and a null
		// dialog, so it must accept a null dialog.
		if (u.getTokenA() == null ||u.getTokenA().getValue() == null || u.getTokenA().getValue().equals("")) {
			mOnIdentityLstn.onTokenBFetched("", null);//fetch error
			
		} else {
			IdentityResultCallback identityService_getTokenBCallback = new IdentityResultCallback() {

				@Override
				public void onSuccess(IdentityResult identityResult,
						int requestCode) {
					switch (requestCode) {
					case MESSAGE_CODE_GET_TOKEN_B:

						String tokenB = "";
						boolean scs = false;

						try {
							JSONObject jsonObject = new JSONObject(
									identityResult.data);

							// A missing "success" key leaves scs false, which is treated the same
							// as an explicit failure.
							if (jsonObject.opt("success") != null) {
								scs = jsonObject.optBoolean("success");
							}

							if (!scs) {
								mOnIdentityLstn.onTokenBFetched("", getTokenBLoadingDlg);//fetching TokenB error
								

								return;
							}

							// With success but an empty "module", the user gets a toast and token
							// A is fetched again. The listener is told of the failure in that branch.
							tokenB = jsonObject.opt("module") == null ? ""
									: jsonObject.opt("module").toString();
							if (!tokenB.equals("")) {
								mOnIdentityLstn.onTokenBFetched(tokenB, getTokenBLoadingDlg);
								
							} else if (tokenB.equals("")) {

								Toast.makeText(mAct,
										R.string.isv_user_qzsyc,
										Toast.LENGTH_SHORT).show();
								// 重新更新TokenA
								AccountHelper.GetInstance(mAct).fetchTokenAFromISV();
								mOnIdentityLstn.onTokenBFetched("", getTokenBLoadingDlg);//fetching TokenB error

							}

						} catch (JSONException e) {
							mOnIdentityLstn.onTokenBFetched("", getTokenBLoadingDlg);//fetching TokenB error

							e.printStackTrace();
						}

						break;
					default:

						break;
					}

				}

				@Override
				public void onFailure(int code, String message, int requestCode) {

					mOnIdentityLstn.onTokenBFetched("", getTokenBLoadingDlg);//fetching TokenB error
					Toast.makeText(mAct, message, Toast.LENGTH_LONG).show();
				}
			};
			mIdentityService.setCallBack(identityService_getTokenBCallback);
			// The request sends token A, the user ID and the identity status currently stored on
			// the session user.
			mIdentityService.getTokenB(mAct, MESSAGE_CODE_GET_TOKEN_B, u.getTokenA().getValue(), u.getID(),u.getIdentityStatus());
		}
	}

	/**
	 * 打开显示身份认证信息
	 * 
	 * 
	 */
	public void showIndentityStatus(String userID, String mobile) {
		Intent intent = new Intent();
		// With a null userID nothing happens. mobile is passed on even when it is null.
		if (userID != null) {
			intent.putExtra("USER_ID", userID);
			intent.putExtra("MOBILE", mobile);
			intent.setClass(mAct,
					IdentityVerifyStatusActivity.class);

			mAct.startActivity(intent);
		}
	}

	/**
	 * Written by the status callbacks, and public so callers can reset it, for example to
	 * NO_RETURN before a new query.
	 */
	public void setUserIdentityStatusFetchedState(int state) {
		mUserIdentityStatusFetchedState = state;
	}

	public int getUserIdentityStatusFetchedState() {
		return mUserIdentityStatusFetchedState;
	}
	
	
	public interface OnIdentityLstn{
		void onTokenBFetched(String tokenB,LoadingDlg dlg);
	}
	
}
