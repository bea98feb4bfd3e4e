/*
 * Lists the signed-in user's traffic reports fetched from the report-list service. loadData runs
 * on every onResume and on each pull-to-refresh. It shows a loading dialog, encrypts the user ID
 * with SecurityCipher, and sends the request through SvcCallHelper. Each outcome then dismisses
 * the dialog and stops the refresh indicator. A successful reply replaces mList in place and
 * notifies the adapter. Errors only show a toast and leave the rows already listed.
 */
package com.ali.hzplc.mbl.android.app.jtwfjb;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.ReportMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.adpt.JTWZJBListAdpt;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.ali.hzplc.mbl.android.view.pulltorefresh.XListView;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListJTWZJBAct extends BaseAct implements View.OnClickListener, XListView.IXListViewListener {
	
	/** 我的举报数据集合 */
	private List<ReportMdl> mList = new ArrayList<ReportMdl>();
	/** 我的举报适配器 */
	private JTWZJBListAdpt mAdpt;
	
	/** listview */
	private XListView mListView;
	
	/** 暂无举报记录的提示 */
	private TextView mMsgTxtV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_jtwzjb_act_layout);

		mHead = (HeadView) findViewById(R.id.headView);
		mHead.setTitleContent(getString(R.string.lbl_jt_wzjb_lst));
		Drawable leftIc = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(), leftIc.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(leftIc, null, null, null);
		mHead.setBackOnClickListner(this);
		mHead.setLeftVisible(true);

		mListView = (XListView) findViewById(R.id.listView);
		// Only pull-to-refresh is enabled; paging is off, so onLoadMore has no work to do.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.switchFooterVisiable(false);
		mListView.setXListViewListener(this);
		mListView.getHeader().setTxtColor(Color.parseColor("#484848"));

		// The adapter wraps mList itself, so the response handler refills that same list and calls
		// notifyDataSetChanged instead of creating a new adapter.
		mAdpt = new JTWZJBListAdpt(this, mList);
		mListView.setAdapter(mAdpt);
		mMsgTxtV = (TextView) findViewById(R.id.msgTxtV);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		// The dialog can be dismissed by the user, but every listener path and the encryption
		// failure path also dismiss it.
		final LoadingDlg loadingDlg = new LoadingDlg(ListJTWZJBAct.this);
		loadingDlg.setCancelable(true);
		loadingDlg.setCanceledOnTouchOutside(true);
		loadingDlg.show();
		
		Response.Listener<String> scsLstn = new Response.Listener<String>() {

			@SuppressLint("NewApi")
			@Override
			public void onResponse(String response) {
				loadingDlg.dismiss();
				try{
					JSONObject json = new JSONObject(response);
					// optInt gives 0 when "code" is absent, so a reply without it takes the error
					// branch and shows "msg".
					if (json.optInt("code") == 200){
						// The empty-state text depends on "count", not on how many rows "data"
						// holds.
						int total = json.optInt("count");
						if(total == 0){
							mMsgTxtV.setVisibility(View.VISIBLE);
						}
						else{
							mMsgTxtV.setVisibility(View.GONE);
						}
							// If "data" is absent, opt returns null and toString throws; the catch
							// below then shows the exception in a toast.
							JSONArray datas = new JSONArray(json.opt("data").toString());
							// mList is replaced when rows arrive; an empty array clears the rows
							// already shown.
							if (datas!= null && datas.length() > 0){
								mList.clear();
								for(int i=0; i< datas.length(); i++){
									JSONObject data = datas.getJSONObject(i);
									ReportMdl report = new ReportMdl();
									
									// getString throws when a field is missing, which abandons the
									// loop through the catch; rows added before that stay in mList
									// but the adapter is not notified.
									report.setReportId(data.getString("id"));
									report.setRoadSection(data.getString("roadSection"));
									report.setReportTime(data.getString("reportTime"));
									report.setResultType(data.getString("resultType"));
									report.setClueType(data.getString("clueType"));
									
									mList.add(report);
								}
								mAdpt.notifyDataSetChanged();
							} else {
								mList.clear();
								mAdpt.notifyDataSetChanged();
							}
							mListView.stopRefresh();
					}
					else{
						Toast.makeText(ListJTWZJBAct.this, "Get error When Loading My Report: " + json.optString("msg"),Toast.LENGTH_SHORT).show();
						mListView.stopRefresh();
					}
				} catch (Exception ex) {
					Toast.makeText(ListJTWZJBAct.this, "Get error When Loading My Report: " + ex.toString(),Toast.LENGTH_SHORT).show();
					mListView.stopRefresh();
				}
			}
			
		};
		Response.ErrorListener flrLstn = new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError err) {
				loadingDlg.dismiss();
				String errMsg = "Get error When Loading My Report";
				if (err != null){
					// Volley errors are told apart by the class name at the start of toString,
					// mapping server, no-connection and timeout errors to localized messages; any
					// other error shows its raw text.
					if (err.toString().startsWith("com.android.volley.ServerError"))
						errMsg += ": " + getResources().getString(R.string.error_volley_server_error);
					else if (err.toString().startsWith("com.android.volley.NoConnectionError"))
						errMsg += ": " + getResources().getString(R.string.error_volley_noconn_error);
					else if (err.toString().startsWith("com.android.volley.TimeoutError"))
						errMsg += ": " + getResources().getString(R.string.error_volley_timeout_error);
					else
						errMsg += ": " + err.toString();
				}
				Toast.makeText(ListJTWZJBAct.this, errMsg, Toast.LENGTH_LONG).show();
				mListView.stopRefresh();
			}
		};
		User user;
		try {
			user = SessionManager.getInstance().getUser();
			Map<String, String> params = new HashMap<String, String>();
			SecurityCipher cipher = new SecurityCipher(this);
			// The user ID is sent only in encrypted form under "actId", using the app's security
			// key, which is also passed as "key".
			String cipherString = cipher.encryptString(user.getID(), HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("actId", cipherString);
			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			params.put("access_token", user.getLastLoginISVToken());
			SvcCallHelper.GetInstance(this).getStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLReportList(), scsLstn, flrLstn, params);
		} catch (JAQException e1) {
			// If encryption throws, no request is sent and neither listener runs, so the dialog
			// is dismissed and the refresh stopped here.
			e1.printStackTrace();
			loadingDlg.dismiss();
			mListView.stopRefresh();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){			
			case R.id.leftTxtV:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
 	public void onRefresh() {
    	loadData();
	}
	
	@Override
	public void onLoadMore() {
	}
}
