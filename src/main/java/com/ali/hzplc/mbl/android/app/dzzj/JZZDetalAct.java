/*
 * Shows the signed-in user's residence-permit details, either from a JZZMdl passed in the intent
 * or fetched from a service. With a passed model, an empty BH sends the user to a web page;
 * otherwise the details are shown directly. Without one, loadJZZInfo posts a signed request with
 * encrypted identity fields and decrypts the JSON array in the reply. bindViews, which must run
 * after setContentView, looks up every row and fills it through setJZZData. Each route to a web
 * page goes through toCommWebViewAct, which also finishes this screen.
 */
package com.ali.hzplc.mbl.android.app.dzzj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.JZZMdl;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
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

public class JZZDetalAct extends BaseAct implements View.OnClickListener
{
	private TextView mSXTxtV;
	private TextView mOutDateTxtV;
	private TextView mXGZCTxtV;
	private LinearLayout mJZZLayout;
	private LinearLayout mTXLayout;
	private LinearLayout mNameLayout;
	private LinearLayout mSexLayout;
	private LinearLayout mMZLayout;
	private LinearLayout mCSRQLayout;
	private LinearLayout mWHCDLayout;
	private LinearLayout mBHLayout;
	private LinearLayout mSFZNumLayout;
	private LinearLayout mYXQLayout;
	private LinearLayout mCZHKAddrLayout;
	private LinearLayout mXJZAddrLayout;
	private LinearLayout mGZDWLayout;
	private LinearLayout mCSZYLayout;
	private LinearLayout mCZRNameLayout;
	
	private TextView mXMTxtV;
	private TextView mSexTxtV;
	private TextView mMZTxtV;
	private TextView mCSRQTxtV;
	private TextView mWHCDTxtV;
	private TextView mBHTxtV;
	private TextView mSFZTxtV;
	private TextView mYXQTxtV;
	private TextView mCZHKAddrTxtV;
	private TextView mXJZAddrTxtV;
	private TextView mGZDWTxtV;
	private TextView mCSZYTxtV;
	private TextView mCSRNameTxtV;
	
	/**
	 * Only assigned by the service reply; a model passed in the intent is shown directly and never
	 * stored here.
	 */
	private JZZMdl mJZZMdl = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		// The extra is keyed by the model class's toString text, so a sender must use the same key
		// for this branch to see a model.
		JZZMdl jzzMdl = (JZZMdl)JZZDetalAct.this.getIntent().getSerializableExtra(JZZMdl.class.toString());
		if (null != jzzMdl)
		{
			// An empty BH means no permit number, so the "without" page is shown and this screen
			// finishes before any layout is set.
			if(jzzMdl.getBH().equals(""))
			{
				toCommWebViewAct("http://203.0.113.4:8080/hzjwztc/jzz/without.html");
			}
			else
			{
				setContentView(R.layout.jzz_detal_act_layout);
				
				bindViews(jzzMdl);
				mJZZLayout.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			// No model was passed, so an empty layout is bound first; bindViews skips filling for
			// null, and loadJZZInfo fills the fields later.
			setContentView(R.layout.jzz_detal_act_layout);
			
			bindViews(jzzMdl);
			loadJZZInfo();
			
		}
	}
	
