/*
 * Wraps the legacy android.hardware.Camera API: it opens the front- or back-facing camera, picks a
 * preview size and fps range, and previews into either the visible SurfaceTexture or a hidden
 * background one. NV21 frames are throttled and then handed to an IFrameCb on a single worker
 * thread. A typical order is: construct (which registers a broadcast receiver and the
 * accelerometer listener), setCameraView, openCamera, kstartCamera, then mystartcapture so frames
 * reach the callback, and releaseCameraHelper at the end. Zoom, tap focus, torch, white balance,
 * scene mode and exposure all act on the one shared camera and its parameters.
 */
package com.norbeza.android.newCamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.norbeza.android.CamParaUtil;
import com.norbeza.android.CameraFrame;
import com.norbeza.android.IFrameCb;
import com.norbeza.android.Mylog;
import com.norbeza.android.realPreviewSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CameraHelper implements Camera.AutoFocusCallback,SensorEventListener{

    private static final String TAG = "CameraHelper";
    /**
     * These four size pairs are width then height; only VIDEO_720 is read here, passed to
     * getBestCameraResolution together with the requested resolution.
     */
    protected static final int[] VIDEO_320 = {320, 240};
    protected static final int[] VIDEO_480 = {640, 480};
    protected static final int[] VIDEO_720 = {1280, 720};
    protected static final int[] VIDEO_1080 = {1920, 1080};
    private Camera camera;
    private Camera.Parameters parameters;
    private Context mContext;
    private int mCameraId = 0;//相机ID
    /**
     * Milliseconds destroy() waits for queued frame tasks before forcing the executor down.
     */
    final long awaitTime = 2000l;
    private boolean Defaultfront = true;//默认使用前置摄像头
    private boolean runningback = false;//是否在后台预览
    private SurfaceTexture surfaceTexture,backgroundTexture;

    private cameraStatus statusListen = null;
    private CameraFrame mCb = null;//camerapreview
    private byte[] previewBuffer; //摄像头获取的数据
    private IFrameCb DataCb= null;//自定义数据回调
    private realPreviewSize sizeCB = null;// camera 打开成功后的cb
    private int  previewFormat = ImageFormat.NV21;// 图片数据格式，yuv
    private int cameraFPS = 25;//采集帧率大小  单位是(帧/秒)
    /**
     * Spacing between passed frames in 90 kHz pts units; the initial 90000/25 gives 3600, and
     * setCameraFPS recomputes it from the new rate.
     */
    private long _frameintv = 90000/cameraFPS;
    /**
     * pts baseline of the current throttling window; 0 means the next frame sets a new baseline.
     */
    private long _stampfilt = 0;
    /**
     * Number of frames passed since the baseline; frame n is let through only once pts is at least
     * _frameintv*n past the baseline.
     */
    private long _framecout  = 0;// 控制采集最大帧率
    /**
     * The window resets after 30 times this many passed frames, so 12 gives 360.
     */
    private int _framerate = 12; // 限制最大的采集帧率数
    private int _framectrl = 1; // 默认开启采集控制
    private boolean isZoomIn = false;//是否已放大
    public static final int DELEY_DURATION = 500;

    private int DefaultPreviewW = 0;//app当前应用的宽高
    private int DefaultPreviewH = 0;//app当前应用的宽高
    private boolean captrue = false;


    private ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor();//单线程回调帧数据

    private int PreviewWidth;
    private int PreviewHeight;
    private int screenW,screenH;//屏幕宽高

    Calendar mCalendar;

    private Runnable mRunnable;

    public static final int STATUS_NONE = 0;//初始化
    public static final int STATUS_STATIC = 1;//静止
    public static final int STATUS_MOVE = 2;//移动


    private long lastStaticStamp = 0;//距离上次静止结束时间
    private SensorManager mSensorManager;
    private Sensor mSensor;//使用加速度传感器
    //记录上次三轴值,可用来求三轴方向的加速度
    private int mX,mY,mZ;
    //重力感应的事件监听
    private OrientationEventListener orientationEventListener;
    private int STATUE = 0;
    private int foucsing = 1;

    boolean isFocusing = false;

    boolean canFocusIn = false;//内部是否可以对焦
    boolean canFocus = false;//对外 可以选择是否可以对焦



    /**
     * The broadcast receiver and the sensor listener are registered here, so
     * unregisterConfigChangeReceiver or releaseCameraHelper must run later to undo both.
     */
    public CameraHelper(Context context) {
        screenW = DisplayUtil.getScreenW(context);
        screenH = DisplayUtil.getScreenH(context);
        this.mContext = context;
        registerConfigChangeReceiver();
        SensorControler(); //初始化传感器
        konStart();

    }


    /**
     *
     * @return  返回是否打开摄像头成功
     */
    public boolean openCamera(){
        // Reopening always releases the current camera first, because Camera.open fails while this
        // process still holds the device.
        if(camera != null){
            closeCamera();//不论是前后式
            camera = null;
        }
        // The facing flag decides the id, not the id set by setDefaultCamera; findCamera returns
        // the first camera with that facing.
        mCameraId = findCamera(Defaultfront);//获取要打开摄像头的Id
        if(mCameraId == -1)
            mCameraId = 0;//找不到时使用默认相机

        try {
            camera = Camera.open(mCameraId);
            Mylog.sendlogD("open camera id::"+mCameraId);
            // PreviewWidth and PreviewHeight still hold the last preview's size here (0 before the
            // first preview), because the size is chosen later in startCameraPreview.
            if(statusListen != null)
                statusListen.onStatus(PreviewWidth,PreviewHeight,mCameraId);
        }catch (Exception e){
            camera = null;
        }

        if(camera == null){
            mRunnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "打开摄像头失败", Toast.LENGTH_SHORT).show();
            }
        };
        // The toast is posted to the main looper so openCamera can be called from a thread without
        // a Looper; the method still returns false right away.
        new Handler(Looper.getMainLooper()).post(mRunnable);
        return false;
    }
        return true;
    }

    /**
     * 关闭摄像头
     */
    public void closeCamera(){
        releaseCamera();
    }

    /**
     *
     * @param texture  图片显示的SurfaceTexture
     */
    public void setCameraView(SurfaceTexture texture){
        surfaceTexture  = texture;//图片显示资源
        // While runningback is true the preview goes to this texture instead, so frames keep
        // arriving without drawing to the visible view.
        backgroundTexture = new SurfaceTexture(10);//后台运行时使用的纹理
    }

    /**
     * 开始预览
     */
    public void kstartCamera(){
        startCameraPreview();
    }

    private void startCameraPreview(){
        if(camera == null)
            return;

        try {
            // Dropping the old buffer first matters because a new preview size needs a buffer of a
            // new length.
            previewBuffer = null;

            if(runningback)//后台运行
                camera.setPreviewTexture(backgroundTexture);
            else
                camera.setPreviewTexture(surfaceTexture);

            parameters = camera.getParameters();
            parameters.setPreviewFormat(previewFormat);//设置预览格式

            //自适应屏幕最佳尺寸
            screenW = DisplayUtil.getScreenW(mContext);
            screenH = DisplayUtil.getScreenH(mContext);

            int screenWth,screenHth;

            // The requested size comes from setPreviewSize when it is positive, or otherwise from
            // the screen, with width and height swapped in portrait; an override is used as given,
            // without swapping.
            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
                screenWth = DefaultPreviewW>0?DefaultPreviewW:screenW;
                screenHth = DefaultPreviewH>0?DefaultPreviewH:screenH;
            }else{
                screenWth = DefaultPreviewW>0?DefaultPreviewW:screenH;
                screenHth = DefaultPreviewH>0?DefaultPreviewH:screenW;
            }

            Point resolution = new Point(screenWth,screenHth);
            Point point = CamParaUtil.getBestCameraResolution(parameters.getSupportedPreviewSizes(),
                    resolution,camera.new Size(VIDEO_720[0],VIDEO_720[1]));

            PreviewWidth = point.x;
            PreviewHeight = point.y;

            if(sizeCB != null)
                sizeCB.OnrealSize(PreviewWidth,PreviewHeight,mCameraId);

            parameters.setPreviewSize(PreviewWidth, PreviewHeight);
            

            // Buffer length is width*height*bitsPerPixel/8; NV21 has 12 bits per pixel, so
            // 1280x720 needs 1382400 bytes.
            previewBuffer = new byte[point.x*point.y*ImageFormat.getBitsPerPixel(previewFormat)/8];

            List<int[]> fRange = parameters.getSupportedPreviewFpsRange();
            int[] currentRange = adaptPreviewFps(cameraFPS,fRange);
            parameters.setPreviewFpsRange(currentRange[0],currentRange[1]);

            // The chosen range is in fps*1000, so a range of [7000, 30000] leaves cameraFPS at 30
            // for the next range choice.
            cameraFPS = currentRange[1]/1000;

            Mylog.sendlog("camera fps:: [ "+currentRange[0]+" - "+currentRange[1]+" ]");

            if(CamParaUtil.isSupportedFocusMode(parameters.getSupportedFocusModes(),Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            parameters.set("orientation", "portrait");
            camera.setDisplayOrientation(90);//设置 camera的显示
            if (parameters.isVideoStabilizationSupported()){
                parameters.setVideoStabilization(true);
            }
            // Only one buffer is queued, so onPreviewFrame must hand it back after each frame or
            // the camera stops delivering them; the callback and buffer are set before
            // startPreview so the first frame already has a buffer.
            camera.setPreviewCallbackWithBuffer(previewCallback);
            camera.addCallbackBuffer(previewBuffer);
            camera.setParameters(parameters);
            camera.startPreview();

            Mylog.sendlogD("start preview");

        }catch (IOException e){
            e.printStackTrace();
        }

        // This runs only when continuous-picture focus was not available and the camera stayed in
        // auto or macro mode; it starts one focus pass, and any failure is ignored.
        try {
            String focusMode = camera.getParameters().getFocusMode();
            //自动聚焦模式
            if (Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode)) {
                camera.cancelAutoFocus();
                camera.autoFocus(null);
            }
        }catch (Exception e){

        }
    }



    /**
     * Picks the range whose two ends are nearest in total to the wanted fps; the list must not be
     * empty. For 25 fps, [15000, 30000] scores 10000+5000=15000 and [25000, 25000] scores 0, so
     * the second wins; on a tie the earlier range is kept.
     */
    private int[] adaptPreviewFps(int expectedFps, List<int[]> fpsRanges) {
        expectedFps *= 1000;
        int[] closestRange = fpsRanges.get(0);
        int measure = Math.abs(closestRange[0] - expectedFps) + Math.abs(closestRange[1] - expectedFps);
        for( int[] range : fpsRanges ) {
            int curMeasure = Math.abs(range[0] - expectedFps) + Math.abs(range[1] - expectedFps);
            if( curMeasure < measure ) {
                closestRange = range;
                measure = curMeasure;
            }
        }
        return closestRange;
    }

    /**     * 自动对焦     */
    public void autoFocus(){
        try {
            if(camera != null)
                camera.autoFocus(null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when no camera has the wanted facing or when the camera query throws.
     */
    private int findCamera(boolean front){

        int cameraId = -1;
        try {
            //寻找，为前置或者后置分配Id
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for(int i = 0;i<numberOfCameras;i++){
                Camera.getCameraInfo(i,cameraInfo);
                if(front){
                    if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                        cameraId = i;
                        break;
                    }
                }else {
                    if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                        cameraId = i;
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return cameraId;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        Point focusPoint = new Point(500,500);
    }

    /**
     * 初始化传感器
     */
    private void SensorControler(){
        //初始化传感器
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速传感器   使用重力加速度传感器
    }
    /**
     * Puts the focus state back to its initial values, marks focusing as allowed, and starts
     * accelerometer updates at the normal rate.
     */
    private void konStart(){
        restParams();
        
        canFocus = true;

        mSensorManager.registerListener(this, mSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 重置所有参数
     */
    private void restParams(){

        STATUE = STATUS_NONE;//初始化 状态
        canFocusIn = false;

        //清除x,y,z方向的加速度为
        mX = 0;mY = 0;mZ = 0;


    }
    /**
     * Stops accelerometer updates and turns focusing off; it is reached through
     * unregisterConfigChangeReceiver.
     */
    private void konStop(){
        mSensorManager.unregisterListener(this,mSensor);

        canFocus = false;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onSensorChanged(SensorEvent event) {}


    private void registerConfigChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(mConfigChangeReceiver, filter);
    }

    /**
     * Setting the receiver to null makes a second call return at once instead of unregistering
     * twice.
     */
    public void unregisterConfigChangeReceiver(){
        if(mConfigChangeReceiver == null)
            return;
        mContext.unregisterReceiver(mConfigChangeReceiver);
        mConfigChangeReceiver = null;
        konStop();
    }

    private BroadcastReceiver mConfigChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

           // Restarting the preview recomputes the preview size for the new orientation or screen
           // size and queues a fresh buffer.
           stopPrive();
           startCameraPreview();
        }
    };

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] bytes, Camera camera) {
            // A null frame releases the camera; otherwise the single shared buffer goes back to
            // the camera only after ProcessCamera has copied it.
            if(bytes == null){
                releaseCamera();
            }else{
                ProcessCamera(bytes);
                camera.addCallbackBuffer(previewBuffer);//添加缓存区域
            }
        }
    };


    /**
     * 控制帧率后推送预览数据
     */
    private void ProcessCamera(final byte[] data){
        // pts truncates the time to 10 ms and scales it by 90 per ms, giving a 90 kHz clock:
        // 1234567 ms becomes 1234560*90 = 111110400.
        long Stamp = System.currentTimeMillis();
        long m90K = 90;//fixed time
        long pts = (Stamp/10 * 10) * m90K;

        //1. 控制帧率不能太高了
        if(_framerate > 0 && _framectrl > 0){
            // The first frame of each window sets the baseline, and since _framecout is 0 it
            // always passes.
            if(_stampfilt == 0)
                _stampfilt = pts;

            // Frame n passes once pts has moved _frameintv*n past the baseline. After
            // setCameraFPS(12), _frameintv is 7500, so the third passed frame needs 15000 units past
            // the baseline.
            if (pts - _stampfilt < _frameintv * _framecout)
                return;

            _framecout++;

            // After 30*_framerate passed frames, both the counter and the baseline are cleared, so
            // the next frame starts a new window; this keeps small timing errors from adding up.
            if(_framecout == 30 * _framerate){
                _framecout = 0;
                _stampfilt = 0;
            }
        }

        // The clone gives the worker its own copy, because previewBuffer is reused by the camera
        // for the next frame; the timestamp goes out in microseconds.
        pushStream2Sdk(data.clone(),Stamp * 1000);
    }

    /**
     * All frames run on one worker thread, so they reach the callback in order; captrue and DataCb
     * are read when the task runs, so frames already queued are dropped after mystopcapture.
     */
    private void pushStream2Sdk(final byte[] bytes,final long time){
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if(DataCb != null && captrue)
                    DataCb.onFrame(bytes,PreviewWidth,PreviewHeight,time);
            }
        });
    }

    //暂未实现
    private void callbackStream(final byte[] bytes,final long time){}

    /**
     * 默认开启的摄像头id
     * @param front
     */
    public void setDefaultCamera(boolean front){
        // openCamera recomputes mCameraId from Defaultfront, so the 1 or 0 set here only lasts
        // until the next open.
        if(front){
            mCameraId = 1;
        }else {
            mCameraId = 0;
        }

        Defaultfront = front;
    }

    /**
     * 设置预览回调
     * @param cb
     */
    public void setmCameraCb(final CameraFrame cb){
        mCb = cb;
    }
    /**
     * 自定义数据回调
     * @param Cb
     */
    public void setCameraBufferCallback(final IFrameCb Cb){
        Mylog.sendlogD("====setCameraBufferCallback===");
        DataCb = Cb;
    }

    /**
     * 设置返回 一个canmera是否打开成功的回调函数
     * @param insizeCB
     */
    public void setCameraSizeListen(final realPreviewSize insizeCB){
        sizeCB = insizeCB;
    }

    /**
     *    仅仅用于 剪小帧率。
     */
    public void setCameraFPS(int inFps){
        // This changes the software throttle at once, and also the fps used to choose a hardware
        // range on the next preview start. For example, 10 fps gives 9000 units between frames and
        // a reset every 300 passed frames.
        cameraFPS = inFps;

        _framerate = cameraFPS;

        if(_framerate > 0){
            // For example, 15 fps gives 90000/15 = 6000 pts units between frames.
            _frameintv = 90000 / _framerate;
        }
    }

    public void setScaleType(int flag){}

    /**
     * 设置当前应用的头部的宽高
     * @param Width
     * @param Height
     */
    public void setPreviewSize(int Width,int Height){
        // The size is read on the next startCameraPreview, not right away; 0 for either value
        // falls back to the screen size.
        this.DefaultPreviewH = Height;
        this.DefaultPreviewW = Width;
    }

    public int getPreviewWidth() {
        return PreviewWidth;
    }

    public int getPreviewHeight() {
        return PreviewHeight;
    }

    // -----------------------------------白平衡-------------------------------------//
    public List<String> getWhiteBalance() {
        // Returns null when no camera is open.
        List<String> whiteBalances = null;
        if (camera != null) {
            whiteBalances = camera.getParameters().getSupportedWhiteBalance();
        }
        return whiteBalances;
    }

    /**
     * This changes the parameters object cached by the last startCameraPreview and applies it; a
     * rejected value is only logged.
     */
    public void setWhiteBalance(final String value) {
        if (camera != null) {
            parameters.setWhiteBalance(value);
        }
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ----------------------------------场景模式---------------------------------------//
    public List<String> getSceneMode() {
        List<String> sceneModes = null;
        if (camera != null) {
            sceneModes = camera.getParameters().getSupportedSceneModes();
        }
        return sceneModes;
    }

    /**
     * This uses the same cached parameters object as setWhiteBalance, so values set there are sent
     * again here.
     */
    public void setSceneMode(final String value) {
        if (camera != null) {
            parameters.setSceneMode(value);
        }
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------曝光补偿-------------------------------------//
    public int getmaxExposureCompensation() {
        // Returns 0 with no open camera; a maximum and minimum both of 0 mean exposure
        // compensation is not supported.
        int maxValue = 0;
        if (camera != null) {
            maxValue = camera.getParameters().getMaxExposureCompensation();
        }

        return maxValue;
    }

    public int getmixExposureCompensation() {
        int minValue = 0;
        if (camera != null) {
            minValue = camera.getParameters().getMinExposureCompensation();
        }

        return minValue;
    }

    /**
     * The value should lie between getmixExposureCompensation and getmaxExposureCompensation;
     * setParameters failures are only logged.
     */
    public void setExposureCompensation(final int value) {
        if (camera != null) {
            parameters.setExposureCompensation(value);
        }
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FEATURE_CAMERA stands for a back-facing camera, so this does not cover devices that have
     * only a front camera.
     */
    public boolean has_back_camera(){
        return mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    public boolean has_front_camera(){
        return mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * Values above the device maximum are lowered to it: 20 on a camera whose maximum is 10 sets
     * 10.
     */
    public void setZoom(int value) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {//判断是否支持变焦
                int maxZoom = parameters.getMaxZoom();//获取最大的变焦参数
                if (maxZoom == 0) {
                    return;//如果zoomtime＝=0表示zoom不可用
                }
                if (value > maxZoom) {//最大值受maxZoom的限制
                    value = maxZoom;
                }
                parameters.setZoom(value);//设置变焦值
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * Both branches stop and restart the preview; when camera is null, both calls return at once.
     */
    public void onResume(){
        if (camera != null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (camera != null){
                        closeCamera();
                    }
                }
            };
            stopPrive();
            startCameraPreview();
        }

        if(camera == null){
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (camera != null){
                        closeCamera();
                    }
                }
            };
            stopPrive();
            startCameraPreview();
        }
    }

    public void setOnFrameCB(IFrameCb dataCb){
        this.DataCb = dataCb;
    }


    /**
     * The preview goes to whichever texture runningback currently selects, so a switch made in
     * background mode stays in the background.
     */
    public void changeCameraId(){
        Defaultfront = !Defaultfront;//取非

        stopPrive();
        if (camera != null){
            closeCamera();
        }
        openCamera();
        startCameraPreview();

    }
    /**
     * The preview is not stopped here: it moves to the hidden texture, so frames still flow to the
     * callback.
     */
    public void mystopPreview(){
        stopPrive();
        runningback = true;
        startCameraPreview();
    }
    public void mystartPreview(){
        stopPrive();
        runningback = false;
        Mylog.sendlogD("startCameraPreview");

        startCameraPreview();
    }

    /**
     * Frames are delivered to DataCb only while this flag is set; preview and throttling run
     * either way.
     */
    public void mystartcapture(){
        captrue = true;

    }

    public void mystopcapture(){
        captrue = false;

    }

    /**
     * The caller's Point is changed in place, and any zero coordinate moves the tap to (500, 500).
     */
    public void setmCameraFocus(Point point){
        if(point.x == 0 || point.y ==0){
            point.x = 500;//保证正方形裁剪区域为正数
            point.y = 500;//保证正方形裁剪区域为正数
        }
        onFocus(point,null);
    }

    private void stopPrive(){
        if(camera == null)
            return;

        try {
            // Clearing both callback kinds before stopPreview keeps a late frame from reaching a
            // callback during a restart.
            camera.setPreviewCallbackWithBuffer(null);
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void releaseCamera(){
        if(camera == null)
            return;

        try {

            // The listener hears about the release before the camera goes away, with the last
            // preview size and id.
            if(statusListen != null)
                statusListen.onStatus(PreviewWidth,PreviewHeight,mCameraId);

            camera.setPreviewCallback(null);
            camera.setPreviewCallbackWithBuffer(null);

            camera.stopPreview();
            camera.release();

            camera = null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * With no open camera this skips the camera release but still unregisters the receiver and
     * shuts the executor.
     */
    public void releaseCameraHelper(){
        if(camera == null){
            unregisterConfigChangeReceiver();
            destroy();
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.setPreviewCallbackWithBuffer(null);


            camera.stopPreview();
            camera.release();
            // The listeners are cleared only on this path; when no camera is open they stay set,
            // but the receiver, sensor and executor are still released.
            camera = null;

            captrue = false;
            sizeCB = null;
            DataCb = null;
            mCb = null;

            statusListen = null;

        }catch (Exception e){
            e.printStackTrace();
        }


        unregisterConfigChangeReceiver();
        destroy();
    }

    /**
     * Queued frame tasks get up to awaitTime to finish before shutdownNow interrupts them; after
     * this the helper cannot deliver frames again.
     */
    private void destroy(){
        try {
            fixedThreadPool.shutdown();
            if(!fixedThreadPool.awaitTermination(awaitTime, TimeUnit.MILLISECONDS)){
                fixedThreadPool.shutdownNow();
            }
        } catch (InterruptedException e) {
            System.out.println("awaitTermination interrupted: " + e);
        }
    }

    //----------------------------对焦---------------------------------//

    private class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Each double tap flips between zoom 0 and 20, and setZoom lowers 20 to the camera
            // maximum.
            super.onDoubleTap(e);
            if (!isZoomIn) {
                setZoom(20);
                isZoomIn = true;
            } else {
                setZoom(0);
                isZoomIn = false;
            }
            return true;
        }
    }

    /**
     * Maps a screen pixel to the camera's [-1000, 1000] area grid, with a square 300*coefficient
     * units on a side. On a 1080x1920 screen, a tap at (540, 960) gives center (0, 0) and the rect
     * (-150, -150, 150, 150); a tap at (1080, 0) gives center (1000, -1000), and clamping then
     * gives (-1000, 700, -700, 1000).
     */
    private Rect calculateTapArea(float x, float y, float coefficient ,Camera.Size size) {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();

        //------------得到屏幕像素--
        int widthPx = 0;
        int heightPx = 0;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            widthPx = outMetrics.widthPixels;
            heightPx = outMetrics.heightPixels;

            Log.d("display","widthPixels = " + widthPx + ",heightPixels = " + heightPx + "\n,densityDpi = " + outMetrics.densityDpi + "\n,density = " + outMetrics.density + ",scaledDensity = " + outMetrics.scaledDensity);
        }

        int centerX = (int) (x / (float) widthPx * 2000 - 1000);//计算触摸点位置
        int centerY = (int) (y / (float) heightPx * 2000 - 1000);//计算触摸点位置

        //前者是实际的像素点，后者要处理成[-1000,1000]范围；相机坐标相对屏幕旋转了90度，因此x、y互换
        int left = clamp(centerY - areaSize / 2 , -1000, 1000 - areaSize);
        int top = clamp(centerX - areaSize / 2, -1000, 1000 - areaSize);

        RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top),
                Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * The upper bound is checked first, so max wins when min is greater than max.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max)
            return max;
        if (x < min)
            return min;
        return x;
    }

    private void onFocus(Point point, Camera.AutoFocusCallback autoFocusCallback) {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                // Cameras without focus areas only get a plain focus pass, without any tap region.
                if (parameters.getMaxNumFocusAreas() <= 0) {
                    camera.autoFocus(autoFocusCallback);
                    return;
                }
                // Any running focus pass is cancelled before the mode and area change, so that
                // setParameters works on an idle focus state.
                camera.cancelAutoFocus();

                List<Camera.Area> lstArea = new ArrayList<Camera.Area>();

                Camera.Size size = parameters.getPreviewSize();

                Rect rect = calculateTapArea(point.x, point.y, 1f, size);
                Rect rect2 = calculateTapArea(point.x, point.y, 1.5f, size);

                // A single area with the highest weight, 1000, so the focus pass uses only the
                // tapped square.
                Camera.Area focusArea = new Camera.Area(rect, 1000);
                lstArea.add(focusArea);

                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                parameters.setFocusAreas(lstArea);
                try {
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //--------------是否打开前置摄像头------getCameraId------------------
    public int getCameraId() {
        return mCameraId;
    }

    /**
     * 开关闪光灯
     *
     * @param enable
     * @return
     */
    public boolean switchLight(boolean enable) {
        if (camera == null) {
            return false;
        }
        try {
            // This branch runs only when the open camera faces back.
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // The facing is read from mCameraId, which after openCamera is the id actually opened.
            Camera.getCameraInfo(mCameraId, cameraInfo);
            if (camera != null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // With enable true this flips torch on and off: when the mode is off it turns the
                // torch on, and any other mode turns it off. With enable false it only turns off a
                // lit torch.
                if (enable) {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                    }
                } else {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters.getFlashMode() != null && parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                    }
                }

                // Returns true once a back camera was handled, even if nothing changed; front
                // cameras, no camera and errors give false.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }
    /**
     * Called when a camera opens and when it is released, with the current preview size and camera
     * id.
     */
    public interface cameraStatus{
        void onStatus(int Width,int Height,int id);
    }

    public void setStatusListen(final cameraStatus listener){
        statusListen = listener;
    }
}
