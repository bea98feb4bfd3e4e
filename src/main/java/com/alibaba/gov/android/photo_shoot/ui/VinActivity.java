/*
 * Shows a full-screen camera view with a framing guide chosen by the integer fromAction extra, and
 * takes a still photo. initView reads the mode and the optional prompt text, then sizes the guide
 * on VinSurfaceView or on the car image. It also wires up the back, shutter and tap-to-focus
 * clicks. The shutter asks CameraVinHelper for a picture only when storage write permission is
 * held, and the outcome arrives in onCapture, which opens ResultActivity with the image data. Mode
 * 0 instead sets up the RecordMp4 recorder with a time overlay, and its camera starts once the
 * surface is created.
 */
package com.alibaba.gov.android.photo_shoot.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.gov.android.photo_shoot.R;
import com.alibaba.gov.android.photo_shoot.RecordMp4;
import com.alibaba.gov.android.photo_shoot.bean.EncoderParams;
import com.alibaba.gov.android.photo_shoot.camera.CameraVinHelper;
import com.alibaba.gov.android.photo_shoot.camera.TakePhotoCallback;
import com.alibaba.gov.android.photo_shoot.model.H264EncodeConsumer;
import com.alibaba.gov.android.photo_shoot.utils.CameraManager;
import com.alibaba.gov.android.photo_shoot.utils.Utils;
import com.alibaba.gov.android.photo_shoot.views.VinSurfaceView;

import java.io.File;

