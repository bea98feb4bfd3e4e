/*
 * Captures the device screen through MediaProjection and hands frames to a static ScreenListener,
 * either through a VideoMediaCodec input surface or through an RGBA ImageReader whose frames go
 * through a bounded queue. onStartCommand reads the capture settings from the start intent and
 * derives the capture size SrcW x SrcH from the requested size and the screen's aspect ratio. It
 * then runs initRecorder, initMediaProjection and initVirtualDisplay in that order, because the
 * virtual display needs both the sink surface and the projection. The ImageReader callback puts
 * frames into the static YUVQueue, and a polling thread takes them out and passes them to the
 * listener at a rate capped by shouldDrop. A rotation reaches onConfigurationChanged, which makes
 * resetDisplay tear down and rebuild the projection, sink and display and then report the new
 * angle. onDestroy stops the thread and releases everything through resetAll.
 */
package com.norbeza.android.SreenRecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OutputFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.norbeza.android.Mylog;
import com.norbeza.android.glec.MyMediaEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

public class IKScreenRecordService extends Service
{

    /**
     * Set from the "xbit" extra. setXbit changes the encoder bitrate only while this is true.
     */
    private static boolean usexbit = false;
    /**
     * Used only on the Mode 0x7F path. It is static so that the static setXbit can reach it
     * without a service instance.
     */
    private static VideoMediaCodec mVideoMediaCodec;
    OrientationEventListener mOrientationEventListener = null;
    private boolean isLandscape = false;
    protected boolean isRun = false;
    private static int yuvqueuesize = 15;
    /**
     * Frames from the ImageReader callback wait here for the encoder thread. The callback removes
     * the oldest frame once 15 are queued, so a slow consumer holds at most 15 frames and still
     * sees recent ones.
     */
    private static ArrayBlockingQueue<MyDataBean> YUVQueue = new ArrayBlockingQueue<MyDataBean>(yuvqueuesize);
    private int count = 0;
    /**
     * 0x7F selects the VideoMediaCodec surface path in initRecorder, initVirtualDisplay, resetAll
     * and resetDisplay. Any other value selects the RGBA ImageReader and queue path. The value is
     * also passed with every onScreenFrame call.
     */
    private int Mode = 0x7F;
    /**
     * Capture size given to the reader, the codec, the virtual display and MyMediaEncoder. It is
     * also reported with every frame.
     */
    private int SrcW;
    private int SrcH;
    private boolean landscape = false;
    private boolean iSrecording = false;
    private byte[] data = null;
    private String path;
    private String name;
    private boolean changSize = false;
    private int currentDgree = -1;
    private Intent mIntent = null;
    private int CurrentAngle = -1;
    /**
     * Angle, 0 or 180, that was last sent to onScreenOrientation. Each queued frame is stamped
     * with it, so a frame carries the angle that was current when it was captured.
     */
    private int postAngle = 0;
    /**
     * Accepted values for the colorFormat argument of getDataFromImage.
     */
    public static final int COLOR_FormatI420 = 1;
    public static final int COLOR_FormatNV21 = 2;
    /**
     * 0 captures through the projection into the reader or codec and runs the polling thread. 1
     * hands capture to MyMediaEncoder through startRecording.
     */
    private int modetype = 0;
    /**
     * Frame counter and window start used by getfps to measure the delivered frame rate.
     */
    private int myframes=0;
    private long mystartTime=0;
    private float mykfps=0;
    private int myW=0;
    private int myH=0;
    private byte[] tempData = null;

    private static final String TAG = "IKScreenRecordService";

    /**
     * Screen-capture consent result from the "code" and "data" extras. It is kept so that
     * resetDisplay can request a new projection after a rotation without a new intent.
     */
    private int mResultCode;
    private Intent mResultData;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenDensity;
    private boolean isVideoHD;
    private boolean isAudioEnabled;
    private boolean isCustomSettingsEnabled;
    private int videoBitrate;
    private int videoFrameRate;
    private int audioBitrate;
    private int audioSamplingRate;

    private int videoEncoderAsInt;
    private int outputFormatAsInt;
    private int audioSourceAsInt;

    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private MediaProjection mMediaProjection;

    /**
     * Intent extra holding the ResultReceiver. When an init step fails, that receiver gets code -1
     * and an "errorReason" stack trace.
     */
    public static final String BUNDLED_LISTENER = "listener";

