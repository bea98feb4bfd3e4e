/*
 * Loads the signed-in user's two certificate records from an ISV service and shows one in each of
 * two rows. The request carries a signed, encrypted parameter set, and the reply's encrypted datas
 * payload is decrypted into a JSON array. The first entry fills IDCardMdl and later entries fill
 * JZZMdl, and each row becomes clickable only once its model exists. onResume starts the load
 * while either model is still null. A request failure opens a CommDlg whose listener is this
 * activity, so OnBtnsClick can start the load again. A static instance and the badge getter let
 * other code reach the unread-message indicator.
 */
package com.ali.hzplc.mbl.android.app.dzzj;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.IDCardMdl;
import com.ali.hzplc.mbl.android.mdl.JZZMdl;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.dlg.CommDlg;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * explain:
 *    电子证件Activity类
 *    
 * </pre>
 */
public class DZZJMainAct extends BaseAct implements View.OnClickListener,CommDlg.OnCommDlgListner {
	
	/**
	 * Set in onCreate; LoadInstance() is null until onCreate and again after this screen's
	 * onDestroy.
	 */
	private static DZZJMainAct INSTANCE =null;
	
	/**
	 * Badge for unread messages, shown on create when preferences report one; showNoteMsgList
	 * clears that flag.
	 */
	private ImageView mNewMsgImg;
	private LinearLayout mSFZLayout;
	private LinearLayout mJZZLayout;
	private TextView mSFZTipTxtV;
	private TextView mJZZTipTxtV;
	private TextView mSFZTxtV;
	private TextView mJZZTxtV;
	private TextView mSFZNumTxtV;
	private TextView mJZZNumTxtV;
	/**
	 * Both models stay null until a successful load, and onResume keeps reloading while either is
	 * null. A reply with only one entry therefore leaves mJZZMdl null and reloads on every resume.
	 */
	private IDCardMdl mIdCardMdl=null;
	private JZZMdl mJZZMdl=null;

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dzzj_main_act_layout);
		// When present, this extra names a feature whose new-feature flag is switched off as the
		// screen opens.
		if(getIntent().getStringExtra("NEW_FUN")!=null){
			SysPreferenceManager.getInstance().setIsNewFun(false, getIntent().getStringExtra("NEW_FUN"));
		}
		bindView();
		mHead.setTitleContent(getString(R.string.menu_txt_more_xxfw_dzzj));
		Drawable drawable_returnKey =getResources().getDrawable(R.drawable.warning_opt_return_nor);
        drawable_returnKey.setBounds(0, 0, drawable_returnKey.getIntrinsicWidth(), drawable_returnKey.getIntrinsicHeight());    
        mHead.getLeftTxtV().setCompoundDrawables(drawable_returnKey, null, null, null);
		Drawable drawable_right =getResources().getDrawable(R.drawable.msg_box);
        drawable_right.setBounds(0, 0, drawable_right.getIntrinsicWidth(), drawable_right.getIntrinsicHeight());    
        mHead.getRightTxtV().setCompoundDrawables(drawable_right, null, null, null);
        mHead.setRightVisible(true);
        mHead.setLeftVisible(true);
        mHead.setBackOnClickListner(this);
        mHead.setRightOnClickListner(this);
        if(SysPreferenceManager.getInstance().hasNewDZZJMsg()){
        	mNewMsgImg.setVisibility(View.VISIBLE);
        }
        INSTANCE=this;
        // Only warns; the load started from onResume still runs.
        if(!Comm.ChkNetworkStatus(this)){
        	Toast.makeText(DZZJMainAct.this, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Once both models exist, coming back from a detail screen does not fetch again.
		if(mIdCardMdl==null || mJZZMdl==null){
			loadDZZJInfo();
		}
	}

	private void bindView() {
		mNewMsgImg=(ImageView)findViewById(R.id.newMsgImg);
		mHead=(HeadView)findViewById(R.id.headView);
		mSFZLayout=(LinearLayout)findViewById(R.id.sfzLL);
		mSFZLayout.setOnClickListener(this);
		// Must come after setOnClickListener, which itself makes the view clickable; in the other
		// order the row would accept taps before any data arrived.
		mSFZLayout.setClickable(false);
		mSFZTipTxtV=(TextView)findViewById(R.id.sfzTipTxtV);
		mSFZTxtV=(TextView)findViewById(R.id.sfzTxtV);
		mSFZNumTxtV=(TextView)findViewById(R.id.sfzNumTxtV);
		mJZZLayout=(LinearLayout)findViewById(R.id.jzzLL);
		mJZZLayout.setOnClickListener(this);
		mJZZLayout.setClickable(false);
		mJZZTxtV=(TextView)findViewById(R.id.jzzTxtV);
		mJZZTipTxtV=(TextView)findViewById(R.id.jzzTipTxtV);
		mJZZNumTxtV=(TextView)findViewById(R.id.jzzNumTxtV);
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		// The extra key is the class's toString(), "class
		// com.ali.hzplc.mbl.android.mdl.IDCardMdl", so the detail screen must read it with the
		// same expression.
		case R.id.sfzLL:
			intent.setClass(DZZJMainAct.this, SFZDetalAct.class);
			intent.putExtra(IDCardMdl.class.toString(),mIdCardMdl);
			startActivity(intent);
			break;
		case R.id.jzzLL:
			// A null permit model opens the shared web view screen instead of the detail screen.
			if(mJZZMdl==null){
				intent.setClass(DZZJMainAct.this, CommExtFunWebViewAct.class);
				startActivity(intent);
			}else{
				intent.setClass(DZZJMainAct.this, JZZDetalAct.class);
				intent.putExtra(JZZMdl.class.toString(), mJZZMdl);
				intent.putExtra("isHandler", true);
				startActivity(intent);
			}
			break;
		case R.id.leftTxtV:
			finish();
			break;
		case R.id.rightTxtV://消息
			showNoteMsgList();
			break;
		}
	}
	
	private void showNoteMsgList() {
		SysPreferenceManager.getInstance().setHasNewDZZJMsg(false);
		startActivity(new Intent(DZZJMainAct.this, DZZJMsgListAct.class));
	}
	
	public static DZZJMainAct LoadInstance(){
		return INSTANCE;
	}

	@Override
	protected void onDestroy() {
		// Clears the field only when it still points at this object, so destroying an older
		// instance after a newer one was created keeps the newer reference.
		if (INSTANCE == this) {
			INSTANCE = null;
		}
		super.onDestroy();
	}

	public ImageView getNewMsgImg() {
		return mNewMsgImg;
	}

	public void setNewMsgImg(ImageView mNewMsgImg) {
		this.mNewMsgImg = mNewMsgImg;
	}

	/**
	 * 加载电子证件信息
	 */
	public void loadDZZJInfo() {
		//显示对话框
		final LoadingDlg loadingDlg=new LoadingDlg(DZZJMainAct.this);
		// The dialog can be cancelled with back but not by touching outside. Both listeners
		// dismiss it first, so it closes however the request ends.
		loadingDlg.setCancelable(true);
		loadingDlg.setCanceledOnTouchOutside(false);
		loadingDlg.show();
		//回调
		Response.Listener<String> scsLstn=new Response.Listener<String>() {
			@SuppressLint("NewApi")
			@Override
			public void onResponse(String response) {
				loadingDlg.dismiss();
				try {
	                JSONObject json = new JSONObject(response);
	                // Only a code of "200" with a non-empty datas field is processed. Any other
	                // reply leaves the models and views unchanged and shows no message. A missing
	                // code or datas key throws JSONException, which is caught and printed.
	                if (json.getString("code").equals("200")) {
	                    if (json.getString("datas") != null&& !json.getString("datas").equals("")) {
	                    	// Decrypts datas with the app's JAQ key into JSON array text. A failed
	                    	// decrypt or parse is only printed, which leaves the dialog closed and
	                    	// the rows unclickable.
	                    	String data=new SecurityCipher(DZZJMainAct.this).decryptString(json.getString("datas"), HZPlcApp.GetInstance().getJAQSecurityKey());
	                    	JSONArray arr = new JSONArray(data);
	                    	JSONObject jsonObj = null;
	                        for (int i = 0; i < arr.length(); i++) {
	                        	jsonObj = arr.getJSONObject(i);
	                        	// Entry 0 is read as the ID card. Every later entry builds a new
	                        	// JZZMdl, so with three entries entry 2 replaces entry 1 and the
	                        	// last one wins.
	                        	if(i==0){
	                        		mIdCardMdl=new IDCardMdl();
	                        		// The opt check maps a missing key to an empty string before
	                        		// the value reaches the model.
	                        		mIdCardMdl.setName(jsonObj.opt("XM") == null ? "" : jsonObj.optString("XM").toString());
	                        		mIdCardMdl.setSex(jsonObj.opt("XB") == null ? "" : jsonObj.optString("XB").toString());
	                        		mIdCardMdl.setMZ(jsonObj.opt("MZ") == null ? "" : jsonObj.optString("MZ").toString());
	                        		mIdCardMdl.setBirth(jsonObj.opt("CSRQ") == null ? "" : jsonObj.optString("CSRQ").toString());
	                        		mIdCardMdl.setAddr(jsonObj.opt("ZZ") == null ? "" : jsonObj.optString("ZZ").toString());
	                        		mIdCardMdl.setIDCard(jsonObj.opt("childCode") == null ? "" : jsonObj.optString("childCode").toString());
	                        		mIdCardMdl.setQFJG(jsonObj.opt("QFJG") == null ? "" : jsonObj.optString("QFJG").toString());
	                        		mIdCardMdl.setStartDate(jsonObj.opt("KSRQ") == null ? "" : jsonObj.optString("KSRQ").toString());
	                        		mIdCardMdl.setEndDate(jsonObj.opt("JSRQ") == null ? "" : jsonObj.optString("JSRQ").toString());
	                        		// Joins the two date strings with a dash, giving "A-B" for
	                        		// start A and end B, or just "-" when both keys are missing.
	                        		mIdCardMdl.setYXQ(mIdCardMdl.getStartDate()+"-"+mIdCardMdl.getEndDate());
	                        		mIdCardMdl.setType(jsonObj.opt("validType") == null ? "" : jsonObj.optString("validType").toString());
	                        		//证件类型0=未办理,2=即将到期，3=已失效
	                        		if(!mIdCardMdl.getType().equals("") && mIdCardMdl.getType().equals("0")){
	                        			mSFZTipTxtV.setText(R.string.dzzj_wbl);
	                        		}else if(mIdCardMdl.getType().equals("2")){
	                        			mSFZTipTxtV.setText(R.string.dzzj_jjdq);
	                        		}else if(mIdCardMdl.getType().equals("3")){
	                        			mSFZTipTxtV.setText(R.string.dzzj_ysx);
	                        		}
	                        		// An empty number keeps the number view's layout text.
	                        		if(!mIdCardMdl.getIDCard().equals("")){
	                        			mSFZNumTxtV.setText(mIdCardMdl.getIDCard());
	                        		}
	                        		// Enabled only after the model is set, so a tap never passes a
	                        		// null model to the detail screen.
	                        		mSFZLayout.setClickable(true);
	                        	}else{
	                        		mJZZMdl=new JZZMdl();
	                        		mJZZMdl.setName(jsonObj.opt("XM") == null ? "" : jsonObj.optString("XM").toString());
	                        		mJZZMdl.setSex(jsonObj.opt("XB") == null ? "" : jsonObj.optString("XB").toString());
	                        		mJZZMdl.setMZ(jsonObj.opt("MZ") == null ? "" : jsonObj.optString("MZ").toString());
	                        		mJZZMdl.setBirth(jsonObj.opt("CSRQ") == null ? "" : jsonObj.optString("CSRQ").toString());
	                        		mJZZMdl.setWHCD(jsonObj.opt("WHCD") == null ? "" : jsonObj.optString("WHCD").toString());
	                        		// The row shows the ZZZHNEW value stored as BH, not the SFZHM
	                        		// number.
	                        		mJZZMdl.setBH(jsonObj.opt("ZZZHNEW") == null ? "" : jsonObj.optString("ZZZHNEW").toString());
	                        		mJZZMdl.setIDCard(jsonObj.opt("SFZHM") == null ? "" : jsonObj.optString("SFZHM").toString());
	                        		mJZZMdl.setStartDate(jsonObj.opt("KSRQ") == null ? "" : jsonObj.optString("KSRQ").toString());
	                        		mJZZMdl.setEndDate(jsonObj.opt("JSRQ") == null ? "" : jsonObj.optString("JSRQ").toString());
	                        		mJZZMdl.setYXQ(mJZZMdl.getStartDate()+"-"+mJZZMdl.getEndDate());
	                        		mJZZMdl.setCZHKAddr(jsonObj.opt("CZHKDZ") == null ? "" : jsonObj.optString("CZHKDZ").toString());
	                        		mJZZMdl.setXJZAddr(jsonObj.opt("XJZDZ") == null ? "" : jsonObj.optString("XJZDZ").toString());
	                        		mJZZMdl.setWorkDW(jsonObj.opt("GZCS") == null ? "" : jsonObj.optString("GZCS").toString());
	                        		mJZZMdl.setWork(jsonObj.opt("CSZY") == null ? "" : jsonObj.optString("CSZY").toString());
	                        		mJZZMdl.setCZPerson(jsonObj.opt("FZXM") == null ? "" : jsonObj.optString("FZXM").toString());
	                        		mJZZMdl.setType(jsonObj.opt("validType") == null ? "" : jsonObj.optString("validType").toString());
	                        		//证件类型0=未办理,2=即将到期，3=已失效
	                        		if(mJZZMdl.getType().equals("0")){
	                        			mJZZTipTxtV.setText(R.string.dzzj_wbl);
	                        		}else if(mJZZMdl.getType().equals("2")){
	                        			mJZZTipTxtV.setText(R.string.dzzj_jjdq);
	                        		}else if(mJZZMdl.getType().equals("3")){
	                        			mJZZTipTxtV.setText(R.string.dzzj_ysx);
	                        		}
	                        		if(!mJZZMdl.getBH().equals("")){
	                        			mJZZNumTxtV.setText(mJZZMdl.getBH());
	                        		}
	                        		// Each later entry enables the row again; the click handler
	                        		// reads whichever model was built last.
	                        		mJZZLayout.setClickable(true);
	                        	}
	                        }
	                    }
	                }
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }catch (JAQException e) {
	            	e.printStackTrace();
				}
			}
		};
		Response.ErrorListener flrLstn=new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError err) {
				loadingDlg.dismiss();
				// The user has left the screen: there is no window left to show the error in.
				if (isFinishing()) return;
				String errMsg = "";
				if (null != err) {
					// Volley errors are told apart by toString(), which starts with the error's
					// class name. Server and no-connection errors get string resources, and a
					// timeout gets a fixed text. Anything else shows its own toString, including
					// the VolleyError that wraps a request-building exception and starts
					// "com.android.volley.VolleyError". A null error leaves the message empty.
					if (err.toString().startsWith("com.android.volley.ServerError")) {
						errMsg = getString(R.string.error_volley_server_error);
					} else if (err.toString().startsWith(
							"com.android.volley.NoConnectionError")) {
						errMsg = getString(R.string.error_volley_noconn_error);
					} else if (err.toString().startsWith(
							"com.android.volley.TimeoutError")) {
						errMsg = "连接超时,请重试.";
					} else {
						errMsg = err.toString();
					}
				}

				// The two button labels come from dlg_qx and dlg_cs, and the listener is this
				// activity, so its OnBtnsClick handles the presses.
				CommDlg timeOutDlg = new CommDlg(DZZJMainAct.this, "错误",
						errMsg, "", R.string.dlg_qx, R.string.dlg_cs);
				timeOutDlg.setCanceledOnTouchOutside(false);
				timeOutDlg.setCancelable(true);
				Window window = timeOutDlg.getWindow();
				window.setGravity(Gravity.CENTER);
				window.setWindowAnimations(R.style.comm_dlg_anim);
				timeOutDlg.setCommDlgListner(DZZJMainAct.this);
				timeOutDlg.show();

				// lp is this window's attributes object. The dismiss listener resets the same
				// object back to 1, undoing the 0.6 alpha and dim applied below while the dialog
				// shows.
				final WindowManager.LayoutParams lp = getWindow().getAttributes();
				timeOutDlg
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								lp.alpha = 1f;
								lp.dimAmount = 1f;
								DZZJMainAct.this.getWindow()
										.setAttributes(lp);
							}
						});
				lp.alpha = 0.6f;
				lp.dimAmount = 0.6f;
				DZZJMainAct.this.getWindow().setAttributes(lp);
			}
		};
		String URL;
		try {
			Map<String, String> param = new HashMap<String, String>();
			// A fresh id of 32 hex characters (a 36-character UUID less its four dashes) is sent
			// as id and also used to sign the URL, so each request's sign is tied to its own id.
			String id = UUID.randomUUID().toString().replace("-", "");
			param.put("id", id);
			URL = HZPlcApp.GetInstance().genSecurityURL(HZPlcApp.GetInstance().getISVSvcCallURLLoadDZZJInfo(), id);
			// The signed URL travels as the sign parameter, while the request itself goes to the
			// plain service URL.
			param.put("sign", URL);
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// Any exception while building the request, including from this call, is caught at the
			// end and handed to flrLstn, which closes the loading dialog and offers a retry.
			String imei = tm.getDeviceId();
			param.put("imei", imei);
			param.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			// The ID card number and the user ID are encrypted with the JAQ key before they go
			// into the parameters.
			param.put("idCard", new SecurityCipher(this).encryptString(SessionManager.getInstance().getUser().getID_card().getValue(), HZPlcApp.GetInstance().getJAQSecurityKey()));
			param.put("actid", new SecurityCipher(this).encryptString(SessionManager.getInstance().getUser().getID(), HZPlcApp.GetInstance().getJAQSecurityKey()));
			CloudPushService pushService = PushServiceFactory.getCloudPushService();
			// A null push device id is sent as an empty string.
			param.put("deviceid", (pushService.getDeviceId()==null)?"":pushService.getDeviceId());
			SvcCallHelper.GetInstance(DZZJMainAct.this).getStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLLoadDZZJInfo(), scsLstn, flrLstn, param);
		} catch (Exception e) {
			e.printStackTrace();
			flrLstn.onErrorResponse(new VolleyError(e));
		}
		
		
	}

	@Override
	public void OnBtnsClick(View v) {
		switch (v.getId()) {
		case R.id.btn_one:
			loadDZZJInfo();
			break;

		default:
			break;
		}
	}
	
}
