/*
 * Supplies the shared base for the app's screens: each one locks to portrait, hides the title,
 * tints the status bar, registers itself on ActStack and, on first use, sets up the process-wide
 * ImageLoader singleton. onCreate may record a function click from intent extras through
 * usrActRcd, which keeps a per-key timestamp in the app-level map and posts at most one trace per
 * key per hour, dropping the entry again if the post fails. Subclasses set mPhoto before clipPhoto
 * and read the cropped result back through onClipPhotoFinished. onDestroy clears the image caches,
 * pops the stack and, when the last or home screen finishes, tears down the application.
 */
package com.ali.hzplc.mbl.android.app;

import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.mdl.UsrActMdl;
import com.ali.hzplc.mbl.android.sys.AccountHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.ActStack;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.EnvStatusMonitor;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.util.SystemBarTintManager;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.alibaba.sdk.android.AlibabaSDK;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class BaseAct extends Activity implements EnvStatusMonitor.OnEnvStatusListener,
		HZPlcApp.OnRetryAliSDKInitListener
{
	protected static final String CHOOSE_PHOTO_REQUIRE_CUT = "choose_photo_require_cut";
	/**
	 * Request codes shared with subclasses; CameraActivity, for instance, opens the photo viewer
	 * with REQUEST_CODE_CLIP_PHOTO and the album with REQUEST_CODE_CHOOSE_PHOTO.
	 */
	protected static final int REQUEST_CODE_TAKE_PHOTO = 10;
	protected static final int REQUEST_CODE_EXT_FUN = 100;
	public static final int REQUEST_CODE_CHOOSE_PHOTO = 101;
	protected static final int REQUEST_CODE_CLIP_PHOTO = 102;
	protected static final int REQUEST_CODE_SAVE_PHOTO = 103;

	protected HeadView mHead;
	protected EnvStatusMonitor mEnvStatusMonitor;
	protected User mUser;

	protected BASE64Encoder mEncoder;
	protected String mPhotoPath = "";
	protected String mMediaPath = "";
	protected String mThumPath = "";
	/**
	 * Target file for clipPhoto's crop output, read back by onClipPhotoFinished; it must be set
	 * before clipPhoto is called.
	 */
	protected File mPhoto;
	protected File mMedia;
	protected File mThum;
	protected byte[] mHeadImgBt;
	protected SystemBarTintManager mTintManager;

	protected ImageLoader mImgLoader = ImageLoader.getInstance();
	protected ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	protected DisplayImageOptions mImgOpt;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//集成友盟分析
		Intent it = getIntent();
		// The flag gates the analytics onResume/onPause calls for this screen; the trace is only
		// attempted when both TRACE_REQ and FUN_KEY extras are present, because usrActRcd calls
		// equals on both.
		mClkRcdFlag = it.getBooleanExtra("CLICK_TRACK_FLAG", false);
		if (it.getStringExtra("TRACE_REQ") != null
				&& it.getStringExtra("FUN_KEY") != null)
			usrActRcd(it.getStringExtra("TRACE_REQ"),
					it.getStringExtra("FUN_KEY"));
		//---------------

		// 将当前页加入act stack
		ActStack.getInstance().push(this);

		// This creates mTintManager, so subclasses may only touch it after calling super.onCreate.
		setStatusStyle();

		// 加载图片显示组件
		if (!mImgLoader.isInited())
			initImageLoader();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// 图片及本地缓存
		mImgLoader.clearMemoryCache();
		// Both caches belong to the shared loader, so every destroyed screen empties them for all
		// other screens too.
		mImgLoader.clearDiskCache();
		
		this.setContentView(R.layout.empty_layout);
		
		// 将当前页移出act stack
		ActStack.getInstance().pop(this);
		
		// GC
		System.gc();

		// Because the pop above runs first, this screen no longer counts in the stack check;
		// leaving the home page tears the app down even when other screens remain.
		if (this.isFinishing()
				&& (!ActStack.getInstance().has() || this instanceof HomePageAct))
		{
			HZPlcApp.GetInstance().destory();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		//集成友盟分析
		if (mClkRcdFlag) MobclickAgent.onResume(this);
		//---------------
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		//集成友盟分析
		if (mClkRcdFlag) MobclickAgent.onPause(this);
		//---------------
	}

	public HeadView getHead()
	{
		return mHead;
	}

	@SuppressLint("InlinedApi")
	private void setTranslucentStatus(boolean on)
	{
		// 4.4以上操作系统版本状态栏透明
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// OR sets the translucent-status bit and AND with its complement clears it, leaving every
		// other window flag untouched.
		if (on)
			winParams.flags |= bits;
		else
			winParams.flags &= ~bits;
		win.setAttributes(winParams);
	}

	private void setStatusStyle()
	{
		// 4.4以上操作系统版本状态栏透明
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			setTranslucentStatus(true);
		// The tint manager is created on every API level; only the translucent flag depends on
		// KitKat.
		mTintManager = new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintResource(R.color.layout_bg_lanse);// 通知栏所需颜色
	}

	@Override
	public void onEnvStatusChg()
	{
	}

	/**
	 * Called back once the Alibaba SDK has initialised: it starts the account logon and marks the
	 * session user as logging in.
	 */
	@Override
	public void onSuccess()
	{
		// 阿里百川初始化成功
		AccountHelper.GetInstance(this).aliAccLogon();
		SessionManager.getInstance().getUser().setLoginStatus(User.LOGIN_STATUS_ING);// 设置为已登陆状态
	}

	@Override
	public void onFailure()
	{
		Toast.makeText(this, R.string.err_msg_ali_sdk_init_flr,
				Toast.LENGTH_SHORT).show();
	}

	public void initImageLoader()
	{
		// The memory cache gets a fifth of the heap limit; with a 64 MB heap that is about 12.8
		// MB. The disk cache is 50 * 1024 * 1024 = 52,428,800 bytes, and LIFO order loads the most
		// recently requested images first.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCache memoryCache = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			memoryCache = new LruMemoryCache(maxSize);
		} else
		{
			memoryCache = new LRULimitedMemoryCache(maxSize);
		}

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCache(memoryCache)
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		mImgLoader.init(config);
	}

	protected void clipPhoto(Uri uri)
	{
		// 剪裁用于头像的照片
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 4);
		intent.putExtra("outputX", 240);
		intent.putExtra("outputY", 320);
		intent.putExtra("scale", true);

		// With return-data false the cropper writes a 240x320 (3:4) image to mPhoto instead of
		// returning it in the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(mPhoto));

		intent.putExtra("noFaceDetection", true);

		startActivityForResult(intent, REQUEST_CODE_SAVE_PHOTO);
	}

	@SuppressLint("NewApi")
	protected Bitmap onClipPhotoFinished(int resultCode, Intent data)
	{
		Bitmap b = null;
		// Returns null unless the crop returned RESULT_OK and mPhoto exists with non-zero length.
		if (resultCode == RESULT_OK)
		{
			if (mPhoto != null && mPhoto.length() > 0)
			{
				if (mPhoto != null && mPhoto.getAbsolutePath().length() != 0)
					b = BitmapFactory.decodeFile(mPhoto.getAbsolutePath());
				else
					b = BitmapFactory.decodeResource(this.getResources(),
							R.drawable.default_head);
			}
		}
		return b;
	}

	public final static boolean isOpenLoc(Context context)
	{
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 通过WLAN或移动网络确定的位置
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// True when either the GPS or the network provider is enabled.
		return gps || network;
	}

	//--------------------------用户行为侦听与追踪-------------------------------
	//集成友盟分析
	private boolean mClkRcdFlag = false;

	/**
	 * 提交用户行为数据供分析，用户行为按功能key缓存于map中，
	 * 同一功能在一小时内重复的行为不再提交
	 * 
	 * @param traceReq
	 * @param key
	 */
	public void usrActRcd(String traceReq, String key)
	{
		// The first clause already accepts every value except "" and "0", so "1", "2" and "3" all
		// pass whatever the key; for example "3" with an empty key is still recorded.
		if (!((!traceReq.equals("") && !traceReq.equals("0"))
				|| traceReq.equals("1") || traceReq.equals("2")
				|| (traceReq.equals("3") && !key.equals(""))))
			return;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = format.format(new Date());
		UsrActMdl mdl = HZPlcApp.GetInstance().getUsrActMap().get(key);
		// A missing entry or one with an empty time counts as first use: it is stored and posted
		// immediately.
		if (mdl == null || mdl.getActTime().equals(""))
		{
			mdl = new UsrActMdl();
			mdl.setActKey(key);
			mdl.setActTime(date);
			// The ID card is "" when there is no session user or no ID card; the status is "0"
			// without a user, otherwise the login status as text.
			mdl.setUsrIDCard((SessionManager.getInstance().getUser() == null ? ""
					: SessionManager.getInstance().getUser().getID_card()) == null ? ""
					: SessionManager.getInstance().getUser().getID_card()
							.getValue());
			mdl.setUsrSt((SessionManager.getInstance().getUser() == null ? "0"
					: (SessionManager.getInstance().getUser().getLoginStatus() + "")));
			HZPlcApp.GetInstance().getUsrActMap().put(key, mdl);

			// 发送追踪消息不受到网络状态影响，未发送成功则取消对应追踪
			// 追踪行为
			postUsrTrace(mdl);
		} else
		{
			long elapsedMs = getTimeSub(mdl.getActTime(), date);
			// Strictly more than one hour must have passed: 10:00:00 to 11:00:01 gives 3,601,000
			// ms, which re-posts, while exactly 3,600,000 ms does not. A parse failure yields 0
			// and never re-posts.
			if ((elapsedMs - 60 * 60 * 1000) > 0)
			{
				// 同一功能距上次记录超过1小时才再次记录
				mdl.setActTime(date);
				// 更新map中项
				HZPlcApp.GetInstance().getUsrActMap().put(mdl.getActKey(), mdl);

				// 发送追踪消息不受到网络状态影响，未发送成功则取消对应追踪
				// 追踪行为
				postUsrTrace(mdl);
			}
		}
	}

	/**
	 * 获取时间差(毫秒)，计算顺序从左到右
	 * 
	 * @param lastDateStr
	 * @param currentDate
	 * @return
	 */
	private long getTimeSub(String lastDateStr, String currentDate)
	{
		// Returns currentDate minus lastDateStr in milliseconds, negative if the first is later;
		// both strings must use the yyyy-MM-dd HH:mm:ss pattern, otherwise 0.
		long t = 0;
		try
		{
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date lastDate = format.parse(lastDateStr);
			Date currDate = format.parse(currentDate);

			t = (currDate.getTime() - lastDate.getTime());
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		return t;
	}

	/**
	 * 发送用户追踪点击信息
	 * 
	 * @param mdl
	 */
	private void postUsrTrace(final UsrActMdl mdl)
	{
		Response.Listener<String> scsLstn = new Response.Listener<String>()
		{
			@SuppressLint("NewApi")
			@Override
			public void onResponse(String response)
			{

			}
		};

		// Removing the entry on failure makes the next usrActRcd for this key count as first use
		// and post again.
		Response.ErrorListener flrLstn = new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				Map<String, UsrActMdl> map = HZPlcApp.GetInstance()
						.getUsrActMap();
				if (map != null)
					map.remove(mdl.getActKey());
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String systemTime = format.format(new Date());
		params.put("user_status", mdl.getUsrSt());
		params.put("user_idcard", mdl.getUsrIDCard());

		User usr = SessionManager.getInstance().getUser();
		if (usr != null && usr.getTelNum() != null)
			params.put("user_tel_num", usr.getTelNum());
		else
			params.put("user_tel_num", "");

		params.put("action_key", mdl.getActKey());
		params.put("action_time", mdl.getActTime());
		params.put("type", "function-click");
		// The uid parameter is the send time formatted to the second, while action_time keeps the
		// recorded time.
		params.put("uid", systemTime);

		SvcCallHelper.GetInstance(this).getStringRequest(
				HZPlcApp.GetInstance().getISVSvcCallURLTraceClick(), scsLstn,
				flrLstn, params);
	}
	//--------------------------用户行为侦听与追踪-------------------------------
	
	public void showHomePage(Activity crtAct, Class<?> cls)
	{
		mUser = SessionManager.getInstance().getUser();
		// With the SDK ready and a network, a stored token that is neither null, "" nor the text
		// "null" is validated through AccountHelper and this method opens no screen itself;
		// otherwise cls is started directly.
		if (AlibabaSDK.isInitSucceed() && Comm.ChkNetworkStatus(this))
		{
			// 进入主界面
			if (mUser != null && mUser.getLastLoginISVToken() != null
					&& !mUser.getLastLoginISVToken().equals("")
					&& !mUser.getLastLoginISVToken().equals("null"))
			{
				SessionManager.getInstance().setUser(mUser);
				// 验证上次登录的令牌
				AccountHelper.GetInstance(this).processISVAccessToken(
						AccountHelper.ISV_ACCESS_TOKEN_VALIDATING, mUser.getLastLoginISVToken(),
						mUser.getID(), AccountHelper.REFRESH_ISV_TOKEN_4_LOGON, null);
			} else
			{
				Intent intent = new Intent();
				intent.setClass(crtAct, cls);
				startActivity(intent);
			}
		} else
		{
			// Offline or with the SDK not ready the user is marked logged out and cls still opens;
			// the toast appears only when the network check itself fails.
			if (mUser != null)
				mUser.setLoginStatus(User.LOGIN_STATUS_NO);
			startActivity(new Intent(crtAct, cls));
			//网络不可达
			if (!Comm.ChkNetworkStatus(this))
				Toast.makeText(this, R.string.start_err_msg_net_flr,
						Toast.LENGTH_SHORT).show();
		}
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener
	{

		/**
		 * The list is static, so an image fades in only on its first display in the process,
		 * whichever screen shows it; the synchronized wrapper guards the contains/add calls on the
		 * shared list.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