public class VinActivity extends AppCompatActivity implements SurfaceHolder.Callback, TakePhotoCallback {
    private VinSurfaceView surfaceView;
    /**
     * This field is set only in mode 0 and stays null in every other mode; surfaceCreated tests
     * for null before starting the recorder camera.
     */
    private RecordMp4 mRecMp4;
    private ImageView imgPhoto;
    private ImageView imgFlashlight;
    private TextView tvPhotoTitle;
    private ImageView imgCarMask;
    private boolean isFlashlightOn = false;
    /**
     * Both permission prompts, the one at startup and the one from the shutter, use this same
     * request code.
     */
    private int requestPermissionCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin);
        // From Lollipop on, the layout is drawn under a fully transparent status bar; on KitKat
        // the status bar is only made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置状态栏半透明
        }
        initView();
        initPermission();
    }

    /**
     * 检查app是否有存储文件的权限
     */
    private boolean checkPermission() {
        // Only write access to external storage is checked, and the shutter needs it before it
        // will take a picture.
        int writePermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求存储权限
     */
    private void initPermission() {
        if (!checkPermission()) {//检测是否有存储权限，没有就开始申请
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestPermissionCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private void initView() {
        // When no mode is passed, the value 0 is used, which sets up the recorder instead of a
        // still-photo frame.
        int fromAction = getIntent().getIntExtra("fromAction", 0);
        String hintContent = getIntent().getStringExtra("hintContent");
        int maskWidth = 0;
        int maskHeight = 0;
        surfaceView = findViewById(R.id.surface_view);
        tvPhotoTitle = findViewById(R.id.tv_photo_title);
        imgCarMask = findViewById(R.id.img_car_mask);

        // This is the default frame for modes that set no size of their own: screen width minus
        // 24, with a height of width/11*2. On a 1080-wide screen that gives 1056 by 192.
        maskWidth = Utils.getWidth(this) - 24;
        maskHeight = (int) ((maskWidth / 11f) * 2);
        switch (fromAction) {
            case 1://车架号VIN
                maskWidth = 1400;
                maskHeight = Utils.getHeight(this) / 4;
                // An empty or null hint falls back to the built-in prompt text; the same rule
                // holds in modes 2 to 4.
                tvPhotoTitle.setText(TextUtils.isEmpty(hintContent) ? "请将车架号置于取景框内，完成拍摄" : hintContent);
                break;
            case 2://车辆全景
                tvPhotoTitle.setText(TextUtils.isEmpty(hintContent) ? "请将车辆对准取景框，完成拍摄" : hintContent);
                // Integer division runs before the multiply. A 1080-wide screen gives (1056/3)*2 =
                // 704 and 704/3*2 = 468, yet the car image view is sized as a 704 by 704 square.
                maskWidth = (Utils.getWidth(this) - 24) / 3 * 2;
                maskHeight = maskWidth / 3 * 2;
                imgCarMask.setVisibility(View.VISIBLE);
                imgCarMask.setImageResource(R.mipmap.img_car);
                // Existing layout params are edited in place; otherwise new square RelativeLayout
                // params are set on the image.
                if (imgCarMask.getLayoutParams() != null) {
                    imgCarMask.getLayoutParams().width = maskWidth;
                    imgCarMask.getLayoutParams().height = maskWidth;
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(maskWidth, maskWidth);
                    imgCarMask.setLayoutParams(layoutParams);
                }
                break;
            case 3://身份证正面
                maskWidth = 700;
                // 700 / 0.63 truncates to 1111, which gives a portrait frame with a 0.63
                // width-to-height ratio.
                maskHeight = ((int) (700 / 0.63f));
                tvPhotoTitle.setText(TextUtils.isEmpty(hintContent) ? "请将身份证正面对齐取景框内，完成拍摄" : hintContent);
                surfaceView.setMaskBitmap(R.mipmap.img_iden_front);
                break;
            case 4://身份证背面
                maskWidth = 700;
                maskHeight = ((int) (700 / 0.63f));
                tvPhotoTitle.setText(TextUtils.isEmpty(hintContent) ? "请将身份证背面对齐取景框内，完成拍摄" : hintContent);
                surfaceView.setMaskBitmap(R.mipmap.img_iden_reverse);
                break;
            case 0:
                //添加照相机相关
                mRecMp4 = RecordMp4.getRecordMp4Instance();
                mRecMp4.init(VinActivity.this);
                mRecMp4.setOverlayType(RecordMp4.OverlayType.TIME);
                break;
            default:
                break;
        }

        imgPhoto = findViewById(R.id.img_photo);
        imgFlashlight = findViewById(R.id.img_flashlight);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Mode 2 leaves the surface view's frame unchanged and relies on the car image instead.
        // Every other mode, including 0 and unknown values, applies the sizes worked out above.
        if (fromAction != 2) {
            surfaceView.setMaskSize(maskWidth, maskHeight);
        }
        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    // The activity is passed in as the TakePhotoCallback, so the outcome comes
                    // back through onCapture.
                    CameraVinHelper.getInstance(VinActivity.this).takePicture(VinActivity.this);
                } else {
                    ActivityCompat.requestPermissions(VinActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            requestPermissionCode);
                }
            }
        });

        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview asks the shared helper to focus the camera.
                CameraVinHelper.getInstance(VinActivity.this).cameraFocus(VinActivity.this);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only mode 0 has a recorder, so in every other mode nothing is started when the surface
        // appears.
        if (mRecMp4 != null) {
            mRecMp4.startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared CameraVinHelper camera is released when the screen is destroyed, whatever the
        // mode.
        CameraVinHelper.getInstance(this).releaseCamera();
    }

    private EncoderParams getEncodeParams() {
        EncoderParams params = new EncoderParams();
        // 视频相关
        params.setVideoPath(RecordMp4.ROOT_PATH + File.separator + System.currentTimeMillis() + ".mp4");
        params.setFrameWidth(CameraManager.PREVIEW_WIDTH);
        params.setFrameHeight(CameraManager.PREVIEW_HEIGHT);
        params.setBitRateQuality(H264EncodeConsumer.Quality.MIDDLE);
        params.setFrameRateDegree(H264EncodeConsumer.FrameRate._30fps);

        // 音频相关
        params.setAudioBitrate(16000);
        params.setAudioSampleRate(8000);
        params.setAudioChannelConfig(AudioFormat.CHANNEL_IN_MONO);
        params.setAudioChannelCount(1);
        params.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
        params.setAudioSource(MediaRecorder.AudioSource.MIC);
        return params;
    }

    @Override
    public void onCapture(boolean isSuccess, String data) {
        if (isSuccess) {
            // On success the data string goes to ResultActivity as the "image" extra and this
            // screen closes. On failure a toast is shown and the screen stays open for another
            // try.
            Intent intent = new Intent(VinActivity.this, ResultActivity.class);
            intent.putExtra("image", data);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
        }

    }
}