    private static MyMediaEncoder myMediaEncoder;
    /**
     * Loop condition of the encoder thread. It is static so that the static MyStop can end the
     * loop.
     */
    private static boolean encoderRun = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A sticky restart after the system killed the service brings no intent: the screen capture
        // permission went with the process, so there is nothing to record.
        if (intent == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        // -1 matches no Surface rotation, so the first onConfigurationChanged always rebuilds the
        // capture, and initVirtualDisplay reports angle 0 for this start.
        CurrentAngle = -1;
        encoderRun = false;
        String notificationTitle = "";
        String notificationDescription = "";
        boolean shouldShowNotification = true;
        String notificationButtonText = "";

        notificationTitle = intent.getStringExtra("notificationTitle");
        notificationDescription = intent.getStringExtra("notificationDescription");
        shouldShowNotification = intent.getBooleanExtra("shouldShowNotification", true);
        notificationButtonText = intent.getStringExtra("notificationButtonText");

        mResultCode = intent.getIntExtra("code", -1);
        mResultData = intent.getParcelableExtra("data");


        mScreenWidth = intent.getIntExtra("width", 0);
        mScreenHeight = intent.getIntExtra("height", 0);
        Mode = intent.getIntExtra("Mode", 0x7F);
        // Whatever the "Mode" extra holds, Mode ends as 0x80 here, so the ImageReader branches
        // run. In the same way modetype ends as 0 below, which selects the queue-and-thread path.
        Mode = 0x80;

        usexbit = intent.getBooleanExtra("xbit", false);
        changSize = intent.getBooleanExtra("alterable", false);
        modetype = intent.getIntExtra("modetype", 1);
        modetype = 0;
        // When either requested side is 0 the size falls back to 1280x720. The codec-info object
        // only receives the context.
        if(mScreenHeight == 0 || mScreenWidth == 0)
        {
            IKRecorderCodecInfo codecInfo = new IKRecorderCodecInfo();
            codecInfo.setContext(this);
            mScreenHeight= 720;
            mScreenWidth= 1280;
        }
        Mylog.sendlog("request screen record siez ==" + mScreenWidth + " x " + mScreenHeight);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float ratio = (float) screenWidth/screenHeight;
        // The larger requested side goes along the screen's current width, and the height follows
        // the screen ratio. For example, 1280x720 requested on a 2340x1080 landscape screen gives
        // ratio 2.1667, SrcW 1280 and SrcH 590. The same request on a 1080x2340 portrait screen
        // gives SrcW 720 and SrcH about 1560.
        if(mScreenWidth > mScreenHeight) {
            if(screenWidth >= screenHeight)
            {
                  SrcW = mScreenWidth;
                  SrcH = (int) (SrcW / ratio);
            }
            else
            {
                SrcW = mScreenHeight;
                SrcH =  (int) (SrcW / ratio);
            }
        }
        else {

            if(screenWidth >=  screenHeight)
            {
                SrcW = mScreenHeight;
                SrcH = (int) (SrcW / ratio);
            }
            else
            {
                SrcW = mScreenWidth;
                SrcH = (int) (SrcW / ratio);
            }
        }

        // align both sides up to a multiple of 16
        SrcW =(SrcW +15  ) / 16 * 16;
        // Rounding up to a multiple of 16 turns 590 into (590+15)/16*16 = 592 and about 1560 into
        // 1568, while 720 and 1280 stay as they are.
        SrcH =(SrcH +15  ) / 16 * 16;
        Mylog.sendlog(" init mmmmm "+ SrcW + " " + SrcH + " screen " + screenWidth + " " + screenHeight );

        // The density goes straight to createVirtualDisplay. It defaults to 1 when the extra is
        // absent.
        mScreenDensity = intent.getIntExtra("density", 1);
        isVideoHD = intent.getBooleanExtra("quality", true);
        isAudioEnabled = intent.getBooleanExtra("audio", false);
        String audioSource = intent.getStringExtra("audioSource");
        String videoEncoder = intent.getStringExtra("videoEncoder");
        videoFrameRate = intent.getIntExtra("videoFrameRate", 15);
        // Defaults are 1,536,000 bits per second and 15 frames per second when the extras are
        // absent.
        videoBitrate = intent.getIntExtra("videoBitrate", 1536000);

        // These three extras must be present, because a Java switch on a null String throws
        // NullPointerException before any capture object is created.
        setAudioSourceAsInt(audioSource);
        setvideoEncoderAsInt(videoEncoder);
        audioBitrate = intent.getIntExtra("audioBitrate", 128000);
        audioSamplingRate = intent.getIntExtra("audioSamplingRate", 44100);
        String outputFormat = intent.getStringExtra("outputFormat");
        setOutputformatAsInt(outputFormat);

        // 15 fps gives a minimum interval of 66,666 microseconds, which shouldDrop applies in the
        // encoder thread.
        setMaxFrameRate(videoFrameRate);
        isCustomSettingsEnabled = intent.getBooleanExtra("enableCustomSettings", false);

        if(notificationButtonText == null)
        {
            notificationButtonText = "停止采屏";
        }

        if(audioBitrate == 0)
        {
            audioBitrate = 128000;
        }

        if(audioSamplingRate == 0){
            audioSamplingRate = 44100;
        }

        if(notificationTitle == null || notificationTitle.equals(""))
        {
            notificationTitle = "屏幕采集中...";
        }


        if(notificationDescription == null || notificationDescription.equals(""))
        {
            notificationDescription = "单击结束屏幕采集";
        }

        if(shouldShowNotification)
        {
            if(Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {
                // Channel id "001" must match the id given to Notification.Builder below.
                // IMPORTANCE_NONE keeps the notification silent.
                NotificationChannel channel = new NotificationChannel("001", "RecordChannel", NotificationManager.IMPORTANCE_NONE);
                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.createNotificationChannel(channel);
                    Notification.Action action = null;
                    Intent stopIntent = new Intent(this, IKNotificationReceiver.class);
                    // The stop button broadcasts an empty intent to IKNotificationReceiver.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, stopIntent, 0);
                    action = new Notification.Action.Builder(Icon.createWithResource(this, android.R.drawable.presence_video_online), notificationButtonText, pendingIntent).build();
                    Notification notification = new Notification.Builder(getApplicationContext(), "001")
                            .setOngoing(true)
                            .setSmallIcon(0)
                            .setContentTitle(notificationTitle)
                            .setContentText(notificationDescription)
                            .addAction(action)
                            .build();
                    // Notification id 101 is also used below Android O. If the notification
                    // manager is null, startForeground is not called on O and later.
                    startForeground(101, notification);
                }
            }
            else
            {
                startForeground(101, new Notification());
            }

        }

        // Each init step has its own try block, so a failure is reported and the next step still
        // runs. The ResultReceiver from the intent gets -1 with the stack trace, and the listener
        // gets status 146 with the step name.
        try {
            initRecorder();

        } catch (Exception e) {
            final ResultReceiver rec = intent.getParcelableExtra(BUNDLED_LISTENER);
            Bundle resultData = new Bundle();
            resultData.putString("errorReason", Log.getStackTraceString(e));
            rec.send(-1, resultData);

            if(mlistener!=null)
                mlistener.onStatusinfo(146, "initRecorder ERROR");

        }

        try {
            initMediaProjection();

        }
        catch (Exception e)
        {
            final ResultReceiver rec = intent.getParcelableExtra(BUNDLED_LISTENER);
            Bundle resultData = new Bundle();
            resultData.putString("errorReason", Log.getStackTraceString(e));
            rec.send(-1, resultData);

            if(mlistener!=null)
                mlistener.onStatusinfo(146, "initMediaProjection");

        }

        try {
            initVirtualDisplay();

        }
        catch (Exception e)
        {
            final ResultReceiver rec = intent.getParcelableExtra(BUNDLED_LISTENER);
            Bundle resultData = new Bundle();
            resultData.putString("errorReason", Log.getStackTraceString(e));
            rec.send(-1, resultData);

            if(mlistener!=null)
                mlistener.onStatusinfo(146, "InitDIDPLAY ERROR");

        }

        // Kept so that resetDisplay can reach the same ResultReceiver when it reports errors after
        // a rotation.
        this.mIntent = intent;

        // Status 144 is sent even when an earlier step has already reported 146.
        if(mlistener!=null)
            mlistener.onStatusinfo(144, "Screen Start OK");

        // The callback forwards to OrientationChanged, whose body is empty. Rotation is acted on
        // only in onConfigurationChanged.
        mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation)
            {
                OrientationChanged(orientation);
            }
        };

        if (mOrientationEventListener.canDetectOrientation())
            mOrientationEventListener.enable();
        else
            mOrientationEventListener.disable();

        if(modetype == 1)
        {
            startRecording();
        }
        // Both flags are set before the thread starts, because its loop exits as soon as
        // encoderRun reads false.
        if(modetype == 0)
        {
            running = true;
            encoderRun = true;
            StartEncoderMyThread();
        }
        Mylog.sendlog("screen record best size::" + SrcW + " x " + SrcH + " bitrate::" + videoBitrate + " frames::" + videoFrameRate );
        // With START_STICKY the system can restart the service with a null intent, and the check
        // at the top handles that case.
        return Service.START_STICKY;
    }

    /**
     * Maps the outputFormat name to a MediaRecorder.OutputFormat constant, and any unknown name
     * gives MPEG_4.
     */
    private void setOutputformatAsInt(String outputFormat) {
        switch (outputFormat) {
            case "DEFAULT":
                outputFormatAsInt = OutputFormat.DEFAULT;
                break;

            case "THREE_GPP":
                outputFormatAsInt = OutputFormat.THREE_GPP;
                break;

            case "MPEG_4":
                outputFormatAsInt = OutputFormat.MPEG_4;
                break;

            case "AMR_NB":
                outputFormatAsInt = OutputFormat.AMR_NB;
                break;

            case "AMR_WB":
                outputFormatAsInt = OutputFormat.AMR_WB;
                break;

            case "AAC_ADTS":
                outputFormatAsInt = OutputFormat.AAC_ADTS;
                break;

            case "MPEG_2_TS":
                outputFormatAsInt = OutputFormat.MPEG_2_TS;
                break;

            case "WEBM":
                outputFormatAsInt = OutputFormat.WEBM;
                break;

            case "OGG":
                outputFormatAsInt = OutputFormat.OGG;
                break;

            default:
                outputFormatAsInt = OutputFormat.MPEG_4;
                break;
        }
    }

    /**
     * Any unknown name leaves videoEncoderAsInt at its current value.
     */
    private void setvideoEncoderAsInt(String videoEncoder) {

        switch (videoEncoder) {
            case "DEFAULT":
                videoEncoderAsInt = MediaRecorder.VideoEncoder.DEFAULT;
                break;

            case "HEVC":
                videoEncoderAsInt = MediaRecorder.VideoEncoder.HEVC;
                break;

            case "VP8":
                videoEncoderAsInt = MediaRecorder.VideoEncoder.VP8;
                break;

            case "H264":
                videoEncoderAsInt = MediaRecorder.VideoEncoder.H264;
                break;

            case "H263":
                videoEncoderAsInt = MediaRecorder.VideoEncoder.H263;
                break;

            case "MPEG_4_SP":
                videoEncoderAsInt = MediaRecorder.VideoEncoder.MPEG_4_SP;
                break;

            default: break;
        }
    }

    /**
     * Any unknown name leaves audioSourceAsInt at its current value. The key "CAMCODER" is matched
     * as spelled and maps to CAMCORDER.
     */
    private void setAudioSourceAsInt(String audioSource) {

        switch (audioSource) {
            case "DEFAULT":
                audioSourceAsInt = MediaRecorder.AudioSource.DEFAULT;
                break;

            case "MIC":
                audioSourceAsInt = MediaRecorder.AudioSource.MIC;
                break;

            case "VOICE_UPLINK":
                audioSourceAsInt = MediaRecorder.AudioSource.VOICE_UPLINK;
                break;

            case "VOICE_DOWNLINK":
                audioSourceAsInt = MediaRecorder.AudioSource.VOICE_DOWNLINK;
                break;

            case "VOICE_CALL":
                audioSourceAsInt = MediaRecorder.AudioSource.VOICE_CALL;
                break;

            case "CAMCODER":
                audioSourceAsInt = MediaRecorder.AudioSource.CAMCORDER;
                break;

            case "VOICE_RECOGNITION":
                audioSourceAsInt = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                break;

            case "VOICE_COMMUNICATION":
                audioSourceAsInt = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
                break;

            case "REMOTE_SUBMIX":
                audioSourceAsInt = MediaRecorder.AudioSource.REMOTE_SUBMIX;
                break;

            case "UNPROCESSED":
                //Android N+ only
                audioSourceAsInt = MediaRecorder.AudioSource.UNPROCESSED;
                break;

            case "VOICE_PERFORMANCE":
                //Android P+ only
                audioSourceAsInt = MediaRecorder.AudioSource.VOICE_PERFORMANCE;
                break;

            default: break;
        }
    }

    /**
     * Turns the stored consent result into a projection. requireNonNull throws when the service is
     * unavailable, and the callers catch that and report it as status 146.
     */
    private void initMediaProjection()
    {
        mMediaProjection = ((MediaProjectionManager) Objects.requireNonNull(getSystemService(Context.MEDIA_PROJECTION_SERVICE))).getMediaProjection(mResultCode, mResultData);
    }

    public static String getFilePath() {
        return filePath;
    }

    public static String getFileName() {
        return fileName;
    }
    private static String filePath,fileName;
    /**
     * For modetype 0 this builds the sink that the virtual display will draw into: a codec with
     * its own input surface, whose output goes to EncodepushFrame, or an RGBA reader. For modetype
     * 1 it builds nothing, because MyMediaEncoder creates its own.
     */
    private void initRecorder() throws Exception {


        if (modetype == 0) {
            if (Mode == 0x7F) {
                mVideoMediaCodec = new VideoMediaCodec();
                mVideoMediaCodec.setEncoderListener(EncodepushFrame);
                mVideoMediaCodec.setEncoderSize(SrcW, SrcH);
                mVideoMediaCodec.setEncodeInfo(videoBitrate, videoFrameRate, 1);

                mVideoMediaCodec.setPrepare();
            } else {
                // start capture reader
                Mylog.sendlog("ccp " + SrcW + " " + SrcH);
                // Up to two images can be held at once, which acquireLatestImage needs in order to
                // skip stale frames. The null handler runs the listener on the calling thread's
                // Looper.
                mImageReader = ImageReader.newInstance(SrcW, SrcH, PixelFormat.RGBA_8888, 2);
                mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, null);
            }
        }
    }

    /**
     * Converts on a new thread so the caller is not blocked. picData must hold width*height*4 RGBA
     * bytes from its current position onward. Errors are only logged.
     */
    public void generateWarnPic(final ByteBuffer picData, final int width, final int height){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bmp.copyPixelsFromBuffer(picData);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
                    saveBitmap(bmp);
                } catch (Exception e) {
                    Log.i("yy", e.getMessage());
                }
            }
        }).start();
    }

    protected String getSD(){
        return android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Names the file after the current milliseconds, so two saves in the same millisecond write to
     * the same name. The stream is closed in finally even when writing throws IOException.
     */
    public void saveBitmap(Bitmap b){
        String path = getSD()+"/OpenGLDemo/photo/";
        File folder=new File(path);
        if(!folder.exists())
            folder.mkdirs();

        long dataTake =System.currentTimeMillis();
        final String jpegName=path+ dataTake +".jpg";
        BufferedOutputStream bos = null;
        try {
            FileOutputStream fout = new FileOutputStream(jpegName);
            bos = new BufferedOutputStream(fout);
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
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
     * Needs mMediaProjection and the sink built by initRecorder. It therefore runs after both of
     * them, and after each rebuild in resetDisplay.
     */
    private void initVirtualDisplay()
    {

        if (modetype == 0) {
            if (Mode == 0x7F) {
                Surface surface = mVideoMediaCodec.getmSurface();
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("IKScreenRecordService-display", SrcW, SrcH, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null);
                // The codec is started and draining only after the display exists, so it has input
                // frames to pull.
                mVideoMediaCodec.isRun(true);
                mVideoMediaCodec.getBuffer();
                if (mlistener != null) {
                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int rotation = windowManager.getDefaultDisplay().getRotation();
                    int angle = 0;
                    // Rotation 90 or 270 reports 180, and every other value, including the initial
                    // -1, reports 0.
                    if (CurrentAngle == Surface.ROTATION_90 || CurrentAngle == Surface.ROTATION_270) {
                        angle = 180;
                    }
                    postAngle = angle;

                    mlistener.onScreenOrientation(angle);
                }
            } else {
                Mylog.sendlog("PPP " + SrcW + " " + SrcH);
                // Every frame rendered into the reader surface triggers mOnImageAvailableListener.
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                        "IKScreenRecordService", SrcW, SrcH, mScreenDensity,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
            }


        }
        else
        {
            // With modetype 1, MyMediaEncoder owns its display, so only the angle is reported
            // here.
            if (mlistener != null) {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int rotation = windowManager.getDefaultDisplay().getRotation();
                int angle = 0;
                if (CurrentAngle == Surface.ROTATION_90 || CurrentAngle == Surface.ROTATION_270) {
                    angle = 180;
                }
                postAngle = angle;
                mlistener.onScreenOrientation(angle);
            }
        }
    }

    /**
     * The listener is cleared last so that resetAll's status 145 still reaches it. Because the
     * listener is static and now null, callers must call setRecordListener again before the next
     * start.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(timer!=null)
        {
            timer.cancel();
            timer= null;
        }
        iSrecording = false;
        StopThread();
        resetAll();
        YUVQueue.clear();
        mlistener = null;
    }

    /**
     * The virtual display is released before the projection stops, so the display is not drawing
     * into a sink that is being torn down. The final null check stops the projection on every
     * path, including modetype 1.
     */
    private void resetAll()
    {
        YUVQueue.clear();
        if(mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
            if(mlistener!=null)
                mlistener.onStatusinfo(145, "stop screen recorder");


        // Removes the foreground notification that onStartCommand posted.
        stopForeground(true);

        if(mVirtualDisplay != null)
        {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if(modetype == 0)
        {
            if(Mode == 0x7F) {


                if (mVideoMediaCodec != null) {
                    mMediaProjection.stop();

                    mVideoMediaCodec.release();
                    mVideoMediaCodec = null;
                }
            }
            else
            {
                if(mImageReader!=null) {
                    mImageReader.setOnImageAvailableListener(null, null);
                    // No projection when the consent did not give one (reported as 146 at start).
                    if (mMediaProjection != null)
                        mMediaProjection.stop();
                }
            }

        }

        if(modetype == 1)
           stopRecording();
        if(mMediaProjection != null)
        {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        mIntent = null;

    }


    /**
     * Returns a local Binder whose getService gives direct access to this instance, so it works
     * only for clients in the same process.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return new Binder();
    }

    @Override
    public boolean onUnbind(Intent intent)
    {

        return super.onUnbind(intent);
    }

    public class Binder  extends android.os.Binder
    {
        //service实例
        public IKScreenRecordService getService()
        {
            return IKScreenRecordService.this;
        }
    }

    /**
     * Accepts NV21, YUV_420_888 and YV12, the only layouts that getDataFromImage can walk as three
     * planes.
     */
    private static boolean isImageFormatSupported(Image image)
    {
        int format = image.getFormat();
        return format == ImageFormat.NV21 || format == ImageFormat.YUV_420_888 || format == ImageFormat.YV12;
    }

    // Copies the YUV planes of the image into one I420 or NV21 byte array.
    public static byte[] getDataFromImage(Image image, int colorFormat)
    {
        // Only I420 and NV21 output is produced. Any other value throws IllegalArgumentException
        // before the image is read.
        if (colorFormat != COLOR_FormatI420 && colorFormat != COLOR_FormatNV21) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 and COLOR_FormatNV21");
        }
        if (!isImageFormatSupported(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }
        Rect crop = image.getCropRect();
        int format = image.getFormat();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        int lumaSize = width * height;
        // Output size comes from the format's bits per pixel. For example, a 640x480 YUV_420_888
        // crop uses 12 bits per pixel, which gives 12*307200/8 = 460,800 bytes.
        byte[] out = new byte[ImageFormat.getBitsPerPixel(format) * lumaSize / 8];
        byte[] rowData = new byte[planes[0].getRowStride()];
        int channelOffset = 0;
        int outputStride = 1;
        for (int plane = 0; plane < planes.length; plane++) {
            if (plane == 0) {
                channelOffset = 0;
                outputStride = 1;
            } else if (plane == 1) {
                if (colorFormat == COLOR_FormatI420) {
                    channelOffset = lumaSize;
                    outputStride = 1;
                } else if (colorFormat == COLOR_FormatNV21) {
                    // For NV21, plane 2 (V) starts at lumaSize and plane 1 (U) at lumaSize+1, both
                    // with stride 2, so the two interleave as VU pairs. For I420 at 640x480, U
                    // starts at 307,200 and V at 1.25*307,200 = 384,000.
                    channelOffset = lumaSize + 1;
                    outputStride = 2;
                }
            } else if (plane == 2) {
                if (colorFormat == COLOR_FormatI420) {
                    channelOffset = (int) (lumaSize * 1.25);
                    outputStride = 1;
                } else if (colorFormat == COLOR_FormatNV21) {
                    channelOffset = lumaSize;
                    outputStride = 2;
                }
            }
            ByteBuffer buffer = planes[plane].getBuffer();
            int rowStride = planes[plane].getRowStride();
            int pixelStride = planes[plane].getPixelStride();
            // chroma planes are subsampled by two in both directions
            int shift = (plane == 0) ? 0 : 1;
            int planeWidth = width >> shift;
            int planeHeight = height >> shift;
            // Chroma planes are half size, so the crop origin is halved before it is converted to
            // a byte offset.
            buffer.position((crop.top >> shift) * rowStride + (crop.left >> shift) * pixelStride);
            for (int row = 0; row < planeHeight; row++) {
                int length;
                // When source and destination are both tightly packed, a row is copied in one bulk
                // get.
                if (pixelStride == 1 && outputStride == 1) {
                    buffer.get(out, channelOffset, planeWidth);
                    channelOffset += planeWidth;
                    length = planeWidth;
                } else {
                    // Only one byte of the last sample is needed. For planeWidth 320 with
                    // pixelStride 2 this reads 639 bytes, which also fits a last row whose padding
                    // is cut off.
                    length = (planeWidth - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < planeWidth; col++) {
                        out[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // Row padding is skipped only between rows, so the position never moves past the
                // end of a buffer whose last row has no padding.
                if (row < planeHeight - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
        return out;
    }

    /**
     * Copies all of plane 0, row padding included, into a new array, and queues it with the
     * current postAngle.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {

        Image image = reader.acquireLatestImage();
        if (image == null) return;
        final Image.Plane[] planes = image.getPlanes();
        if (planes[0].getBuffer() == null) {
                return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        final ByteBuffer buffer = planes[0].getBuffer();
        // 每个像素的间距
        int pixelStride = planes[0].getPixelStride();
        // 总的间距
        int rowStride = planes[0].getRowStride();
        // Padding in bytes is turned into extra pixels per row. For example, width 720,
        // pixelStride 4 and rowStride 2944 give padding 64, crop 16 and a reported width of 736,
        // and the listener drops the last 16 pixels of each row.
        int rowPadding = rowStride - pixelStride * width;
        byte []data = new byte[buffer.remaining()];
        buffer.get(data);
        buffer.position(0);
        count ++;
        int crop = rowPadding / pixelStride;
        width = width + crop;

        MyDataBean bean = new MyDataBean();
        bean.setAngel(postAngle);
        bean.setWidth(width);
        bean.setHeight(height);
        bean.setData(data);
        bean.setCrop(crop);
        // add throws IllegalStateException on a full queue, so the oldest frame is removed first.
        // The consumer only ever shrinks the queue.
        if (YUVQueue.size() >= yuvqueuesize) {
            YUVQueue.poll();
        }
        YUVQueue.add(bean);
        // Closing hands the buffer back to the reader. With two images allowed, a frame left
        // unclosed would soon stop new frames from arriving.
        if ( image != null) {
            image.close();
        }
    }
    };

    /**
     * Ends the encoder loop after its current iteration. Resources stay held until onDestroy.
     */
    public static void MyStop()
    {
        encoderRun = false;
    }

    /**
     * Codec path: passes each encoded frame to the listener with crop 0 and the codec's own pts.
     */
    public VideoMediaCodec.kmEncoderListener EncodepushFrame = new VideoMediaCodec.kmEncoderListener()
    {
        @Override
        public void onEncodeFrame(byte[] data, int width, int height, long pts)
        {
            if(mlistener!=null)
                mlistener.onScreenFrame(data, width, height, Mode, pts, currentDgree, SrcW, SrcH, 0);
        }
    };

    /**
     * Shared by every instance and by the static methods. Frames are dropped while it is null.
     */
    private static ScreenListener mlistener;
    public static void setRecordListener(ScreenListener listener)
    {
        if(listener != null)
            mlistener = listener;
        else
            mlistener = null;
    }

    /**
     * Same as setXbit, so it too has no effect unless the service was started with "xbit" true.
     */
    public static void setBitadaptive(int videoBitrate)
    {
        setXbit(videoBitrate);
    }

    /**
     * Recomputes the capture size the same way onStartCommand does, then replaces the reader and
     * points the existing display at the new surface at the new size. mVirtualDisplay must already
     * exist.
     */
    private void Resize()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float ratio = (float) screenWidth/screenHeight;
        if(mScreenWidth > mScreenHeight) {
            if(screenWidth >= screenHeight)
            {
                SrcW = mScreenWidth;
                SrcH = (int) (SrcW / ratio);
            }
            else
            {
                SrcW = mScreenHeight;
                SrcH =  (int) (SrcW / ratio);
            }
        }
        else {

            if(screenWidth >=  screenHeight)
            {
                SrcW = mScreenHeight;
                SrcH = (int) (SrcW / ratio);
            }
            else
            {
                SrcW = mScreenWidth;
                SrcH = (int) (SrcW / ratio);
            }
        }

        // The height is first made even and then rounded up to a multiple of 16. For example, 590
        // becomes 588 and then 592.
        SrcH =(SrcH -1) / 2 * 2;
        SrcW =(SrcW +15  ) / 16 * 16;
        SrcH =(SrcH +15  ) / 16 * 16;

        if (mImageReader != null) {
            mImageReader.close();
            mMediaProjection.stop();
            mImageReader = null;
        }
        mImageReader = ImageReader.newInstance(SrcW,SrcH,PixelFormat.RGBA_8888,2);
        mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, null);
        mVirtualDisplay.setSurface(mImageReader.getSurface());
        mVirtualDisplay.resize(SrcW, SrcH, mScreenDensity);
    }

    public static void setXbit(int videoBitrate)
    {
        // Applies the bitrate to whichever encoder currently exists, and does nothing when the
        // service was not started with "xbit" true.
        if(!usexbit)return;
        if(mVideoMediaCodec != null)
        {
            mVideoMediaCodec.resetEncodeinfo(videoBitrate);
        }
        if(myMediaEncoder != null){
            myMediaEncoder.resetEncodeinfo(videoBitrate);
        }
    }
    private Timer timer;
    private boolean nodata = true;
    private long difftime = 0;
    private long currtT= 0;
    /**
     * Compares the wall clock in microseconds with currtT and calls diffFrame once at least
     * 1,000,000 microseconds, one second, have passed.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            difftime = System.currentTimeMillis() * 1000;
            if (difftime - currtT >= 1000000) {
                diffFrame(difftime);
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();

        // Rebuilds only when the rotation actually changed, so other configuration changes keep
        // the running capture.
        if(rotation != CurrentAngle)
        {

            CurrentAngle = rotation;
            resetDisplay();
            if(mlistener!=null) {
                int angle = 0;
                if(CurrentAngle == Surface.ROTATION_90 || CurrentAngle == Surface.ROTATION_270)
                {
                    angle = 180;
                }
                // Frames queued after this point carry the angle sent to the listener.
                postAngle = angle;

                mlistener.onScreenOrientation(angle);
            }
            // Asks for a key frame so that a decoder can start cleanly at the new orientation.
            if(mVideoMediaCodec!=null)
                mVideoMediaCodec.setIDR();
            if(myMediaEncoder!=null)
                myMediaEncoder.setIDR();
        }

    }

    /**
     * Tears down the display, sink and projection, then rebuilds them at the size for the new
     * orientation from the stored consent result. The queue is cleared first so that no frame of
     * the old size is delivered after the change.
     */
    private void resetDisplay()
    {
        YUVQueue.clear();

        if(modetype == 0)
        {

            if(mVirtualDisplay != null)
            {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
            if(Mode == 0x7F) {

                if (mVideoMediaCodec != null) {
                    mMediaProjection.stop();
                    mVideoMediaCodec.release();
                    mVideoMediaCodec = null;
                }
            }
            else
            {

                if(mImageReader!=null)
                    mMediaProjection.stop();
            }


        }
        else
        {
            stopRecording();
        }


        if(mMediaProjection != null)
        {
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float ratio = (float) screenWidth/screenHeight;
        if(mScreenWidth > mScreenHeight) {
            if(screenWidth >= screenHeight)
            {
                SrcW = mScreenWidth;
                SrcH = (int) (SrcW / ratio);
            }
            else
            {
                SrcW = mScreenHeight;
                SrcH =  (int) (SrcW / ratio);
            }
        }
        else {

            if(screenWidth >=  screenHeight)
            {
                SrcW = mScreenHeight;
                SrcH = (int) (SrcW / ratio);
            }
            else
            {
                SrcW = mScreenWidth;
                SrcH = (int) (SrcW / ratio);
            }
        }
        // Here the height is only rounded down to an even number, for example 591 to 590 and 590
        // to 588, without the multiple-of-16 step used in onStartCommand.
        SrcH =(SrcH -1) / 2 * 2;
        try
        {
            initRecorder();
        }
        catch (Exception e)
        {
            // No intent arrives here, so errors go to the ResultReceiver saved from the start
            // intent.
            final ResultReceiver rec = mIntent.getParcelableExtra(BUNDLED_LISTENER);
            Bundle resultData = new Bundle();
            resultData.putString("errorReason", Log.getStackTraceString(e));
            rec.send(-1, resultData);

            if(mlistener != null)
            {
                mlistener.onStatusinfo(146, "initRecorder Error");
            }
        }

        try {
            initMediaProjection();
        } catch (Exception e) {
            final ResultReceiver rec = mIntent.getParcelableExtra(BUNDLED_LISTENER);
            Bundle resultData = new Bundle();
            resultData.putString("errorReason", Log.getStackTraceString(e));
            rec.send(-1, resultData);

            if(mlistener != null)
            {
                mlistener.onStatusinfo(146, "MediaProjection Error");
            }
        }
        try {
            initVirtualDisplay();
        } catch (Exception e)
        {
            final ResultReceiver rec = mIntent.getParcelableExtra(BUNDLED_LISTENER);
            Bundle resultData = new Bundle();
            resultData.putString("errorReason", Log.getStackTraceString(e));
            rec.send(-1, resultData);

            if(mlistener != null)
            {
                mlistener.onStatusinfo(146, "Init DISPLAY Error");
            }
        }

        if(mlistener!=null)
            mlistener.onStatusinfo(144, "ScreenRecord start OK");


        Mylog.sendlog(" init kkkk "+ SrcW + " " + SrcH + " screen " + screenWidth + " " + screenHeight );
        Mylog.sendlog("screen record best size::" + SrcW + " x " + SrcH + " bitrate::" + videoBitrate + " frames::" + videoFrameRate );
        // The recorder was stopped above, so it is started again here at the new size.
        if(modetype == 1)
        {
            startRecording();
        }
    }

    private void OrientationChanged(int orientation)
    {
    }

    /**
     * iSrecording is cleared first, so callbacks still arriving from MyMediaEncoder are ignored
     * while it stops.
     */
    protected void stopRecording()
    {
        iSrecording = false;
        encoderRun = false;
        if(myMediaEncoder != null) {
            myMediaEncoder.stopScreen();
            myMediaEncoder = null;
        }
        StopThread();
    }

    /**
     * On Lollipop and later a projection must exist. If it is null, no encoder is built and the
     * listener gets status 146.
     */
    private void startRecording()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if(mMediaProjection != null)
                myMediaEncoder = new MyMediaEncoder(mMediaProjection, SrcW, SrcH, mScreenDensity).setVideoBit(videoBitrate).setVideoFPS(videoFrameRate);
        }
        else
        {
            DisplayManager mgr = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            if(mgr != null)
                myMediaEncoder = new MyMediaEncoder(mgr, SrcW, SrcH, mScreenDensity).setVideoBit(videoBitrate).setVideoFPS(videoFrameRate);
        }

        if(myMediaEncoder!= null) {
            myMediaEncoder.setOnScreenCallBack(screenCallBack);
        myMediaEncoder.start();
        iSrecording = true;
        }
        else
        {
            if(mlistener!=null)
                mlistener.onStatusinfo(146, "Init DISPLAY Error");
        }
    }

    /**
     * Frames go to the listener only while iSrecording is true, with crop 0.
     */
    private MyMediaEncoder.OnScreenCallBack screenCallBack = new MyMediaEncoder.OnScreenCallBack() {
        @Override
        public void onScreenInfo(byte[] bf, int width, int height, long pts) {

            if(mlistener!=null && iSrecording)
            {
                getfps();
                mlistener.onScreenFrame(bf, width, height, Mode , pts, currentDgree, SrcW, SrcH, 0);
            }
        }
    };

    /**
     * Averages over windows of more than one second. For example, 20 frames over 1,250 ms give
     * 16.0 fps, after which the window restarts.
     */
    private void getfps()
    {
        myframes++;
        long curttime = System.currentTimeMillis();
        if( this.mystartTime == 0l ) {
            this.mystartTime = curttime;
        }
        long elapsetime = curttime - this.mystartTime;
        if( elapsetime > 1000 )
        {
            mykfps = (float)myframes/((float)elapsetime/1000.0f);
            Log.i( "kkp", "fps:: " + this.mykfps + " frame:: " + this.videoFrameRate );
            myframes = 0;
            mystartTime = curttime;
        }
    }

    long mMinIntervalUs;
    long mDesiredMinTimeUs;
    /**
     * Tolerance in microseconds, so a frame up to 2 ms earlier than the target time still passes.
     */
    private int kMaxJitterUs = 2000;
    /**
     * A non-positive fps is logged and leaves the interval at its current value. The interval
     * starts at 0, which means no frames are dropped.
     */
    private boolean setMaxFrameRate(float fps) {
        if (fps <= 0) {
                Mylog.sendlogD("framerate should be positive but got " + fps);
            return false;
        }
        mMinIntervalUs = (long) (1E6F / fps);
        return true;
    }

    // Drop excessive frames according to min interval in us.
    private boolean shouldDrop(long timeUs) {
        // mDesiredMinTimeUs starts at 0, so the first call takes the last branch. For example,
        // with interval 66,666, target 1,000,000 and timeUs 1,050,000, the frame passes and the
        // target becomes 1,066,666. A frame at 1,060,000 is then dropped because it is below
        // 1,064,666.
        boolean dropped = true;
        if (mMinIntervalUs <= 0) {
            // Disabled. Don't drop any frames.
            dropped = false;
        } else if (mDesiredMinTimeUs < 0) {
            // First frame. Record current timestamp for the next interval and pass it down.
            mDesiredMinTimeUs = timeUs + mMinIntervalUs;
            dropped = false;
        } else if (timeUs < (mDesiredMinTimeUs - kMaxJitterUs)) {
            // Drop frame as current timestamp is within the interval.
            dropped = true;
        } else {
            // Update desired time according to current timestamp.
            mDesiredMinTimeUs += ((timeUs - mDesiredMinTimeUs + kMaxJitterUs)
                    / mMinIntervalUs + 1) * mMinIntervalUs;
              dropped = false;
        }
        return dropped;
    }

    private volatile boolean running = false;
    /**
     * Clears both flags. The encoder loop reads encoderRun.
     */
    public void StopThread()
    {
        running = false;
        encoderRun = false;
    }

    /**
     * Polls at most one frame per pass and delivers it when shouldDrop allows. The queue stays
     * bounded because the ImageReader callback removes the oldest frame when it is full.
     */
    private void StartEncoderMyThread() {

        new Thread(new Runnable() {
            @Override
            public void run()
            {

                int tempW=0,tempH=0,tempAngle=0,tempcrop=0;
                byte[] tempData =null;
                byte[] data = null;
                int width = 0;
                int height = 0;
                int angle = 0;
                int crop = 0;
                // Base time for the presentation timestamps of frames taken from the queue.
                long timeUs = System.nanoTime() / 1000;
                while (encoderRun) {
                    int size = YUVQueue.size();
                    if (size > 0) {
                        MyDataBean dataBean = YUVQueue.poll();
                        if (dataBean != null) {
                            data = dataBean.getData();
                            width = dataBean.getWidth();
                            height = dataBean.getHeight();
                            angle = dataBean.getAngel();
                            crop = dataBean.getCrop();
                            // A frame is kept as the repeat frame only when it emptied the queue,
                            // meaning it was the latest one available.
                            if(size<=1)
                            {
                                tempW = width;
                                tempH = height;
                                tempAngle = angle;
                                tempcrop = crop;
                                tempData = data;
                            }
                        }

                    }

                    // data keeps the last polled frame, so after the first frame an empty queue
                    // makes the loop send that frame again, subject to shouldDrop.
                    if (data != null) {
                        long nowtimeUs = System.currentTimeMillis() * 1000;
                        if(!shouldDrop(nowtimeUs)) {
                            getfps();
                            if (mlistener != null) {
                                // presentation time relative to the thread start
                                long ptsUs = System.nanoTime() / 1000 - timeUs;
                                mlistener.onScreenFrame(data, width, height, Mode, ptsUs, angle, SrcW, SrcH, crop);
                            }
                        }

                    } else {
                        // This branch runs only before the first frame is polled. tempData is
                        // still null then, so it just waits an extra 100 ms.
                        long nowtimeUs = System.currentTimeMillis() * 1000;
                        if(!shouldDrop(nowtimeUs)) {
                            getfps();
                            if (mlistener != null && tempData != null) {
                                mlistener.onScreenFrame(tempData, tempW, tempH, Mode, nowtimeUs, tempAngle, SrcW, SrcH, tempcrop);
                            }
                        }

                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                    }
                    try {
                        // The 50 ms pause limits the loop to about 20 passes per second, which
                        // caps delivery near 20 fps even when shouldDrop allows more.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();

        // Logged as soon as the thread is started, not when the thread ends.
        Mylog.sendlog( "encoder destroy");
    }

    private void diffFrame(long time){
        // Sends the tempData field with myW and myH while nodata is true. Holding the service lock
        // keeps these sends from overlapping.
        if (nodata) {
            synchronized (this) {
                if (mlistener != null) {
                    mlistener.onScreenFrame(tempData, myW, myH, Mode, time, postAngle, SrcW, SrcH, 0);
                }

            }
        }

    }

}
