/*
 * Wraps the native conferencing bridge inherited from VcsBridgeUtil as one public API, and owns
 * camera and screen capture. Camera frames come from either a CameraGrap or a supplied
 * CameraEglSurfaceView and arrive in onFrame, which feeds hkcompressYUV; that method drops the
 * frame unless a room was joined, output is open and a video output was created, then pushes it
 * with the camera settings. Screen frames arrive through IKRecorder in onScreenFrame, which sets
 * stopCameraSream so camera frames stop being pushed, until status code 145 or stopScreenRecording
 * clears it. Call VCS_CreateVideoOutput and VCS_JoniRoom before pushing, and call the camera
 * setters before VCS_InitCamera, which reads them once.
 */
package com.norbeza.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.norbeza.android.InterfaceHelper.IAudioModeListener;
import com.norbeza.android.SreenRecorder.IKRecorder;
import com.norbeza.android.SreenRecorder.IKRecorderListener;
import com.norbeza.android.SreenRecorder.ScreenListener;
import com.norbeza.android.newCamera.CameraEglSurfaceView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class VcsApi extends VcsBridgeUtil implements IFrameCb, IKRecorderListener, ScreenListener {

	/**
	 * Start point in microseconds from System.nanoTime, reset by VCS_CreateVideoOutput; pushed
	 * camera frames carry their time relative to it.
	 */
	private long mPresentTimeUs;
	// 获取视频的实际输入和输出宽高
	private int realWidth = 320;   //摄像头数据宽度 和高度
	private int realHeight = 240; 
	private int outWidth = 320; // 真实的输出
	private int outHeight = 240;
	/**
	 * Size requested through VCS_CreateVideoOutput; VCS_PushVideoStream passes it on as the target
	 * size.
	 */
	private int routWidth = 320; //用户设置的新宽度和高度
	private int routHeight = 240; 

	/**
	 * Set together with routWidth by VCS_CreateVideoOutput; onFrame passes it as the target size
	 * of camera frames.
	 */
	private int defaultOutWidth = 320;//默认宽高
	private int defaultOutHeight = 240; 
	/**
	 * Until VCS_CreateVideoOutput sets this, hkcompressYUV returns -2 for every frame that passes
	 * the earlier checks.
	 */
	private boolean createOut = false;
	private int screenW = 720;
	private int screenH = 1280;
	private int defPreWidth = 0;
	private int defPreHeight = 0;
	/**
	 * Cleared by the first onFrame, so the camera and output sizes are logged only once per
	 * instance.
	 */
	private boolean printfmask=true; //是否打印log
	private boolean defaultCak=true; //默认开启前置还是后置
	private boolean isMirror=false;  //是否启用镜像
	private boolean outAudio=true; // 是否输出音频
	private int myfps=25;          //输出帧率
	private int degree = 0;  //用户自定义摄像头数据 0  90  180 270 度 旋转
	private int key_frame=1; //自定义关键帧
	private int mode = 0;
	private int frameCount = 0;  // 图像帧数
	private boolean isXL=false;
	private CameraFrame mCB=null;     // 摄像头回调
	private boolean join = false;     // 默认未进入房间
	private boolean closeOutput = false; //是否关闭录制输出
	private int cameraDegree = 90;  //摄像头旋转变量
	private Context mcontext=null;
	private int framecount = 0;
	private long _frameintv = 40L;
	private long _stampfilt = 0L;
	private long _framecout = 0L;
	private int _framerate = 12;
	private int _framectrl = 1;

	/**
	 * Opens audio, video and VOI input, makes sure the Download folder exists under external
	 * storage, and turns on SDK tracing at level 3 when config.db there has a DB/printmask value
	 * longer than 6 characters.
	 */
	public VcsApi(Context c) {
		super(c);
		mcontext=c.getApplicationContext();
		VcsBridgeUtilInit(c);
		openAudio(true);// 打开音频输入 录制开始执行
		openVideo(true);// 打开视频输入
		openVOI(true);
		String myfilepath=getSD()+"/Download";
		File file=new File(myfilepath);
		// mkdir creates one level only; it assumes the external storage root exists.
		if(!file.exists())
			file.mkdir();
		setMydebugFile(myfilepath);
		Mylog.sendlog("myfilepath====="+myfilepath);
		if(fileIsExists(myfilepath+"/config.db")){	
			Mylog.sendlog("file====="+"::"+myfilepath+"/config.db");
			MyIniFile myIniFile = new MyIniFile(new File(myfilepath+"/config.db"));  
			String tracePath=myIniFile.getValue("DB", "printmask");	
			if(tracePath.length()>6)
				openSDKTrace(tracePath, 3);
		}
		Mylog.sendlog("iKK ::"+AndroidID()+" "+isLowEncoder());
		// mask640P is set here, after its field initializer has already run, so the true value
		// survives; it then forces 640x480 output, 640x480 preview and 640x360 screen size.
		if(isLowEncoder() && AndroidID().equals("FRD-AL00"))
			mask640P=true;		
	}

	public String VCS_getVersion() {
		return getSDKVersion();
	}

	public String VCS_getDebugstr() {
		return getSDKDebugstr();
	}

	public String VCS_getReturnstr() {
		return getSDKReturnstr();
	}

	public int VCS_openTrace(String savepath, int level) {
		return openSDKTrace(savepath,level);
	}

	public int VCS_closeTrace() {
		return closeSDKTrace();
	}

	public void VCS_CreateToken(String appkey) {
	   CreateSDKToken(appkey);
	}

	public void VCS_RegisterSDK() {
		RegisterSDK();
	}

	public int VCS_Init() {
		return SDKInit();
	}

	/**
	 * Stops screen recording as well and drops the context, so calls that use mcontext
	 * (VCS_InitCamera without a view, the camera feature checks, the toast) depend on it still
	 * being set, which holds only until this runs.
	 */
	public int VCS_Cleanup() {
		int ret = SDKCleanup();
	    stopScreenRecording();
		mcontext=null;
		return ret;
	}

	/**
	 * When mask640P is set, any requested size is replaced, e.g. 1280x720 becomes 640x480 before
	 * it is stored and sent to the SDK; bitrate, fps and key frame interval are stored for the
	 * output that hkcompressYUV re-creates later.
	 */
	public int VCS_CreateVideoOutput(int width, int height, int fps, int bits,
			int frameinterval) {
		if(mask640P)
		{
			width=640;
			height=480;
		}
		routWidth = width;
		routHeight = height;
		orgBitrate=bits;
		myfps=fps;
		key_frame=frameinterval;
		createOut=true;
		defaultOutWidth=width;//默认宽高
		defaultOutHeight=height;		
		mPresentTimeUs = System.nanoTime() / 1000;
		return SDKCreateVideoOutput(width, height, fps, bits, frameinterval);
	}

	public int VCS_CreateAudioOutput(int bitrate) {
		return SDKCreateAudioOutput(bitrate);
	}

	/**
	 * Closing makes VCS_PushVideoStream, hkcompressYUV and ScreencompressYUV return -1; if audio
	 * sending was last enabled, the one-argument SDKEnableSendAudio(1) is called on close.
	 */
	public void VCS_CloseOutput(int streamid, boolean close) {
		closeOutput = close;
		if(close)
			if(outAudio)
				SDKEnableSendAudio(1);
	}

	public int VCS_SetOutputAgc(int streamid, int open) {
		return SDKSetOutputAgc(streamid, open);
	}

	public int VCS_SetOutputAec(int streamid, int open) {
		return SDKSetOutputAec(streamid, open);
	}

	public int VCS_SteOutputDen(int streamid, int open) {
		return SDKSteOutputDen(streamid, open);
	}

	/**
	 * Only the sign of open matters for openVAD (greater than 0 turns it on); the value is
	 * returned unchanged, not a result from the SDK.
	 */
	public int VCS_SteOutputVAD(int streamid, int open) {
		boolean vadOpen = open>0?true:false;
		openVAD(vadOpen);		
		return open;
	}

	public int VCS_CreateRoom(String serveraddr,int serverport, String roomid, String ts) {
		return SDKCreateRoom(serveraddr+":"+serverport, roomid, ts);
	}

	public int VCS_SetRoomEvent(int roomid, IVCSCB cb, Context c) {
		return SDKSetRoomEvent(roomid, cb, c);
	}

	public void VCS_SetEncodeEvent(ErrListener cb) {
		SDKEncodeEvent(cb);
	}

	public int VCS_SetPicDataEvent(int streamid, IVCSCB cb, Context c) {
		return SDKSetPicDataCb(streamid, cb, c);
	}

	public int VCS_JoniRoom(int roomid, int roomtype) {
		// join is set before the SDK call, so frames pushed from here on pass the join check even
		// if the join call fails; the stored maximum bitrate (default 2500 or the last
		// setPushMAXBitrate value) is applied again on each join.
		join=true;
		setMYMaxBitrate(myMaxBitrate);
		return SDKJoniRoom(roomid, roomtype);
	}

	public int VCS_ExitRoom(int roomid) {
		// Clearing join first makes every later push return -1; an OSD opened through VCS_addOSD
		// is released here.
		join=false;
		if(addOSD)
		{
			SDKreleaseOSD();
			addOSD=false;
		}
		return SDKExitRoom(roomid);
	}

	public int VCS_SendMessage(int roomid, int type, String msg) {
		return SDKSendMessage(roomid, type, msg);
	}

	public int VCS_EnableSendVideo(int streamid, int roomid, int open) {
		return SDKEnableSendVideo(streamid, roomid, open);
	}

	public int VCS_EnableSendAudio(int streamid, int roomid, int open) {
		// Remembers whether audio sending is on, since VCS_CloseOutput re-enables audio only in
		// that case.
		outAudio = open > 0?true:false;
		return SDKEnableSendAudio(streamid, roomid, open);
	}

	public int VCS_EnableRecvVideo(int streamid, int roomid, int open) {
		return SDKEnableRecvVideo(streamid, roomid, open);
	}

	public int VCS_EnableRecvAudio(int streamid, int roomid, int open) {
		return SDKEnableRecvAudio(streamid, roomid, open);
	}

	public int VCS_StopSendAudioAndVideo(int enable) {
		return SDKStopSendAudioAndVideo(enable);
	}

	public int VCS_SetRoomPlc(int roomid, int plc) {
		return SDKSetRoomPlc(roomid, plc);
	}

	public int VCS_SetRoomXBitrate(int roomid, int second) {
		return SDKSetRoomXBitrate(roomid, second);
	}

	public void VCS_SetRoomXdelay(boolean open) {
		SDKxDelay(open);
	}
	
	public void VCS_setAudioSamplerate(int  samplerate){
		SDKsetAudioSamplerate(samplerate);
	}
	
	public void VCS_setAudioChannels(int channels){
		SDKsetAudioChannels(channels);
	}

	public int VCS_getHWSupport() {
		return SDKgetSupportHw();
	}

	public int VCS_setUseHwDecoder(boolean open) {
		return SDKuseHwDecoder(open);
	}

	public int VCS_UseExtHwDecoder(boolean open) {
		return useextHwDecoder(open);
	}

	public int VCS_getCurrentDecoder() {
		return SDKgetCurrentDecodec();
	}

	public int VCS_SendPause(int pause) {
		return SDKSendPause(pause);
	}

	public void VCS_GetUploadStatus() {
		SDKGetUploadStatus();
	}

	public void VCS_GetRecvStatus() {
		SDKGetRecvStatus();
	}

	public int VCS_SetRoomOutput(int roomid, int output) {
		// The SDK takes output first and room id second, the reverse of this method's parameters.
		return SDKSetRoomOutput(output, roomid);
	}

	public void VCS_getClientFrame() {
		SDKgetClientFrame();
	}

	public void VCS_setVolumePlayer(int volume) {
		SDKsetVolumePlayer(volume);
	}

	private Handler mhandler=null;
	/**
	 * Set by VCS_addOSD; VCS_ExitRoom releases the OSD and clears it only when it is true.
	 */
	private boolean addOSD=false;
	public void VCS_addOSD(boolean open, Handler mhandler) {
		addOSD=open;
		this.mhandler=mhandler;
	}
		
	private CameraGrap cameraGrap=null;
	
	/**
	 * Camera id 0 goes with true and 1 with false; VCS_switchCamera keeps the same mapping.
	 */
	public void setDefaultBackCamera(boolean createCameraBack){
		defaultCak=createCameraBack;
		if(defaultCak)
			 setCameraId(0);
		else 
			 setCameraId(1);
	}
	
	/**
	 * Reads the live CameraGrap only; with the EGL view or no camera it reports false.
	 */
	public boolean isDefaultCak(){
		if(cameraGrap!=null)
			return cameraGrap.isBackCamera();
		return false;
	}

	/**
	 * Falls back to 1 when no CameraGrap exists, also when the EGL view is in use.
	 */
	public int getCameraId()
	{
		if(cameraGrap!=null)
			return cameraGrap.getCameraId();
		return 1;
	}
	
	/**
	 * Only VCS_InitCamera reads this, and only on the CameraGrap path, so it must be set before
	 * init.
	 */
	public void setRotation(int degree){
		cameraDegree=degree;
	}
	
	public void setMirror(boolean open){
		isMirror=open;
	}
	
	/**
	 * Unlike setRotation, this value is passed with every camera frame pushed in hkcompressYUV.
	 */
	public void setDegree(int degree){
		this.degree=degree;
	}
	
	public void setMode(int mode){
		this.mode=mode;
	}
	
	/**
	 * mask640P overrides the requested size with 640x480; the values are read only by
	 * VCS_InitCamera.
	 */
	public void setPreViewSize(int width,int height){
		defPreWidth=width;
		defPreHeight=height;
		if(mask640P)
		{
			defPreWidth=640;
			defPreHeight=480;
		}
	}
	
	/**
	 * Prefers the CameraGrap's current size; otherwise returns the source size of the last frame
	 * that reached hkcompressYUV, or 320 before any.
	 */
	public int getRealWidth(){
		if(cameraGrap!=null)
			realWidth=cameraGrap.getCurrentWidth();
		return realWidth;
	}
	
	public int getRealHeight(){
		if(cameraGrap!=null)
			realHeight=cameraGrap.getCurrentHeight();
		return realHeight;
	}
	
	/**
	 * Has effect only after VCS_InitCamera built a CameraGrap; with the EGL view or before init
	 * the listener is dropped.
	 */
	public void VCS_SetRealSizeListen(realPreviewSize listen){
		if(cameraGrap!=null)
		{
			cameraGrap.setOnRealSizeListen(listen);
		}
			
	}

	/**
	 * The callback is stored so a later VCS_InitCamera can pass it on. An existing EGL view gets
	 * the callback here, so on that path a callback set after init is installed too.
	 */
	public void VCS_SetCameraCallbak(CameraFrame cb){
		mCB=cb;
		if(cameraGrap!=null)
		{
			cameraGrap.setmCameraCb(mCB);
		}
		if(EGLCamera!=null){
			EGLCamera.setPreviewCallback(mCB);
		}
	}
	
		
	/**
	 * Callbacks are detached before the camera is closed and destroyed; both references are
	 * nulled, so the camera getters fall back to their defaults afterwards.
	 */
	public void VCS_CloseCamera(){
		if(cameraGrap!=null)
		{
			cameraGrap.setOnFrameCB(null);
			cameraGrap.setmCameraCb(null);
			cameraGrap.unregisterConfigChangeReceiver();						
			cameraGrap.closeCamera();
			cameraGrap.destroy();
			cameraGrap=null;			
		}
		if(EGLCamera!=null)
		{
			EGLCamera.setPreviewCallback(null);
			EGLCamera.CloseCamera();
			EGLCamera.onDestroy();
			EGLCamera=null;
		}		
	}
	
	private CameraEglSurfaceView EGLCamera=null;
	/**
	 * A non-null surfaceView is cast to CameraEglSurfaceView and frameToPreview is not used; with
	 * null a CameraGrap is built on the application context. Both paths take default camera,
	 * preview size, fps and callback as stored at this moment, and register this object as frame
	 * sink.
	 */
	public void VCS_InitCamera(Object surfaceView,boolean frameToPreview){
		if(surfaceView!=null)
		{
			EGLCamera=(CameraEglSurfaceView)surfaceView;
			EGLCamera.setDefaultCamera(defaultCak);
     		EGLCamera.setPreviewSize(defPreWidth, defPreHeight);
     		EGLCamera.setFps(camerafps);
     		EGLCamera.setOnFrameCB(VcsApi.this);
			EGLCamera.setPreviewCallback(mCB);
		}else
		{
			cameraGrap = new CameraGrap(mcontext, frameToPreview);
			cameraGrap.setPreViewSize(defPreWidth, defPreHeight);
			cameraGrap.setDefaultCamera(defaultCak);
			cameraGrap.csetRotation(cameraDegree);
			cameraGrap.setFps(camerafps);
			cameraGrap.setOnFrameCB(VcsApi.this);
			cameraGrap.setmCameraCb(mCB);
			cameraGrap.setOnRealSizeListenext(cameraRealSize);
		}
	}
	

	/**
	 * Forwards the mode reported with a new real preview size to Inner_Update_SEI; it is attached
	 * only to a CameraGrap.
	 */
	public realPreviewSize cameraRealSize=new realPreviewSize() {
		
		@Override
		public void OnrealSize(int width, int height, int mode) {
			Inner_Update_SEI(mode);
			
		}

		@Override
		public void capPicture(String path) {
			
		}
	};
	/**
	 * CameraGrap is tried first and its startGrap result returned; the EGL path always reports
	 * true; with neither camera initialized it returns false.
	 */
	public boolean OpenCamera(){	
		if(cameraGrap!=null)
			return cameraGrap.startGrap();	
		if(EGLCamera!=null)
		{			
			EGLCamera.startCapture();			
			return true;
		}
		return false;
	}
	
	/**
	 * The CameraGrap preview is started before InitCView; both camera kinds are started if both
	 * exist.
	 */
	public void startCameraPreview(){
		if(cameraGrap!=null)
		{
			cameraGrap.mystartPreview();
			cameraGrap.InitCView();
		}
		if(EGLCamera!=null){
			EGLCamera.startPreView();
		}
	}
	
	public void stopCameraPreview(){
		if(cameraGrap!=null)
			cameraGrap.mystopPreview();
	}
	
	public void startCapture(){

		if(cameraGrap!=null)
			cameraGrap.mystartCapture();
	}
	
	public void stopCapture(){
        
		if(cameraGrap!=null)
			cameraGrap.mystopCapture();
	}
	
	public void onResumeCamera(){
		if(cameraGrap!=null)
			cameraGrap.onResume();
	}
	
	public void VCS_Camera_Light(boolean open){
		if(cameraGrap!=null)
			cameraGrap.switchLight(open);
	}
	
	/**
	 * The focus point (100, 100) is set right after the switch; defaultCak is toggled even when no
	 * camera exists, e.g. true (id 0) becomes false (id 1).
	 */
	public void VCS_switchCamera(boolean b) {
		Point point = new Point(100, 100);
		if(cameraGrap!=null)
		    cameraGrap.SwitchCamera(b);
		if(cameraGrap!=null)
			cameraGrap.setmCameraFocus(point);
		if(EGLCamera!=null)
			EGLCamera.switchcameraId();
		defaultCak=!defaultCak;
		if(defaultCak)
			 setCameraId(0);
		else 
			 setCameraId(1);
	}
	
	/**
	 * For frames supplied by the caller; routWidth and routHeight are passed as target size, and
	 * the join and output checks are repeated inside hkcompressYUV.
	 */
	public int VCS_PushVideoStream(int streamid, byte[] pYUV, int srcwidth,
			int srcheight, int dstwidth, int dstheight, long timestamp) {
		if (join == false)
			return -1;      // 未加入房间
		if(closeOutput)
			return -1;
		return hkcompressYUV(streamid, pYUV, srcwidth, srcheight, 
				routWidth, routHeight,timestamp);
	}

	@Override
	public void onFrame(byte[] data, int w, int h, long timestamp) {
		// Logs the camera and output sizes once per instance.
		if(printfmask)
		{
			printfmask=false;
			Mylog.sendlogD("onFrame camera real size  "+w+"  x "+h
					+" out size "+defaultOutWidth+" "+defaultOutHeight+" "+outWidth+" x "+outHeight);
		}
		// Camera frames always go out on stream 0 and are skipped while screen sharing or
		// VCS_StopPushCameraStream has set stopCameraSream.
		if(!stopCameraSream)
			hkcompressYUV(0,data, w, h, defaultOutWidth, defaultOutHeight, timestamp);
	}
	
	/**
	 * Checks run in order join, closeOutput, null data, frame drop by timestamp, created output;
	 * only the last gives -2, the others give -1. The timestamp argument decides dropping only;
	 * the pushed time is measured from mPresentTimeUs, e.g. 2.5 s after VCS_CreateVideoOutput
	 * gives 2,500,000.
	 */
	private int hkcompressYUV(int streamid, byte[] pYUV, int srcwidth,
			int srcheight, int dstwidth, int dstheight, long timestamp) {

		if(join==false)
			return -1;      // 未加入房间
		if(closeOutput)
			return -1;
		// realWidth and realHeight are updated before the null and drop checks, so they follow
		// every frame that got past join and closeOutput.
		realWidth = srcwidth;
		realHeight = srcheight;
		if (pYUV == null) {
			return -1;
		}
		if (shouldDrop(timestamp)) {
			return -1; // 丢弃过多的帧数
		}		
		
		if(createOut==false){
			return -2;
		}
		long presentTimeUs = (System.nanoTime() / 1000) - mPresentTimeUs;
		
		// tempW and tempH start at 0, so the first frame always re-creates the output at the
		// source size, e.g. a 640x480 camera gives a 640x480 output with the stored fps, bitrate
		// and key frame interval; later frames of the same size skip this.
		if(tempW !=  srcwidth || tempH != srcheight){ 
			tempW = srcwidth; 
			tempH = srcheight; 
			outWidth = srcwidth; 
			outHeight = srcheight; 
			Mylog.sendlog("out size == "+outWidth+" x "+outHeight);
			SDKCreateVideoOutput(outWidth, outHeight, myfps, orgBitrate, key_frame);
		}		
		// Output size comes from the source frame, not from dstwidth or dstheight; the camera
		// settings degree, isMirror and blackside go with each frame.
		pushStreamToServer2(streamid, 0x101, srcwidth, srcheight, outWidth, outHeight, degree, presentTimeUs,isMirror,blackside,pYUV);
		return 1;
	}
	
	public int getRealOutWidth() {
		return outWidth;
	}

	public int getRealOutHeight() {
		return outHeight;
	}
	/**
	 * Set by any screen frame and by VCS_StopPushCameraStream(true); cleared by status code 145,
	 * stopScreenRecording and VCS_StopPushCameraStream(false).
	 */
	private boolean stopCameraSream=false;
	/**
	 * Set by VCS_Use_Center_Inside and pushed with every camera frame.
	 */
	private boolean blackside=false;
	/**
	 * While true, VCS_StopPushCameraStream has no effect; only status code 145 clears it.
	 */
	private boolean isScreen=false;	
	// 处理屏幕分享回调的 YUV 数据
	private int ScreencompressYUV(int streamid, byte[] pYUV, int srcwidth,
			int srcheight, int dstwidth, int dstheight, long timestamp) {
		// Marks the screen path active before the join and output checks, so camera frames stay
		// stopped even when this frame is rejected.
		stopCameraSream=true; // 停止摄像头采集
		isCameraStream=1;
		isScreen=true;
		if (join == false)
			return -1;      // 未加入房间
		if(closeOutput)
			return -1;
		realWidth = srcwidth;
		realHeight = srcheight;
		// Dropping uses wall-clock time in microseconds instead of the frame timestamp; the frame
		// is pushed with 0x100 where the camera path uses 0x101, with the screen rotate, mirror
		// and blackside settings.
		if (shouldDrop(System.currentTimeMillis()*1000)) {
			return -1; // 丢弃过多的帧数
		}
		pushStreamToServer2(streamid, 0x100, srcwidth, srcheight, dstwidth, dstheight,srotate,timestamp,smirror,sblackside,pYUV);
		return 1;
	}	

	@Override
	public void generateWarnPic(final byte[] picData, final int width, final int height) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(picData));
					Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
					saveBitmap(newBitmap);

				} catch (Exception e) {
					Log.i("yy", e.getMessage());
				}
			}
		}).start();
	}


	@Override
	protected String getSD() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();// 获取跟目录
	}
	
	@Override
	public void saveBitmap(Bitmap m ) {
		String path = getSD() + "/OpenGLDemo/photo/";
		File folder = new File(path);
		if (!folder.exists())
			folder.mkdirs();
		String imagePath=path + System.currentTimeMillis() + ".jpg" ;
		BufferedOutputStream bos = null;
		try {
			FileOutputStream fos = new FileOutputStream(imagePath);
			bos = new BufferedOutputStream(fos);
			m.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
    /**
     * The camera parameter getters need a CameraGrap; with the EGL view or no camera they return
     * null or 0 and the setters do nothing.
     */
    public List<String> VCS_getWhiteBalance(){
    	if(cameraGrap!=null)
    		return cameraGrap.getWhiteBalance();
    	return null;
    }
    
    public void VCS_setWhiteBalance(String value){
    	if(cameraGrap!=null)
    		cameraGrap.setWhiteBalance(value);
    }
    
    public List<String> VCS_getSceneMode(){
    	if(cameraGrap!=null)
    		return cameraGrap.getSceneMode();
    	return null;
    	
    }
    
    public void VCS_setSceneMode(String value){
    	if(cameraGrap!=null)
    		cameraGrap.setSceneMode(value);
    }
    
    public int VCS_getmaxExposureCompensation(){
    	if(cameraGrap!=null)
    		return cameraGrap.getmaxExposureCompensation();
    	return 0;
    }
    
    public int VCS_getmixExposureCompensation(){
    	if(cameraGrap!=null)
    		return cameraGrap.getmixExposureCompensation();
    	return 0;
    }
    
    public void VCS_setExposureCompensation(int value){
    	if(cameraGrap!=null)
    		cameraGrap.setExposureCompensation(value);
    }
    
	public boolean VCS_has_back_camera(){
		// Uses mcontext, so it needs a live context, which VCS_Cleanup removes.
		return mcontext.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}
	
	public boolean VCS_has_front_camera(){
		return mcontext.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FRONT);
	}

	public void VCS_setZoom(int zoom){
		if(cameraGrap!=null)
			cameraGrap.setZoom(zoom);
	}
	
	public void VCS_setCameraFocus(Point point){
		
		if(cameraGrap!=null)
			cameraGrap.setmCameraFocus(point);
		
	}
	
	private int camerafps=20;//预览帧率
	/**
	 * A running CameraGrap gets the new rate at once; an EGL view only gets the stored value at
	 * the next VCS_InitCamera.
	 */
	public void setCameraFPS(int fps){
		if(cameraGrap!=null)
			cameraGrap.setFps(fps);
		camerafps=fps;
	}
	
    public void VCS_FrequencyShifter(int value){
    	SDKuseFIH(value);    	
    }
    
    public void VCS_SetOutPutVad(int streamid, int value){
    	SDKopenVad(streamid,value);
    }
    
    public void VCS_set_picker(int pick, int track){
    	SDKpicker(pick, track);
    }
    
    public void VCS_set_filter(int filter, int track){
    	SDKfilter(filter, track);
    }
    
    public void VCS_set_track(int track, int uid){
    	SDKtrack(track, uid);
    }
    
    public void VCS_Use_MultiStream(boolean enable){
    	SDKmultitracks(enable);
    }
    
    public  void VCS_Close_High_Stream(boolean close){
    	SDKCloseHighStream(close);
    }
    
    public void VCS_Use_Center_Inside(boolean use){
    	blackside=use;
    }
    
    public void VCS_setDuplteUploadConfif(List<UploadUserBean> list)
    {
    	SDKsetEncoderConfig(list);
    }
    
    public void VCS_set_track_upload(int enable, int track){
    	SDKtrack_upload(enable, track);
    }
    
    public void VCS_setXbitate(int track, int xbit){
    	SDKsetXbitate(track, xbit);
    }
    
    public void VCS_MinEncoderSoft(boolean min){
    	SDKMinEncoderSoft(min);
    }
    
    public void VCS_FPSPrintDebug(boolean debug){
    	printfFPS(debug);
    	if(cameraGrap!=null)
    		cameraGrap.printfFPS(debug);
    }
    
    public void VCS_setDefaultTrack(int track){
    	SDKsetDefaultTrack(track);
    }
    
	public int VCS_Probe(int devtype, int devid, int devhandle){		
		return SDKprobe(devtype, devid, devhandle);
	}	
	
	public int VCS_setAudioEncodeType(int atype){
		return SDKsetAudioEncodeType(atype);
	}	
	
	public void VCS_setDebugLog(String path){
		SDKsetDebugLog(path);
	}
	
	public void VCS_setSaveFrameForTest(int test, String path){
		// The save path is always set; saving is turned on only when test is greater than 0.
		SDKsetsavePath(path);
		if(test>0)
			SDKsaveStreamForTest(1, 1, 1);
	}
	
	public void VCS_setMinStreamInfo(int h, int bit, int fps){
		SDKsetMinStreamInfo(h, bit, fps);
	}
	
	public void VCS_kickout(int uid){
		SDKkickout(uid);
	}
	
	/**
	 * Ignored while the screen path is active; also sets isCameraStream, which feeds the SEI label
	 * calls.
	 */
	public void VCS_StopPushCameraStream(boolean open){
		if(isScreen==false){
			stopCameraSream=open;
			isCameraStream = open==true ?1:0;
		}
	}
	
	public void birate_tes(int bitrate){
		xbirate_test(bitrate);
	}
	
	public void printfrack(String path){
		trackPrintf(path);
	}
	
	public void VCS_openLocalAudioFrame(boolean open){
		SDKopenLocalAudioFrame(open);
	}	

	
	public void openLocalAudioFrame(boolean open){
		SDKopenLocalAudioFrame(open);
	}
	
	public void VCS_setLocalOnFrame(LocalVideoOnFrame video,LocalAudioOnFrame audio)
	{
		SDKsetLocalVideoOnFrame(video);
		SDKsetLocalAudioOnFrame(audio);
	}
	
	public int setLocalAudioOnFrame(LocalAudioOnFrame audio){
		SDKsetLocalAudioOnFrame(audio);
		return 0;
	}
	public int setLocalVideoOnFrame(LocalVideoOnFrame video){		
		SDKsetLocalVideoOnFrame(video);
		return 0;
	}

	public int VCS_getEncoderCounts(){
		return SDKselectEnCodec();
	}	
	
	public void VCS_setSoftEncoderLevel(int value){
		SDKsetSoftEncoderLevel(value);
	}	
	
	public void VCS_UserSoftEncoder(boolean use){
		SDKUserSoftEncoder(use);
	}

	@Override
	public void onScreenFrame(byte[] data, int w, int h, int sformat,
			long timestamp, int mType, int isqm, int pos, int yuvType) {
		stopCameraSream=true; //默认关闭
		// Keeps the last mType reported with a screen frame.
		if(mPosScreenAngle!=mType){
			mPosScreenAngle=mType;
		}			
		if(sformat==0x80)
			ProcessScreenFrame(data, w, h, timestamp, isqm,pos,yuvType);
		else
			pushScreenFrame(0,data,w,h,timestamp);
	}
	
	/**
	 * Only the constructor sets this, for one device check; it forces the 640 sizes in output,
	 * preview and screen recording.
	 */
	private boolean mask640P=false;
	private int mPosScreenAngle=0;
	
	// 监听屏幕方向 角度 改变
	@Override
	public void onScreenOrientation(int mScreenState) {
		int iType;
		switch (mScreenState) {
		case 0:
			iType = 0x45534E30; //正常竖屏 0度
			break;
		case 90:
			iType = 0x45534E39;// 顺时针转90度 90
			break;
		case 270:
			iType = 0x45534E32;// 逆时针转90 270
			break;
		case 180:
			iType = 0x45534E31; // 180
			break;
		default:
			iType = 0x45534E30; //正常圈 0度
			break;
		}
		set_SEI_label_for_track(iType,isCameraStream,true); //加 扩展消息
	}

	/**
	 * The same label call as onScreenOrientation, but passes false as the last argument where that
	 * method passes true.
	 */
	public void VCS_Update_SEI(int isqm){
		set_SEI_label_for_track(isqm,isCameraStream,false);
	}
	
	/**
	 * 1 after the screen path starts or camera pushing is stopped, 0 after status code 145 or
	 * VCS_StopPushCameraStream(false).
	 */
	private int isCameraStream=0;
	private void pushScreenFrame(int streamid, byte[] pYUV, int srcwidth,
			int srcheight, long timestamp) {
		stopCameraSream=true; //默认关闭 
		SDKpushScreenFrame(timestamp,2,pYUV);
	
	}
	
	// 接收 编码器返回 信息  
	@Override
	public void onStatusinfo(int code, String info) {
		// Code 145 gives the camera stream back: camera pushing resumes, the screen flags are
		// cleared and the main bitrate is reset to 0; the listener gets every code, 145 included.
		if(code==145){	//编码错误处理 屏幕 视频 画面	
			stopCameraSream=false; //开启摄像头 当前规定 不共存 视频流
			isScreen=false;
			isCameraStream=0;
			setMainBitrate(0); // 默认 不使用 多通道
		}
		if(mListenr!=null){
			mListenr.SRecorderInfo(code, info);
		}
	}
	
	/**
	 * Stores the bitrate and applies it to the SDK at once.
	 */
	public void resetScreenBitrate(int bitrate){
		screenBitrate=bitrate;
		setMainBitrate(bitrate);
	}
	 
	private int screenBitrate=1500000;
	  
	/**
	 * Last source size seen by hkcompressYUV; 0 at start, so the first camera frame always
	 * re-creates the output.
	 */
	private int tempW=0,tempH=0;
	/**
	 * Bitrate used when hkcompressYUV re-creates the output; VCS_CreateVideoOutput overwrites the
	 * default.
	 */
	private int orgBitrate=1500000;
	ScreenRecordListener mListenr=null;
	
	/**
	 * Must run before the screen recording setters and startScreenRecording, which all do nothing
	 * or fail while ikRecorder is null.
	 */
	public void VCS_InitScreenRecorder(Context ac){
		Context c=ac.getApplicationContext();
		ikRecorder = new IKRecorder(c,this);
        setIKScreenRecordListener(this);
	}
	
	public void setOnScreenFrameCb(){
		setIKScreenRecordListener(this);
	}
	
    private IKRecorder ikRecorder=null;
    public void setOutputPath(String outputPath) {
        if(ikRecorder!=null)
          ikRecorder.setOutputPath(outputPath);
    }


    public void setFileName(String fileName) {
    	if(ikRecorder!=null)
           ikRecorder.setFileName(fileName);
    }


    public void setAudioBitrate( int audioBitrate) {
    	if(ikRecorder!=null)
           ikRecorder.setAudioBitrate(audioBitrate);
    }


    public void setAudioSamplingRate( int samplingRate) {
    	if(ikRecorder!=null)
           ikRecorder.setAudioSamplingRate(samplingRate);
    }
	
	
    public void isAudioEnabled( boolean isAudioEnabled) {
    	if(ikRecorder!=null)
           ikRecorder.isAudioEnabled(isAudioEnabled);
    }
					

    public void setAudioSource( String audioSource) {
    	if(ikRecorder!=null)
           ikRecorder.setAudioSource(audioSource);
    }
		

    /**
     * 是否录制高清视频
     * @param HD 是否录制高清视频
     */
    public void recordHDVideo(boolean HD) {
    	if(ikRecorder!=null)
           ikRecorder.recordHDVideo(HD);
    }

    public void setVideoEncoder( String videoEncoder) {
    	if(ikRecorder!=null)
           ikRecorder.setVideoEncoder(videoEncoder);
	    }


    /**
     * The SDK screen fps is updated only when a recorder exists, in step with the recorder.
     */
    public void setVideoFrameRate( int videoFrameRate) {
    	if(ikRecorder!=null){
           ikRecorder.setVideoFrameRate(videoFrameRate);
           set_screenfps(videoFrameRate);
    	}    	
    }
    

    public void setSizealterable( boolean altered){
    	if(ikRecorder!=null)
            ikRecorder.setalterable(altered);
    }
	

    /**
     * Like the frame rate, the SDK screen bitrate changes only when a recorder exists.
     */
    public void setVideoBitrate(int videoBitrate) {
    	if(ikRecorder!=null){
           ikRecorder.setVideoBitrate(videoBitrate);
           set_ScreenBitrate(videoBitrate);		
    	}
    }
	

    public void setOutputFormat( String outputFormat) {
    	if(ikRecorder!=null)
           ikRecorder.setOutputFormat(outputFormat);
	}

    /**
     * The stored screenW and screenH change only when a recorder exists.
     */
    public void setScreenDimensions( int width, int height) {
    	if(ikRecorder!=null){
    	   this.screenW=width;
    	   this.screenH=height;
           ikRecorder.setScreenDimensions(width, height,mcontext);
    	}
	}    
    
    /**
     * Re-attaches this object as screen frame listener, forces 640x360 when mask640P is set, and
     * installs the bitrate listener only on the first start; without a recorder it shows a toast
     * and calls myInterrupt.
     */
    public void startScreenRecording(Intent mData, int mResultCode, Activity mActivity) {
    	if(ikRecorder!=null)
    	{
    		setOnScreenFrameCb();
    		if(mask640P)
    		{
    			screenW=640;
    			screenH=360;
    			ikRecorder.setScreenDimensions(640,360,mcontext);
    		}
    			
    		if(!isXL){
    			isXL=true;
    			setXlisten();
    		}
    		ikRecorder.startScreenRecording(mData, mResultCode, mActivity);
    	}
		else
		{
			showLongToast("录屏失败");
			myInterrupt();
		}	
	}
    
    /**
     * Safe to call without a recorder, as VCS_Cleanup does; it lets camera frames flow again and
     * resets the main bitrate to 0, but leaves isScreen as it is.
     */
    public void stopScreenRecording() {
    	if(ikRecorder!=null)
             ikRecorder.stopScreenRecording();
    	myInterrupt();
    	stopCameraSream=false;
    	setMainBitrate(0); // 默认 不使用 多通道
	}
    
    
    /**
     * After this, ikRecorder and the listener are null, so a later startScreenRecording fails
     * until VCS_InitScreenRecorder runs again.
     */
    public void releaseScreenRecord() {
    	if(ikRecorder!=null){
    		 ikRecorder.stopScreenRecording();
	         ikRecorder.release();
    	}
    	myInterrupt();
    	ikRecorder=null;
    	mListenr=null;
    }
    
    public boolean isBusyRecording() {
    	if(ikRecorder!=null)
    	   return ikRecorder.isBusyRecording();
         else
        	return false;
    }
    
    public void setNotificationSmallIcon( int iconResid ){
    	if(ikRecorder!=null)
           ikRecorder.setNotificationSmallIcon(iconResid);
    }
    
    public void shouldShowNotification(  boolean showNotification ){
    	if(ikRecorder!=null)
           ikRecorder.shouldShowNotification(showNotification);
    }
    
    public void setNotificationTitle( String title ){
    	if(ikRecorder!=null)
           ikRecorder.setNotificationTitle(title);
    }
    
    public void setNotificationDescription( String description ){
    	if(ikRecorder!=null)
           ikRecorder.setNotificationDescription(description);
	}
    
    public void setNotificationButtonText( String buttonText ){
    	if(ikRecorder!=null)
           ikRecorder.setNotificationButtonText(buttonText);
    }

    public void setScreenRecordListener(ScreenRecordListener listener){
    	mListenr=listener;
    }
    
    public void setScreenRecoderMode(int niceMode){
    	if(ikRecorder!=null){
           ikRecorder.setScreenRecoderMode(niceMode);
    	}
    }
    
    @Override
	public void IKRecorderOnComplete() {
    	if(mListenr!=null)
    		mListenr.SRecorderInfo(100,"stop"); //---- 录屏停止回调
		myInterrupt();
	}
	@Override
	public void IKRecorderOnError(int what, String reason) {
		if(mListenr!=null)
		  mListenr.SRecorderInfo(what, reason);
		if(what==145||what==146)
		{
			myInterrupt();
		}
	}
	
    private void showLongToast(String message) {
        Toast.makeText(mcontext.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

	public void setIKScreenRecordListener(ScreenListener listener) {		
		if(ikRecorder!=null)
			ikRecorder.setIKRecorderListener(listener);
	}
	public interface ScreenRecordListener{
		public void SRecorderInfo(int code, String info);
	}

	/**
	 * Screen-only settings set through the setScreenStream methods, used by ScreencompressYUV
	 * instead of the camera ones.
	 */
	private boolean smirror=false;
	private int srotate=0;
	private boolean sblackside=false;

	public void setScreenStream_Rotate(int rotate){
		srotate=rotate;
	}



	public void setScreenStream_mirror(boolean isMirror){
		smirror=isMirror;
	}


	public void setScreenStream_autofixside(boolean blackside){
		sblackside=blackside;
	}
	
	public void VCS_Set_SEI_label(int label,int time){
		set_SEI_label(label,time);
	}	
	
	public void VCS_openVoiceExci(boolean open){
		SDKopenVoiceExci(open);
	}
	
	public void VCS_set_track_sync(int track, int uid){
		SDKSynctrack(track, uid);
	}
	
	public void setScreenXbit(boolean open){
    	if(ikRecorder!=null)
    	  ikRecorder.setXbit(open);
	}
	
	/**
	 * Registers a listener whose onXbit does nothing; startScreenRecording calls this only once,
	 * guarded by isXL.
	 */
	private void setXlisten(){
		setXbitrateListen(new XbitrateListen() {			
			@Override
			public void onXbit(int value) {
			}
		});
	}
	
	private void setScreenXbitLeve(int level){
		if(ikRecorder!=null)
		   ikRecorder.adaptive(level);
	}
	
	public void VCS_No_Pick_Audio(int option){
		no_pick_audio(option);
	}
	
	public void VCS_GetAudioRecvStatus() {
		getAudioStatuinfo();
	}
	
	public void VCS_SetAudioEventCallback(AudioStatusInfo listener) {
		setAudioStatuinfo(listener);
	}
	
	public void VCS_setVideoOrientationInfo(VideoOrientationInfo info){
		setVideoOrientationInfo(info);
	}
	
	public void VCS_setSpeakerOn(boolean on){
		 setSpeakerOn(on);
	}
	
	/**
	 * Only stream values 0 to 7 are forwarded; anything else is ignored without an error.
	 */
	public void VCS_SendVideoStream(int stream){
		if(stream<0 ||stream>7){
			
		}else
			SendVideoStream(stream);
	}
	
	public void VCS_MCUDefaultTrack(int track){
		MCUDefaultTrack(track);
	}
	
	public void VCS_setDefaultLable(int label){
		setDefaultLable(label);
	}
	
	public boolean getHasbluetooth(){
		return getHasheadset2();
	}
	public boolean getHasheadset(){
		return getHasheadset2();
	}
	public void setAudioCurrentModeCallback(IAudioModeListener mListenr) {  
		getCurrentMode2(mListenr);
	}
	
	public void SwitchRouter(int label) {
		SwitchRouter2(label);
	}
	private int myMaxBitrate=2500;
	/**
	 * Applies now and is stored, so VCS_JoniRoom applies it again on each join.
	 */
	public void setPushMAXBitrate(int bitrate) {
		myMaxBitrate=bitrate;
		setMYMaxBitrate(bitrate);
	}
	
	public void VCS_Camera_Capture(String file){
	}
	
	public void VCS_setUseThread(boolean open){
	}
	
	public int VCS_ShowOutput(int streamid, boolean b){
		return 1;
	}	
}
