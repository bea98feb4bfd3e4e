/*
 * Lists traffic push messages in a pull-to-refresh list that is loaded page by page from the
 * service. Refresh, run on resume and on pull-down, resets the page to 0 and replaces the items.
 * Load-more advances the page and appends. Both go through loadData, which signs the request and
 * shows a loading dialog until the reply. mResponseTime starts as the current time, is replaced by
 * the server's responseTime after each successful reply, and is sent with the next request.
 */
package com.ali.hzplc.mbl.android.app.znjt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.MsgCenterMdl;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.adpt.ZNJTMsgListAdpt;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.ali.hzplc.mbl.android.view.pulltorefresh.XListView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZNJTMsgListAct extends BaseAct implements XListView.IXListViewListener, View.OnClickListener {
	private XListView mListView;
	private TextView mMsgTxtV;
	private ZNJTMsgListAdpt mAdpt;
	/**
	 * Shared with the adapter by reference, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<MsgCenterMdl> mMsgMdlList = new ArrayList<MsgCenterMdl>();
	private String mResponseTime = null;
	/**
	 * Page number sent to the service; the failure handlers of load-more step it back.
	 */
	private int mPageIdx = 0;
	public final static int LOAD_DATA_ACTION_REFRESH = 0;
	public final static int LOAD_DATA_ACTION_LOAD_MORE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.znjtmsg_list_act_layout);
		bindView();
		mHead.setTitleContent(getString(R.string.znjt_xxzx_title));
		Drawable drawable = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(drawable, null, null, null);
		mHead.setLeftVisible(true);
		mHead.setBackOnClickListner(this);
		mListView.getHeader().setTxtColor(Color.parseColor("#484848"));
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		// The footer stays hidden until a reply holds more than 10 items.
		mListView.switchFooterVisiable(false);
		mListView.setXListViewListener(this);
		mAdpt = new ZNJTMsgListAdpt(this, mMsgMdlList);
		mListView.setAdapter(mAdpt);
		// Static handle read through getInstance; cleared in onDestroy only if it still refers to
		// this activity.
		Instance = this;
		// 格式化并设置当前时间值
        SimpleDateFormat dateFormt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date curDate = new Date();
        // Initial responseTime in "yyyy-MM-dd HH:mm:ss" form, used until the first successful
        // reply replaces it.
        mResponseTime = dateFormt.format(curDate);
	}
	
	private static ZNJTMsgListAct Instance;
	public static ZNJTMsgListAct getInstance() {
		return Instance;
	}

	private void bindView() {
		mHead = (HeadView)findViewById(R.id.headView);
		mListView = (XListView) findViewById(R.id.listView);
		mMsgTxtV = (TextView) findViewById(R.id.msgTxtV);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftTxtV: {
			finish();
			break;
		}
		}
	}

	@Override
	public void onRefresh() {
		loadData(LOAD_DATA_ACTION_REFRESH);
		// Refreshing marks the messages as seen by hiding the badge on the main screen, when that
		// screen exists.
		if (ZNJTMainAct.LoadInstance() != null) {
			ZNJTMainAct.LoadInstance().getNewMsgImg().setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadMore() {
		loadData(LOAD_DATA_ACTION_LOAD_MORE);
	}
	
	/**
	 * action is LOAD_DATA_ACTION_REFRESH or LOAD_DATA_ACTION_LOAD_MORE and decides the page index
	 * and whether old items are cleared.
	 */
	private void loadData(final int action) {
		final LoadingDlg loadingDlg = new LoadingDlg(ZNJTMsgListAct.this);
		loadingDlg.setCancelable(true);
		loadingDlg.setCanceledOnTouchOutside(true);
		loadingDlg.show();
		Response.Listener<String> scsLstn = new Response.Listener<String>() {
			@SuppressWarnings("unused")
			@SuppressLint("NewApi")
			@Override
			public void onResponse(String response) {
				// The dialog is dismissed first on every reply, before any parsing that could
				// throw.
				loadingDlg.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					int code = json.optInt("code");
					if (code == 200) {
						mResponseTime = json.optString("responseTime");
						JSONArray arr = new JSONArray(json.opt("datas").toString());
						if (arr != null && arr.length() > 0) {
							mMsgTxtV.setVisibility(View.GONE);
							// The footer is shown only when this page has more than 10 items, so
							// 11 items show it and 10 hide it.
							mListView.switchFooterVisiable(arr.length() > 10);
							List<MsgCenterMdl> msgMdlList = new ArrayList<MsgCenterMdl>();
							for (int i = 0; i < arr.length(); i++) {
								JSONObject jsonObj = arr.getJSONObject(i);
								MsgCenterMdl msgMdl = new MsgCenterMdl();
								msgMdl.setTime(jsonObj.optString("pushTime"));
								msgMdl.setTitle(jsonObj.optString("title"));
								msgMdl.setRemark(jsonObj.optString("remark"));
								msgMdl.setPicture(jsonObj.optString("picture"));
								msgMdl.setPushUrl(jsonObj.optString("pushUrl"));
								msgMdlList.add(msgMdl);
							}
							// The list is cleared only after a non-empty page has parsed, so an
							// empty refresh keeps the old items and also shows the empty hint.
							if (action == LOAD_DATA_ACTION_REFRESH) {
								mMsgMdlList.clear();
							}
							mMsgMdlList.addAll(msgMdlList);
							mAdpt.notifyDataSetChanged();
						} else {
							mMsgTxtV.setVisibility(View.VISIBLE);
						}
						// Both indicators are stopped whatever the action, since the list view may
						// show either one.
						mListView.stopRefresh();
						mListView.stopLoadMore();
					} else {
						Toast.makeText(ZNJTMsgListAct.this, "Get error When Loading My Message: "
						+ json.optString("msg"), Toast.LENGTH_SHORT).show();
						mListView.stopRefresh();
						mListView.stopLoadMore();
					}
				} catch (Exception e) {
					// A parse failure during load-more moves the page back, so the next load-more
					// asks for the same page again.
					if (action == LOAD_DATA_ACTION_LOAD_MORE) {
						mPageIdx -= 1;
					}
					Toast.makeText(ZNJTMsgListAct.this, "Get error When Loading My Message: "
					+ e.toString(), Toast.LENGTH_SHORT).show();
					mListView.stopRefresh();
					mListView.stopLoadMore();
				}
			}
		};
		Response.ErrorListener flrLstn = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError err) {
				loadingDlg.dismiss();
				String errMsg = "Get error When Loading My Message";
				if (err != null) {
					// Same prefix-based mapping of error types to localized messages as in
					// ZNJTMainAct.
					if (err.toString().startsWith("com.android.volley.ServerError")) {
						errMsg += (": " + ZNJTMsgListAct.this.getResources().getString(R.string.error_volley_server_error));
					} else if (err.toString().startsWith("com.android.volley.NoConnectionError")) {
						errMsg += (": " + ZNJTMsgListAct.this.getResources().getString(R.string.error_volley_noconn_error));
					} else if (err.toString().startsWith("com.android.volley.TimeoutError")) {
						errMsg += (": " + ZNJTMsgListAct.this.getResources().getString(R.string.error_volley_timeout_error));
					} else {
						errMsg += (": " + err.toString());
					}
				}
				if (action == LOAD_DATA_ACTION_LOAD_MORE) {
					mPageIdx -= 1;
				}
				Toast.makeText(ZNJTMsgListAct.this, errMsg, Toast.LENGTH_LONG).show();
				mListView.stopRefresh();
				mListView.stopLoadMore();
			}
		};
		try {
			// 构造URL参数名与参数值的Map对象
			Map<String, String> params = new HashMap<String, String>();
			// The page index is updated before sending, and a failed load-more steps it back.
			if (action == LOAD_DATA_ACTION_REFRESH) {
				// A refresh always restarts from page 0; load-more from page 0 asks for page 1.
				mPageIdx = 0;
			} else {
				mPageIdx += 1;
			}
			// 必要参数id: 去掉连字符的随机UUID串
		    String id = UUID.randomUUID().toString().replace("-", "");
		    params.put("id", id);
		    // 必要参数sign: 由服务地址与id生成的签名
		    String sign = HZPlcApp.GetInstance().genSecurityURL(
		    	HZPlcApp.GetInstance().getISVSvcCallURLBiTrafficPushList(), id);
		    params.put("sign", sign);
		    
		    // 必要参数imei: 手机终端IMEI
		    TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		    String imei = telephonyMgr.getDeviceId();
			params.put("imei", imei);
			
			// 必要参数key：安全密钥
		    params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			
		    // 必要参数pageSize: 页号，从0开始
			params.put("pageSize", "" + mPageIdx);
			// 必要参数cityCode: 城市ID
			params.put("cityCode", HZPlcApp.GetInstance().getCityCode());
			// 必要参数responseTime: 响应时间值
			params.put("responseTime", mResponseTime);
			
			// 向服务器发消息列表请求
			SvcCallHelper.GetInstance(ZNJTMsgListAct.this).getStringRequest(
					HZPlcApp.GetInstance().getISVSvcCallURLBiTrafficPushList(), scsLstn, flrLstn, params);
		} catch (Exception e) {
			// Any exception while building or sending the request dismisses the dialog and undoes
			// the page step, just as a failed reply does.
			loadingDlg.dismiss();
			if (action == LOAD_DATA_ACTION_LOAD_MORE) {
				mPageIdx -= 1;
			}
			Toast.makeText(ZNJTMsgListAct.this, "Get error When Loading My Message: "
			+ e.toString(), Toast.LENGTH_SHORT).show();
			mListView.stopRefresh();
			mListView.stopLoadMore();
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first display loads page 0 and returning
		// from elsewhere reloads the list.
		loadData(LOAD_DATA_ACTION_REFRESH);
		if (ZNJTMainAct.LoadInstance() != null) {
			ZNJTMainAct.LoadInstance().getNewMsgImg().setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		if (Instance == this) {
			Instance = null;
		}
		super.onDestroy();
	}
}
