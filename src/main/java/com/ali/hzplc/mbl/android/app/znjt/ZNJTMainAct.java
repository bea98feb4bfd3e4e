/*
 * Hosts a two-page pager of traffic-event map and list fragments, switched by a radio group, and
 * maps numeric event type codes to list and map icon drawables. onCreate locks portrait, hides the
 * title, tints the status bar and builds the views through initView. When it is launched with a
 * NEW_FUN extra, it also clears that feature flag and sends a signed device registration request.
 * The adapter's instantiateItem keeps the cached fragment fields pointing at the fragments the
 * FragmentManager actually attaches. A static INSTANCE, set in onCreate and cleared in onDestroy,
 * lets ZNJTMsgListAct reach the new-message badge.
 */
package com.ali.hzplc.mbl.android.app.znjt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.util.SystemBarTintManager;
import com.ali.hzplc.mbl.android.view.RippleView;
import com.ali.hzplc.mbl.android.view.ViewPagerCompat;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 描述： 智能交通主界面。
 */
public class ZNJTMainAct extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Event type codes as sent by the service; each is a case in both icon lookup methods.
	 */
	public static final int ZNJT_EVENT_TYPE_CODE_JTGZ = 10;     // 交通故障
	public static final int ZNJT_EVENT_TYPE_CODE_JTGG = 20;
	public static final int ZNJT_EVENT_TYPE_CODE_DLFL = 30;     // 道路封路
	public static final int ZNJT_EVENT_TYPE_CODE_DLSG = 40;     // 道路施工
	public static final int ZNJT_EVENT_TYPE_CODE_DLJS = 50;     // 道路积水
	public static final int ZNJT_EVENT_TYPE_CODE_JTSG = 60;     // 交通事故
	public static final int ZNJT_EVENT_TYPE_CODE_JJZQ = 70;     // 交警执勤
	
	/**
	 * The map-set codes repeat the values above, so a code from either set picks the same case in
	 * both lookups.
	 */
	public static final int ZNJT_EVENT_TYPE_CODE_IN_MAP_JTGZ = 10;     // 交通故障
	public static final int ZNJT_EVENT_TYPE_CODE_IN_MAP_JTGG = 20;
	public static final int ZNJT_EVENT_TYPE_CODE_IN_MAP_DLFL = 30;     // 道路封路
	public static final int ZNJT_EVENT_TYPE_CODE_IN_MAP_DLSG = 40;     // 道路施工
	public static final int ZNJT_EVENT_TYPE_CODE_IN_MAP_DLJS = 50;     // 道路积水
	public static final int ZNJT_EVENT_TYPE_CODE_IN_MAP_JTSG = 60;     // 交通事故
	public static final int ZNJT_EVENT_TYPE_CODE_IN_MAP_JJZQ = 70;     // 交警执勤
	
	/**
	 * Cached fragments, replaced in instantiateItem so the getters return the instance attached to
	 * the pager even after a restore.
	 */
	private ZNJTEventMapFragment mMapFragment;
	private ZNJTEventListFragment mListFragment;
	private FragmentPagerAdapter mFragmentAdpt;
	private ViewPagerCompat mViewPager;
	private RadioGroup mRadioGroup;
	/**
	 * Page order: index 0 is the map and index 1 is the list, matching the setCurrentItem calls in
	 * onCheckedChanged.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	/**
	 * First-click flags, so each analytics event is sent at most once per activity instance.
	 */
	private boolean mClickZNJTListFirst = true;
	private boolean mClickZNJTMapFirst = true;               

	private RippleView mMsgBoxTxtV;
	private ImageView mNewMsgImg;
	/**
	 * Returns the list icon for a code; any unlisted code keeps the DLJS default, so code 15
	 * yields znjt_event_type_dljs.
	 */
	public static final int GetEventTypeImgSrcIDByCode(int code) {
		int srcID = R.drawable.znjt_event_type_dljs;
		switch (code) {
		case ZNJT_EVENT_TYPE_CODE_JTGZ: {
			srcID = R.drawable.znjt_event_type_jtgz;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_JTGG: {
			srcID = R.drawable.znjt_event_type_jtgg;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_DLFL: {
			srcID = R.drawable.znjt_event_type_dlfl;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_DLSG: {
			srcID = R.drawable.znjt_event_type_dlsg;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_DLJS: {
			srcID = R.drawable.znjt_event_type_dljs;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_JTSG: {
			srcID = R.drawable.znjt_event_type_jtsg;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_JJZQ: {
			srcID = R.drawable.znjt_event_type_jjzq;
			break;
		}
		}
		return srcID;
	}
	/**
	 * Same lookup for map markers, with the in_map DLJS icon as the fallback for unknown codes.
	 */
	public static final int GetEventTypeImgSrcIDInMapByCode(int code) {
		int srcID = R.drawable.znjt_event_type_in_map_dljs;
		switch (code) {
		case ZNJT_EVENT_TYPE_CODE_JTGZ: {
			srcID = R.drawable.znjt_event_type_in_map_jtgz;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_JTGG: {
			srcID = R.drawable.znjt_event_type_in_map_jtgg;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_DLFL: {
			srcID = R.drawable.znjt_event_type_in_map_dlfl;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_DLSG: {
			srcID = R.drawable.znjt_event_type_in_map_dlsg;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_DLJS: {
			srcID = R.drawable.znjt_event_type_in_map_dljs;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_JTSG: {
			srcID = R.drawable.znjt_event_type_in_map_jtsg;
			break;
		}
		case ZNJT_EVENT_TYPE_CODE_JJZQ: {
			srcID = R.drawable.znjt_event_type_in_map_jjzq;
			break;
		}
		}
		return srcID;
	}
	/**
	 * Tints the status bar with a colour resource. On KitKat and later the bar is first made
	 * translucent so the tint view drawn behind it shows through.
	 */
	public void chgStatusBarColor(int barClr) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ZNJTMainAct.this.setTranslucentStatus(true);
		}
		// A new tint manager is created on every call; no instance is kept between calls.
		SystemBarTintManager tintMgr = new SystemBarTintManager(ZNJTMainAct.this);
		tintMgr.setStatusBarTintEnabled(true);
		tintMgr.setStatusBarTintResource(barClr);
	}
	public ImageView getNewMsgImg() {
		return mNewMsgImg;
	}
	public void setNewMsgImg(ImageView mNewMsgImg) {
		this.mNewMsgImg = mNewMsgImg;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置屏幕方向
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置状态栏背景颜色和透明度属性
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.layout_bg_lanse);
		// Must follow requestWindowFeature, because window features cannot be requested once
		// content has been set.
		setContentView(R.layout.znjt_main_act_layout);
		
		// 新功能提示是否需要显示
		if (getIntent().getStringExtra("NEW_FUN") != null) {
			// The extra's value is the key whose new-feature flag is cleared, and the registration
			// request is sent only on this launch path.
			SysPreferenceManager.getInstance().setIsNewFun(false, getIntent().getStringExtra("NEW_FUN"));
			biTrafficInsDevice();
		}
		
		initView();

		// Set after initView, so mNewMsgImg already exists when ZNJTMsgListAct calls getNewMsgImg
		// through LoadInstance.
		INSTANCE = this;

		// A missing network only produces a warning; the activity still opens.
		if (!Comm.ChkNetworkStatus(ZNJTMainAct.this)) {
			Toast.makeText(ZNJTMainAct.this, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same tinting steps as chgStatusBarColor, kept private to this class.
	 */
	private void setStatusStyle(int colorId) {  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setTranslucentStatus(true);
        }  
        SystemBarTintManager tintManager = new SystemBarTintManager(this);  
        tintManager.setStatusBarTintEnabled(true);  
        tintManager.setStatusBarTintResource(colorId);  
    }
	
    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS by bit operations on the window flags, leaving
     * the other flags untouched. setAttributes then applies the change.
     */
    private void setTranslucentStatus(boolean on) {  
        Window win = getWindow();  
        WindowManager.LayoutParams winParams = win.getAttributes();  
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;  
        if (on) {  
            winParams.flags |= bits;  
        } else {  
            winParams.flags &= ~bits;  
        }  
        win.setAttributes(winParams);  
    }
	
	private void initView() {
        RippleView backV = (RippleView)findViewById(R.id.backV);
		backV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 创建Fragment对象
		mMapFragment = new ZNJTEventMapFragment();
		// Insertion order defines the page positions that getItem and getCount rely on.
		mFragmentList.add(mMapFragment);
		mListFragment = new ZNJTEventListFragment();
		mFragmentList.add(mListFragment);

		// 处理关联Fragment
		mFragmentAdpt = new ZNJTEventAdpt(getSupportFragmentManager());
		mViewPager = (ViewPagerCompat)findViewById(R.id.viewPager);
		mViewPager.setAdapter(mFragmentAdpt);
		mViewPager.setViewTouchMode(true);
		mRadioGroup = (RadioGroup)findViewById(R.id.eventRdoGrp);
		mRadioGroup.setOnCheckedChangeListener(this);
		mMsgBoxTxtV = (RippleView)findViewById(R.id.msgBoxTxtV);
		mMsgBoxTxtV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNoteMsgList();
			}
		});
		
		mNewMsgImg = (ImageView)findViewById(R.id.newMsgImg);
		// The badge is made visible only when the stored flag is set; otherwise it keeps its
		// layout default.
		if (SysPreferenceManager.getInstance().hasNewZNJTMsg()) {
			mNewMsgImg.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Clears the stored new-message flag before opening the list, so the badge is not shown again
	 * the next time initView runs.
	 */
	private void showNoteMsgList() {
		SysPreferenceManager.getInstance().setHasNewZNJTMsg(false);
		Intent intent = new Intent(ZNJTMainAct.this, ZNJTMsgListAct.class);
	    startActivity(intent);
	}
	
	/**
	 * Serves the two pages from mFragmentList.
	 */
	class ZNJTEventAdpt extends FragmentPagerAdapter {
		public ZNJTEventAdpt(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// When the pager is restored, super returns the fragment the FragmentManager already
			// holds, not the one built in initView. The list entry and cached field are swapped to
			// it so that later calls reach the visible fragment.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			mFragmentList.set(position, fragment);
			if (fragment instanceof ZNJTEventMapFragment) {
				mMapFragment = (ZNJTEventMapFragment) fragment;
			} else if (fragment instanceof ZNJTEventListFragment) {
				mListFragment = (ZNJTEventListFragment) fragment;
			}
			return fragment;
		}
		@Override
		public int getCount() {
			// Fixed at two, matching the two fragments added in initView.
			return 2;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio ids other than the map and list buttons are ignored.
		switch (checkedId) {
		case R.id.mapRdo: {
			mViewPager.setCurrentItem(0);
			if (mClickZNJTMapFirst) {
				MobclickAgent.onEvent(ZNJTMainAct.this, "click_znjt_map");
				mClickZNJTMapFirst = false;
			}
			break;
		}
		case R.id.listRdo: {
			mViewPager.setCurrentItem(1);
			if (mClickZNJTListFirst) {
				MobclickAgent.onEvent(ZNJTMainAct.this, "click_znjt_list");
				mClickZNJTListFirst = false;
			}
			break;
		}
		}
	}

	public ZNJTEventMapFragment getMapFragment() {
		return mMapFragment;
	}

	public ZNJTEventListFragment getListFragment() {
		return mListFragment;
	}
	
	/**
	 * Returns the checked radio button id, such as R.id.mapRdo or R.id.listRdo, or -1 when none is
	 * checked.
	 */
	public int getShownModle() {
		return mRadioGroup.getCheckedRadioButtonId();
	}
	
	// 类的唯一实例
 	private static ZNJTMainAct INSTANCE = null;
 	// 取类实例
	public static ZNJTMainAct LoadInstance() {
		// Returns null before any onCreate and after the registered instance is destroyed; callers
		// check for null.
		return INSTANCE;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static only if it still refers to this activity, so a newer instance
		// registered in its onCreate is not wiped when the old one is destroyed later.
		if (INSTANCE == this) {
			INSTANCE = null;
		}
	}
	
	/**
	 * Builds the registration parameters (random id, sign, IMEI, key, push device id, OS version,
	 * and optionally an encrypted account id) and sends them as a string request. Failures are
	 * shown only as a toast.
	 */
	private void biTrafficInsDevice() {
		Response.Listener<String> scsLstn = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int code = Integer.parseInt(json.opt("code").toString());
					switch (code) {
					default: {
						break;
					}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener flrLstn = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error type is recognised by the prefix of the error's toString and mapped to
				// a localized message; other errors append their own text.
				String errMsg = "Get error When Loading My Report";
				if (error != null) {
					if (error.toString().startsWith("com.android.volley.ServerError")) {
						errMsg += (": " + ZNJTMainAct.this.getResources().getString(R.string.error_volley_server_error));
					} else if (error.toString().startsWith("com.android.volley.NoConnectionError")) {
						errMsg += (": " + ZNJTMainAct.this.getResources().getString(R.string.error_volley_noconn_error));
					} else if (error.toString().startsWith("com.android.volley.TimeoutError")) {
						errMsg += (": " + ZNJTMainAct.this.getResources().getString(R.string.error_volley_timeout_error));
					} else {
						errMsg += (": " + error.toString());
					}
					// A null error produces no toast.
					Toast.makeText(ZNJTMainAct.this, errMsg, Toast.LENGTH_SHORT).show();
				}
			}
		};
		
		try {
			// 构造URL参数名与参数值的Map对象
			Map<String, String> params = new HashMap<String, String>();
			// 辅助获取本机注册设备信息的服务类实例
			CloudPushService pushSvc = PushServiceFactory.getCloudPushService();
			// 必要参数id: 去掉连字符的随机UUID串
		    String id = UUID.randomUUID().toString().replace("-", "");
		    // The id is a random UUID with its four hyphens removed, which leaves 32 hex
		    // characters. It is also the input to the signature below.
		    params.put("id", id);
		    // 必要参数sign: 由服务地址与id生成的签名
		    String sign = HZPlcApp.GetInstance().genSecurityURL(HZPlcApp.GetInstance().getmISVSvcCallURLBiTrafficInsDevice(), id);
		    params.put("sign", sign);
		    // 必要参数imei: 手机终端IMEI
		    TelephonyManager telephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
		    String imei = telephonyMgr.getDeviceId();
		    params.put("imei", imei);
		    
		    // 必要参数key：安全密钥
		    params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
		    // 必要参数deviceid：推送服务分配的设备ID
		    String accountId = pushSvc.getDeviceId();
		    params.put("deviceid", accountId);
		    // 必要参数osversion：操作系统类型+版本
		    String osVersion = "Android" + Build.VERSION.RELEASE;
		    params.put("osversion", osVersion);
		    // 参数actid：加密后的用户账号ID
		    User loginUsr = SessionManager.getInstance().getUser();
		    // actid is sent only for logged-on or identity-verified users. The account id is
		    // encrypted with the same key that is sent as "key".
		    if (loginUsr.getUserStatus() == User.STATUS_LOGON || loginUsr.getUserStatus() == User.STATUS_IDENTITY) {
		    	SecurityCipher cipher = new SecurityCipher(ZNJTMainAct.this);
				String accountIdEncrypt = cipher.encryptString(loginUsr.getID(), HZPlcApp.GetInstance().getJAQSecurityKey());
				params.put("actid", accountIdEncrypt);
		    }
			
			// 向服务器发设备信息登记请求
			SvcCallHelper.GetInstance(ZNJTMainAct.this).getStringRequest(
					HZPlcApp.GetInstance().getmISVSvcCallURLBiTrafficInsDevice(), scsLstn, flrLstn, params);
		} catch (JAQException e) {
			// An encryption failure lands here after params are built, so the request is not sent.
			e.printStackTrace();
		}
	}
	
}
