/*
 * An activity that fills text views with device facts (model, system release and build ID, CPU
 * ABI, screen size and density, a preview size for each camera) and refreshes three memory figures
 * each time it resumes. It has buttons that start face sampling and face login through one
 * detector created in onCreate, and a button that posts a notification. Camera sizes come from
 * opening each camera in turn, sorting its supported preview sizes by width, and taking the first
 * one at least 600 wide whose aspect ratio is within 0.03 of the screen rate. onCreate must set
 * the ActivityManager before onResume reads memory, which the lifecycle order ensures.
 */
package com.alipay.mobile.security.faceauth.ui.bank;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.api.AntDetectCallback;
import com.alipay.mobile.security.faceauth.api.AntDetectFactory;
import com.alipay.mobile.security.faceauth.api.AntDetectResponse;
import com.alipay.mobile.security.faceauth.api.AntDetector;
import com.alipay.mobile.security.faceauth.api.login.AntFaceLoginParameter;
import com.alipay.mobile.security.faceauth.api.sample.AntSampleFaceParameter;
import com.alipay.mobile.security.faceauth.behavior.Behavior;
import com.alipay.mobile.security.faceauth.behavior.BehaviorTask;
import com.alipay.mobile.security.faceauth.config.AlgorithmNetConfig;
import com.alipay.mobile.security.faceauth.config.DetectNetConfig;
import com.alipay.mobile.security.faceauth.config.FaceNetConfig;
import com.alipay.mobile.security.faceauth.config.LoginNetConfig;
import com.alipay.mobile.security.faceauth.config.MineNetConfig;
import com.alipay.mobile.security.faceauth.config.SwitchNetConfig;
import com.alipay.mobile.security.faceauth.config.UploadNetConfig;
import com.alipay.mobile.security.faceauth.util.DisplayUtil;
import com.alipay.mobile.security.faceauth.util.FaceLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SimpleTestActivity extends BaseActivity {
	
	Button btnSimple;
	Button btnLogin;
	TextView txtModel;
	
	TextView txtCPUType;
	TextView txtCPUAvailSize;
	TextView txtCameraRate;
	TextView txtSreenRate;
	TextView txtMemoryThreshold;
	TextView txtMemoryLowMemory;
	TextView txtVMruntime;
	TextView txtScreenDensity;
	TextView txtScreenDensityDPI;
	TextView txtID;
	TextView txtRelease;
	
	/**
	 * Created once in onCreate and shared by the sample and login handlers, so both flows run
	 * through the same detector instance.
	 */
	AntDetector mAntDetector;
	
	/**
	 * Read by the three memory getters; assigned in onCreate, which always runs before the first
	 * onResume call to showAvailMemory.
	 */
	ActivityManager am;
	Button btnNotify;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_test_main);
		
		btnSimple = (Button) findViewById(R.id.simple_test);
		btnLogin = (Button) findViewById(R.id.login_test);
		txtModel = (TextView) findViewById(R.id.test_model);
		txtRelease = (TextView) findViewById(R.id.test_release);
		txtCPUType = (TextView) findViewById(R.id.test_cpu);
		txtCPUAvailSize = (TextView) findViewById(R.id.test_avail_cpu);
		txtCameraRate = (TextView) findViewById(R.id.test_camera_rate);
		txtSreenRate = (TextView) findViewById(R.id.test_screen_rate);
		txtMemoryThreshold = (TextView) findViewById(R.id.test_threshold_memory);
		txtMemoryLowMemory = (TextView) findViewById(R.id.test_low_memory);
		txtVMruntime = (TextView) findViewById(R.id.test_vm_runtime);
		txtScreenDensity = (TextView) findViewById(R.id.test_screen_density);
		txtScreenDensityDPI = (TextView) findViewById(R.id.test_screen_density_dpi);
		txtID = (TextView) findViewById(R.id.test_id);
		mAntDetector = AntDetectFactory.create(getApplicationContext(),  AntDetectFactory.TYPE_FACE);
		
		btnSimple.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				
				// Sampling request: remote gateway, app ID 2 and four extension properties; the
				// result arrives asynchronously in the callback below.
				AntSampleFaceParameter para = new AntSampleFaceParameter();
				String remoteURL = "https://mobilegw.example/mgw.htm";
				para.setRemoteUrl(remoteURL);
				para.setAppID(2);
				para.addExtProperty("APDID", "apdid1");
				para.addExtProperty("SCENE_ID", "va123lue1");
				para.addExtProperty("TOKEN_ID", "eGU1");
				para.addExtProperty("userid", "userid1");
				
				mAntDetector.sample(para, new AntDetectCallback() {
					@Override
					public void onResult(final AntDetectResponse response) {
						// Builds a one-line summary of success flag, token, result code and
						// message so any outcome is visible as a long toast.
						String resultString = "suc:" + response.isSuccess() + " token:" + response.getToken() + " errorcode:" + response.getResult() + " error msg:" + response.getResultMessage();
						Toast.makeText(getApplicationContext(), resultString, Toast.LENGTH_LONG).show();
					}
				});
				DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
				FaceLog.i("dpm:" + android.os.Build.VERSION.RELEASE);
				FaceLog.i("dpm:" + android.os.Build.VERSION.SDK_INT);
				FaceLog.i("dpm:1");
				FaceLog.i("dpm:" + android.os.Build.ID);
				
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
					}}, 20000 );
				
			}
		});
		
		btnLogin.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				
				// Login differs from sampling by also naming a head image under the app's files
				// directory and enabling the pre-pose alert.
				AntFaceLoginParameter para = new AntFaceLoginParameter();
				String remoteURL = "https://mobilegw.example/mgw.htm";
				para.setRemoteUrl(remoteURL);
				para.setAppID(2);
				para.addExtProperty("APDID", "apdid");
				para.addExtProperty("SCENE_ID", "va123lue");
				para.addExtProperty("TOKEN_ID", "eGU");
				para.addExtProperty("userid", "userid");
				para.setHeadImageUrl(getFilesDir() + "/ALiveCamera/frame_quality0.jpeg");
				para.setEnablePrePoseAlert(true);
				
				mAntDetector.login(para, new AntDetectCallback() {
					@Override
					public void onResult(final AntDetectResponse response) {
						String resultString = "suc:" + response.isSuccess() + " token:" + response.getToken() + " errorcode:" + response.getResult() + " error msg:" + response.getResultMessage();
						Toast.makeText(getApplicationContext(), resultString, Toast.LENGTH_LONG).show();
					}
				});
				
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
					}}, 10000 );
				
			}
		});
		
		btnNotify = (Button) findViewById(R.id.notifycation_test);
		btnNotify.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				notifySettting();
				
			}
		});
		
		// Must be set before onResume, where showAvailMemory queries it.
		am = (ActivityManager)getSystemService( Context.ACTIVITY_SERVICE);
		
		// Static device facts are filled once here, while memory figures change and are refreshed
		// in onResume instead.
		initTextInfomation();
		
		getDefaultConfig();
		
		uploadConfig();
	}
	
	
	/**
	 * Builds a FaceNetConfig whose login part holds default-constructed sub-configs, then parses a
	 * JSON string into a second FaceNetConfig. The JSON keys algorithm, detect, enable, mine and
	 * upload under login correspond to the setters used in the first build.
	 */
	private void getDefaultConfig() {
		FaceNetConfig config = new FaceNetConfig();
		
		LoginNetConfig login = new LoginNetConfig();
		AlgorithmNetConfig algorithm = new AlgorithmNetConfig();
		DetectNetConfig detect = new DetectNetConfig();
		UploadNetConfig upload = new UploadNetConfig();
		SwitchNetConfig enable = new SwitchNetConfig();
		MineNetConfig mine = new MineNetConfig();
		
		login.setAlgorithm(algorithm);
		login.setDetect(detect);
		login.setEnable(enable);
		login.setMine(mine);
		login.setUpload(upload);
		
		config.setLogin(login);
		
		
		String faceStr = "{\"login\":{\"algorithm\":{\"blink\":0,\"facesize\":150,\"mouth\":0},\"detect\":{\"far\":0.28,\"maxangle\":0.2,\"maxlight\":80,\"minangle\":-0.2,\"minlight\":50,\"near\":0.4,\"retry\":5,\"targetratio\":0.72,\"time\":30},\"enable\":{\"record\":1},\"exatts\":{},\"loginmode\":0,\"mine\":{\"dscore\":0,\"video\":1},\"mirror\":0,\"upload\":{\"minquality\":30},\"version\":\"3.0\"}}";
		
		FaceNetConfig faceNetConfig = JSON.parseObject(faceStr, FaceNetConfig.class);
		
	}
	
	/**
	 * Round-trips a Behavior with one default BehaviorTask through fastjson: serialized to a JSON
	 * string, then parsed back into a new Behavior.
	 */
	private void uploadConfig() {
		
		Behavior behavior = new Behavior();
		BehaviorTask task = new BehaviorTask();
		List<BehaviorTask> tasks = new ArrayList<BehaviorTask>();
		tasks.add(task);
		behavior.setTasks(tasks);
		
		String behaviorStr = JSON.toJSONString(behavior);
		
		Behavior newBehavior = JSON.parseObject(behaviorStr, Behavior.class);
	}
	
	private void initTextInfomation() {
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
		Display mDisplay = wm.getDefaultDisplay();
		DisplayMetrics metric = new DisplayMetrics();
		mDisplay.getMetrics(metric);
        // The text view shows these Display sizes, while the log line below prints widthPixels and
        // heightPixels from the DisplayMetrics of the same display.
        int W = mDisplay.getWidth();
        int H = mDisplay.getHeight();
		
		
		txtModel.setText("机型类型 : "  + android.os.Build.MODEL);
		txtRelease.setText("系统版本:" + Build.VERSION.RELEASE + "   【" + Build.VERSION.SDK + "】 " );
		txtID.setText("系统版本号:" + Build.ID);
		FaceLog.i("test:" + android.os.Build.MODEL);
		txtCPUType.setText("cpu类型: " + android.os.Build.CPU_ABI );
		FaceLog.i("test:" + android.os.Build.CPU_ABI);
		txtSreenRate.setText("分辨率  w: "  +  W + " h:" + H);
		FaceLog.i("test:  w: " + metric.widthPixels + " h:" + metric.heightPixels);
		txtScreenDensity.setText("屏幕密度: "  +  metric.density );
		txtScreenDensityDPI.setText("屏幕密度DPI: " + metric.densityDpi);
		
		// Opens every camera on the calling thread while the activity is being created; see
		// getPropPreviewsSizeOfCamera.
		txtCameraRate.setText("摄像头分辨率: " +  getPropPreviewsSizeOfCamera(getApplicationContext() ));
	}
	
	/**
	 * Each getter makes its own getMemoryInfo call, so the three figures may come from slightly
	 * different moments.
	 */
	private void showAvailMemory() {
		txtCPUAvailSize.setText("内存大小: " +  getAvailMemory() );
		txtMemoryThreshold.setText("临界值:" + getThresholdMemory() );
		txtMemoryLowMemory.setText("低内存:" + getLowMemory() );
	}
	
	@Override
	protected void onResume () {
		super.onResume();
		showAvailMemory();
	}
	
	/**
	 * A legacy Notification is built first only to carry icon, ticker text and time into
	 * Notification.Builder. The app_name resource ID serves as both the PendingIntent request code
	 * and the notification ID, so repeated taps replace the same notification. FLAG_UPDATE_CURRENT
	 * refreshes the existing pending intent.
	 */
	private void notifySettting() {
		
		NotificationManager mn = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		int stringID;
		stringID = R.string.app_name;
		Notification n = new Notification(R.drawable.ic_launcher,
    			"Hello,there!", System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;
		
		// NEW_TASK is required because the settings activity is launched from a PendingIntent
		// built on the application context, not an activity.
		Intent i= new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		                Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent intent1 = PendingIntent.getActivity(getApplicationContext(), stringID, i,
		                PendingIntent.FLAG_UPDATE_CURRENT); 
		n = new Notification.Builder(getApplicationContext()).setSmallIcon(n.icon).setTicker(n.tickerText).setWhen(n.when)
				.setContentTitle("Hello,there!").setContentText("Hello,there,I'm tester.").setContentIntent(intent1)
				.setAutoCancel(true).build();
		
		mn.notify(stringID, n);
    
	}
	
	
	
	/**
	 * availMem is in bytes and is shown unformatted in the text view.
	 */
	private long getAvailMemory() {
		   // 获取android当前可用内存大小
       MemoryInfo mi = new MemoryInfo();
       am.getMemoryInfo(mi);
       return mi.availMem;
	}

	private long getThresholdMemory(){
		MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.threshold;
        
	}
	
	private boolean getLowMemory() {
		MemoryInfo mi = new MemoryInfo();
		am.getMemoryInfo(mi);
        return mi.lowMemory;
	}
	
	/**
     * 获取各摄像头的预览尺寸
     * 
     * @return
     */
    public String getPropPreviewsSizeOfCamera(Context context) {
        // Holds the camera count despite its name; starting at -1 keeps the loop from running when
        // the count cannot be read.
        int cameraId = -1;
        String info = "";
        
        StringBuilder resultBuilder = new StringBuilder();
        
        try {
            // Camera.getNumberOfCameras exists only from API level 9, hence the check on the SDK
            // string; the Throwable catch also covers a non-numeric value.
            if (Integer.parseInt(Build.VERSION.SDK) > 8) {
                cameraId = Camera.getNumberOfCameras();
            }
        } catch (Throwable e) {
        }
        // Entries are concatenated, the first without a prefix and later ones with '#', e.g. two
        // cameras give "0:1280*720#1:640*480". A camera that fails yields an entry with an empty
        // size, such as "1:".
        for (int i = 0; i < cameraId; i++) {
        	if (i == 0) {
        		info = String.format(Locale.ENGLISH, "%1$d:%2$s", i,  getProPreviewSize(context, i));
        	} else {
        		info = String.format( Locale.ENGLISH, "#%1$d:%2$s", i,  getProPreviewSize(context, i));
        	}
        	
        	resultBuilder.append(info);
		}
        return resultBuilder.toString();
    }

    protected String getProPreviewSize(Context context, int cameraId) {
    	// Positional format skips argument 1 (the camera ID), so only width*height is produced,
    	// e.g. "1280*720".
    	String resultFormat = "%2$d*%3$d";
    	String result = "";
    	
        float mPreviewRate = DisplayUtil.getScreenRate(context.getApplicationContext());
        
        Camera mCamera = null;
        try {
        	// Opening a camera that is in use or missing throws a RuntimeException, which is
        	// caught so the method returns "" instead of failing the caller.
        	mCamera = Camera.open(cameraId);
        	Camera.Parameters parames = mCamera.getParameters();
        	Size size = getPropPreviewSize(parames.getSupportedPreviewSizes(),
                    mPreviewRate, 600);
        	
        	if (size != null) {
        		result =  String.format(Locale.ENGLISH, resultFormat, cameraId, size.width, size.height);
        		return result;
			}
		} catch (RuntimeException e) {
		} catch (Exception e) {
		} finally {
			// Runs even after the early return in the try block, so an opened camera is always
			// released.
			if (mCamera != null) {
                mCamera.release();
            }
		}
        
        return result;
        
    }

    /**
     * 按宽度升序排序后，取第一个宽度不小于 minWidth 且宽高比与 th 相近的尺寸，找不到时取最大的尺寸
     * 
     * @param list      需要对比的预览尺寸列表
     * @param th        目标宽高比
     * @param minWidth  最小宽度
     * @return  选中的预览尺寸
     */
    public Size getPropPreviewSize(List<Size> list, float th, int minWidth) {
        // Sorts the caller's list in place. If the list is empty, the fallback below computes
        // index -1 and list.get throws IndexOutOfBoundsException, which getProPreviewSize catches.
        Collections.sort(list, new CameraSizeComparator());

        int i = 0;
        for (Size s : list) {
            // Example with th 1.78 and sizes 320x240, 640x480, 1280x720: 320 is too narrow,
            // 640x480 has ratio 1.333, and 1280x720 has ratio 1.778, so it is chosen.
            if ((s.width >= minWidth) && equalRate(s, th)) {
                break;
            }
            i++;
        }
        // No size matched, so i equals the list length; the last entry, the widest after sorting,
        // is used instead.
        if (i == list.size()) {
            i = list.size() - 1;
        }
        return list.get(i);
    }

    /**
     * 预览尺寸排序比较器
     */
    public class CameraSizeComparator implements Comparator<Size> {
        /**
         * Compares width only; sizes of equal width compare as 0, and Collections.sort, being
         * stable, keeps their incoming order.
         */
        public int compare(Size lhs, Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }

    }

    /**
     * 判断尺寸的宽高比与给定比例是否相近（误差不超过 0.03）
     * @param s
     * @param rate
     * @return
     */
    public boolean equalRate(Size s, float rate) {
        // A zero height gives Infinity or NaN, and either makes the comparison below false.
        float r = (float) (s.width) / (float) (s.height);
        // Tolerance is absolute: for rate 1.78 the accepted ratio range is 1.75 to 1.81.
        if (Math.abs(r - rate) <= 0.03) {
            return true;
        } else {
            return false;
        }
    }

	
	
}