	private void loadJZZInfo()
	{
		// Back can cancel the dialog but an outside touch cannot; cancelling does not stop the
		// request, whose listeners still dismiss it and act.
		final LoadingDlg loadingDlg = new LoadingDlg(this);
		loadingDlg.setCancelable(true);
		loadingDlg.setCanceledOnTouchOutside(false);
		loadingDlg.show();
		
		final Response.Listener<String> scsLstn;
		scsLstn = new Response.Listener<String>() 
		{
			@SuppressLint("NewApi")
			@Override
			public void onResponse(String response) 
			{
				loadingDlg.dismiss();
				
				//解析加密数据
				JSONObject json = null;
				try
				{
					json = new JSONObject(response);
					// Any code other than "200" leaves the screen as it is, with the dialog
					// dismissed and the fields empty.
					if (json.getString("code").equals("200"))
					{
						// An empty "datas" string is skipped; decrypting it would not yield a JSON
						// array.
						if (null != json.getString("datas") && !json.getString("datas").equals(""))
						{
							// The payload is decrypted with the same JAQ key that is sent as "key"
							// and used to encrypt the request fields.
							String retJson = new SecurityCipher(JZZDetalAct.this).decryptString(json.getString("datas"), HZPlcApp.GetInstance().getJAQSecurityKey());  //解密
							JSONArray msgArray = new JSONArray(retJson);
							for (int i=0;i<msgArray.length();i++)
							{
								JSONObject jsonObject = msgArray.getJSONObject(i);
								// Only the element at index 1 is read; the others are skipped, and
								// an array shorter than two elements leaves the screen unfilled.
								if (1 == i)
								{
									// A validType of "0" counts as no valid permit and redirects
									// to the "without" page. Any other value, including a missing
									// one, shows the details.
									if (null != jsonObject.opt("validType") && jsonObject.optString("validType").toString().equals("0"))
									{
										toCommWebViewAct("http://203.0.113.4:8080/hzjwztc/jzz/without.html");
									}
									else
									{
										mJZZLayout.setVisibility(View.VISIBLE);
										
										mJZZMdl = new JZZMdl();
										
										mJZZMdl.setName(null == jsonObject.opt("XM")? "":jsonObject.optString("XM").toString());
										mJZZMdl.setSex(null == jsonObject.opt("XB")? "":jsonObject.optString("XB").toString());
										mJZZMdl.setMZ(null == jsonObject.opt("MZ")? "":jsonObject.optString("MZ").toString());
										mJZZMdl.setBirth(null == jsonObject.opt("CSRQ")? "":jsonObject.optString("CSRQ").toString());
										mJZZMdl.setWHCD(null == jsonObject.opt("WHCD")? "":jsonObject.optString("WHCD").toString());
										mJZZMdl.setBH(null == jsonObject.opt("ZZZHNEW")? "":jsonObject.optString("ZZZHNEW").toString());
										mJZZMdl.setIDCard(null == jsonObject.opt("SFZHM")? "":jsonObject.optString("SFZHM").toString());
										// Validity is the start and end dates joined by a hyphen,
										// for example KSRQ "A" and JSRQ "B" give "A-B"; a missing
										// date leaves that side empty, as in "-B".
										mJZZMdl.setYXQ((null == jsonObject.opt("KSRQ")? "":jsonObject.optString("KSRQ").toString()) + "-" + (null == jsonObject.opt("JSRQ")? "":jsonObject.optString("JSRQ").toString()));
										mJZZMdl.setEndDate(null == jsonObject.opt("JSRQ")? "":jsonObject.optString("JSRQ").toString());
										mJZZMdl.setCZHKAddr(null == jsonObject.opt("CZHKDZ") ? "" : jsonObject.optString("CZHKDZ").toString());
										mJZZMdl.setXJZAddr(null == jsonObject.opt("XJZDZ") ? "" : jsonObject.optString("XJZDZ").toString());
										mJZZMdl.setWorkDW(null == jsonObject.opt("GZCS") ? "" : jsonObject.optString("GZCS").toString());
										mJZZMdl.setWork(null == jsonObject.opt("CSZY") ? "" : jsonObject.optString("CSZY").toString());
										mJZZMdl.setCZPerson(null == jsonObject.opt("FZXM") ? "" : jsonObject.optString("FZXM").toString());
										
										// validType is copied into type so setJZZData can choose
										// the expiring or expired notice: "2" or "3".
										mJZZMdl.setType(null == jsonObject.opt("validType") ? "" : jsonObject.optString("validType").toString());
										
										// bindViews looks up every row again and then fills it
										// through setJZZData from the new model.
										bindViews(mJZZMdl);
									}
								}
							}
						}
					}
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
					// A malformed reply or a failed decryption shows the generic server-error
					// message and closes the screen.
					Toast.makeText(JZZDetalAct.this, JZZDetalAct.this.getString(R.string.error_volley_server_error), Toast.LENGTH_LONG).show();
					finish();
				}
				catch (JAQException e)
				{
					e.printStackTrace();
					Toast.makeText(JZZDetalAct.this, JZZDetalAct.this.getString(R.string.error_volley_server_error), Toast.LENGTH_LONG).show();
					finish();
				}
			}
		};
		
		final Response.ErrorListener flrLstn ;
		flrLstn = new Response.ErrorListener() 
		{
			@Override
			public void onErrorResponse(VolleyError err) 
			{
				loadingDlg.dismiss();
				// The error kind is chosen from the prefix of the error's toString, which starts
				// with the Volley class name. Server, no-connection and timeout errors get
				// localized text, other errors show their own text, and a null error shows an
				// empty toast.
				String errMsg = "";
				if(null != err)
				{
					if (err.toString().startsWith("com.android.volley.ServerError"))
					{
						errMsg = JZZDetalAct.this.getString(R.string.error_volley_server_error);
					}
					else if (err.toString().startsWith("com.android.volley.NoConnectionError"))
					{
						errMsg = JZZDetalAct.this.getString(R.string.error_volley_noconn_error);
					}
					else if (err.toString().startsWith("com.android.volley.TimeoutError"))
					{
						errMsg = JZZDetalAct.this.getString(R.string.error_volley_timeout_error);
					}
					else
					{
						errMsg = err.toString();
					}
				}
				Toast.makeText(JZZDetalAct.this, errMsg, Toast.LENGTH_LONG).show();
				// Every failure closes the screen, including failures raised while building the
				// request.
				finish();
			}
		};
		
		try
		{
			Map<String, String> params = new HashMap<String, String>();
			
			// The request id is a random UUID with its hyphens removed, giving 32 hex characters;
			// it also goes into the signature so each request is signed with a fresh value.
			String id = UUID.randomUUID().toString().replace("-", "");
			params.put("id", id);
			params.put("sign", HZPlcApp.GetInstance().genSecurityURL(HZPlcApp.GetInstance().getISVSvcCallURLLoadDZZJInfo(), id));
			
			//提交有关的识别信息给接口
			TelephonyManager tm = (TelephonyManager)JZZDetalAct.this.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId needs phone-state permission; if it throws, the catch below routes the
			// error to flrLstn.
			@SuppressWarnings("deprecation")
			String imei = tm.getDeviceId();
			params.put("imei", imei);

			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			
			//加密数据
			params.put("idCard", new SecurityCipher(this).encryptString((SessionManager.getInstance().getUser().getID_card().getValue()), HZPlcApp.GetInstance().getJAQSecurityKey()));
        	params.put("actid", new SecurityCipher(this).encryptString((SessionManager.getInstance().getUser().getID()), HZPlcApp.GetInstance().getJAQSecurityKey()));
        	params.put("deviceid", PushServiceFactory.getCloudPushService().getDeviceId());
			
			// The same URL is passed to genSecurityURL above and used as the request target here,
			// so the signature covers this endpoint.
			SvcCallHelper.GetInstance(this).getStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLLoadDZZJInfo(), scsLstn, flrLstn, params);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Any exception while building the parameters is wrapped as a VolleyError and sent
			// through the failure listener, giving the same toast-and-close behaviour as a network
			// error.
			flrLstn.onErrorResponse(new VolleyError(ex));
		}
	}
	
	private void bindViews(JZZMdl jzzMdl)
	{
		// Every view is looked up again on each call. This assumes setContentView with the detail
		// layout has already run; the empty-BH branch never sets it and never calls this.
		mJZZLayout = (LinearLayout)findViewById(R.id.jzzLL);
		mHead = (HeadView)findViewById(R.id.headView);
		
		mHead.setTitleContent(getString(R.string.lbl_jzz));
		Drawable leftIc = this.getResources().getDrawable(R.drawable.warning_opt_return_nor);
		leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(), leftIc.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(leftIc, null, null, null);
		mHead.setLeftVisible(true);
		mHead.setBackOnClickListner(this);
		
		mTXLayout = (LinearLayout)findViewById(R.id.txLL);
		mOutDateTxtV = (TextView)findViewById(R.id.outDateTxtV);  //过期
		mXGZCTxtV = (TextView)findViewById(R.id.xgzcTxtV);
		mXGZCTxtV.setOnClickListener(this);
		
		//赋值
		mNameLayout = (LinearLayout)findViewById(R.id.name_include);
		mSexLayout = (LinearLayout)findViewById(R.id.sex_include);
		mMZLayout = (LinearLayout)findViewById(R.id.mz_include);
		mCSRQLayout = (LinearLayout)findViewById(R.id.csrq_include);
		mWHCDLayout = (LinearLayout)findViewById(R.id.whcd_include);
		mBHLayout = (LinearLayout)findViewById(R.id.bh_include);
		mSFZNumLayout = (LinearLayout)findViewById(R.id.sfz_num_include);
		mYXQLayout = (LinearLayout)findViewById(R.id.yxq_include);
		mCZHKAddrLayout = (LinearLayout)findViewById(R.id.czhk_addr_include);
		mXJZAddrLayout = (LinearLayout)findViewById(R.id.xjz_addr_include);
		mGZDWLayout = (LinearLayout)findViewById(R.id.csdw_include);
		mCSZYLayout = (LinearLayout)findViewById(R.id.cszy_include);
		mCZRNameLayout = (LinearLayout)findViewById(R.id.czr_name_include);
		
	    //给值
		TextView lblTxtV =(TextView)mNameLayout.findViewById(R.id.lblTxtV);
		lblTxtV.setText(R.string.lbl_xm);
		mXMTxtV = (TextView)mNameLayout.findViewById(R.id.contentTxtV);
		
		TextView sexTxtV = (TextView)mSexLayout.findViewById(R.id.lblTxtV);
		sexTxtV.setText(R.string.lbl_sex);
		mSexTxtV = (TextView)mSexLayout.findViewById(R.id.contentTxtV);
		
		TextView mzTxtV = (TextView)mMZLayout.findViewById(R.id.lblTxtV);
		mzTxtV.setText(R.string.lbl_mz);
		mMZTxtV = (TextView)mMZLayout.findViewById(R.id.contentTxtV);
		
		TextView csrqTxtV = (TextView)mCSRQLayout.findViewById(R.id.lblTxtV);
		csrqTxtV.setText(R.string.lbl_csrq);
		mCSRQTxtV = (TextView)mCSRQLayout.findViewById(R.id.contentTxtV);
		
		TextView whcdTxtV = (TextView)mWHCDLayout.findViewById(R.id.lblTxtV);
		whcdTxtV.setText(R.string.lbl_whcd);
		mWHCDTxtV = (TextView)mWHCDLayout.findViewById(R.id.contentTxtV);
		
		TextView blmTxtV = (TextView)mBHLayout.findViewById(R.id.lblTxtV);
		blmTxtV.setText(R.string.lbl_bh);
		mBHTxtV = (TextView)mBHLayout.findViewById(R.id.contentTxtV);
		
		TextView sfzNumberTxtV = (TextView)mSFZNumLayout.findViewById(R.id.lblTxtV);
		sfzNumberTxtV.setText(R.string.lbl_sfz_number);
		mSFZTxtV = (TextView)mSFZNumLayout.findViewById(R.id.contentTxtV);
		
		TextView yxqTxtV = (TextView)mYXQLayout.findViewById(R.id.lblTxtV);
		yxqTxtV.setText(R.string.lbl_yxq);
		mYXQTxtV = (TextView)mYXQLayout.findViewById(R.id.contentTxtV);
		
		TextView czhkaddrTxtV = (TextView)mCZHKAddrLayout.findViewById(R.id.lblTxtV);
		czhkaddrTxtV.setText(R.string.lbl_czhk_addr);
		mCZHKAddrTxtV = (TextView)mCZHKAddrLayout.findViewById(R.id.contentTxtV);
		
		TextView xjzAddrTxtV = (TextView)mXJZAddrLayout.findViewById(R.id.lblTxtV);
		xjzAddrTxtV.setText(R.string.lbl_xjz_addr);
		mXJZAddrTxtV = (TextView)mXJZAddrLayout.findViewById(R.id.contentTxtV);
		
		TextView gzdwTxtV = (TextView)mGZDWLayout.findViewById(R.id.lblTxtV);
		gzdwTxtV.setText(R.string.lbl_gzdw);
		mGZDWTxtV = (TextView)mGZDWLayout.findViewById(R.id.contentTxtV);
		
		TextView cszyTxtV = (TextView)mCSZYLayout.findViewById(R.id.lblTxtV);
		cszyTxtV.setText(R.string.lbl_cszy);
		mCSZYTxtV = (TextView)mCSZYLayout.findViewById(R.id.contentTxtV);
		
		TextView czrNameTxtV = (TextView)mCZRNameLayout.findViewById(R.id.lblTxtV);
		czrNameTxtV.setText(R.string.lbl_czr_name);
		mCSRNameTxtV = (TextView)mCZRNameLayout.findViewById(R.id.contentTxtV);
		
		mSXTxtV = (TextView)findViewById(R.id.sxTxtV);  //失效
		
		//把servicecall里面过来的实例赋值
		setJZZData(jzzMdl);
	}

	/**
	 * A null model leaves all fields as they are, which is the case while the service request is
	 * still pending.
	 */
	private void setJZZData(JZZMdl jzzMdl)
	{
		if(null != jzzMdl)
		{
			mXMTxtV.setText(null == jzzMdl.getName() ? "" : jzzMdl.getName().toString());
			mSexTxtV.setText(null == jzzMdl.getSex() ? "" : jzzMdl.getSex().toString());
			mMZTxtV.setText(null == jzzMdl.getMZ() ? "" : jzzMdl.getMZ().toString());
			mCSRQTxtV.setText(null == jzzMdl.getBirth() ? "" : jzzMdl.getBirth().toString());
			mWHCDTxtV.setText(null == jzzMdl.getWHCD() ? "" : jzzMdl.getWHCD().toString());
			mBHTxtV.setText(null == jzzMdl.getBH() ? "" : jzzMdl.getBH().toString());
			mSFZTxtV.setText(null == jzzMdl.getIDCard()? "" : jzzMdl.getIDCard().toString());
			mYXQTxtV.setText(null == jzzMdl.getYXQ()? "" : jzzMdl.getYXQ().toString());
			mCZHKAddrTxtV.setText(null == jzzMdl.getCZHKAddr()? "" : jzzMdl.getCZHKAddr().toString());
			mXJZAddrTxtV.setText(null == jzzMdl.getXJZAddr()? "" : jzzMdl.getXJZAddr().toString());
			mGZDWTxtV.setText(null == jzzMdl.getWorkDW()? "" : jzzMdl.getWorkDW().toString());
			mCSZYTxtV.setText(null == jzzMdl.getWork()? "" : jzzMdl.getWork().toString());
			mCSRNameTxtV.setText(null == jzzMdl.getCZPerson()? "" : jzzMdl.getCZPerson().toString());
			
			// Type "2" shows the "expires on" notice with the end date. Type "3" shows the
			// "expired on" notice and also reveals the invalid marker. Any other type changes
			// neither view.
			if (jzzMdl.getType().equals("2"))
			{
				mOutDateTxtV.setText("证件将于" + jzzMdl.getEndDate() + "到期");
				mTXLayout.setVisibility(View.VISIBLE);
			}
			else if (jzzMdl.getType().equals("3"))
			{
				mTXLayout.setVisibility(View.VISIBLE);
				mOutDateTxtV.setText("证件于" + jzzMdl.getEndDate() + "到期");
				mSXTxtV.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.leftTxtV:
			{
				finish();
			}
			break;
			case R.id.xgzcTxtV:
			{
				// Opens the explanation page in the shared web view screen, which also closes this
				// screen.
				toCommWebViewAct("http://portal.example/jtwz/reportExplain.html");
			}
			break;
			default:
			break;
		}
	}

	/**
	 * The target screen reads the URL from the "EXTERNAL_URL" extra. This screen finishes right
	 * after starting it, so back from the web page skips the permit screen.
	 */
	private void toCommWebViewAct(String URL)
	{
		Intent intent = new Intent();
		intent.setClass(this, CommExtFunWebViewAct.class);
		intent.putExtra("EXTERNAL_URL", URL);
		startActivity(intent);
		finish();
	}
}
