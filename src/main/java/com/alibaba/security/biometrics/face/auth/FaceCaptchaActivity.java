/*
 * Runs the face-capture screen. onCreate merges intent extras and the authContext parameters into
 * one AuthParams bundle, creates the AuthState and a FaceDetectController that reports back to
 * this activity, and hands camera-surface events to a PreviewSurfaceListener. Each onResume checks
 * the device environment: on failure it reports the checker's error code and finishes, otherwise
 * it shows the start dialog. fitInView sizes the camera view behind the circular mask, shifts it
 * vertically by a random ratio, and gives the detector the matching detection rectangle in
 * preview-image coordinates. Detector callbacks update the tip text or report success or a mapped
 * failure, then finish; the static wrappers expose the private layout and parameter steps to other
 * classes.
 */
package com.alibaba.security.biometrics.face.auth;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.build.AuthParams;
import com.alibaba.security.biometrics.build.AuthState;
import com.alibaba.security.biometrics.build.FaceDetectController;
import com.alibaba.security.biometrics.build.AuthCallback;
import com.alibaba.security.biometrics.build.EnvironmentCheck;
import com.alibaba.security.biometrics.build.DeviceEnvironmentChecker;
import com.alibaba.security.biometrics.build.SoundController;
import com.alibaba.security.biometrics.build.AndroidSoundController;
import com.alibaba.security.biometrics.build.BaseActivity;
import com.alibaba.security.biometrics.build.PreviewSurfaceListener;
import com.alibaba.security.biometrics.build.AuthStartListener;
import com.alibaba.security.biometrics.build.AuthCancelListener;
import com.alibaba.security.biometrics.build.TitleBackClickListener;
import com.alibaba.security.biometrics.build.TitleSoundClickListener;
import com.alibaba.security.biometrics.build.ErrorCodeMapper;
import com.alibaba.security.biometrics.face.R;
import com.alibaba.security.biometrics.face.auth.camera.CameraMgr;
import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.face.auth.widget.CameraSurfaceView;
import com.alibaba.security.biometrics.face.auth.widget.CircleMaskFrameLayout;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.Random;

public class FaceCaptchaActivity extends BaseActivity implements AuthCallback {
    //Face检测模型
    public FaceDetectController faceDetector;
    //外部参数Bundle
    public AuthParams authParams;
    //认证状态
    protected AuthState authState;
    //声音控制器
    public SoundController soundController;
    //认证页面布局
    protected RelativeLayout previewLayout;           //认证页面预览(含遮罩)布局
    protected CircleMaskFrameLayout circleMaskLayout; //预览遮罩层外层布局
    protected CameraSurfaceView cameraSurfaceView;    //预览绘制View
    protected ImageView logoView;                     //Logo图标
    public TextView titleTextView;                 //动作指令文本提示栏
    protected ImageView scanLineView;                 //蓝色扫描线
    public ImageView scanRectBlueView;
    public ImageView scanRectGreenView;
    //动画资源
    private Animation alphaAnimation;                 //Alpha动画
    private Animation scanLineAnimation;                  //平移动画
    /**
     * Id of the tip string shown last; it starts at 0, so the first real tip always differs and is
     * shown.
     */
    private int lastTipResId;
    //预览范围缩放比例
    protected float previewScale = 0.8f;
    /**
     * Static, so it survives across instances of this activity; -1 is at least 1 away from any
     * value in [0, 1), so the first draw always passes the distance check.
     */
    protected static float lastRandomRatio = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.face_auth_activity);
        //初始化声音控制器
        soundController = new AndroidSoundController(this);
        //初始化标题
        initTitleBar();
        //获取视图对象
        previewLayout = (RelativeLayout) findViewById(R.id.face_auth_preview_layout);
        titleTextView = (TextView) findViewById(R.id.face_captcha_title_textview);
        logoView = (ImageView) findViewById(R.id.face_logo);
        scanLineView = (ImageView) findViewById(R.id.face_auth_scan_line);
        scanRectBlueView = (ImageView) findViewById(R.id.face_auth_scan_rect_blue);
        scanRectGreenView = (ImageView) findViewById(R.id.face_auth_scan_rect_green);
        //初始化传入参数,参数集成自外部
        authParams = new AuthParams();
        // Intent extras go in first and authContext parameters second, so the context wins on
        // duplicate keys; SDK_TYPE is written last, so neither source can override it.
        if (getIntent().getExtras() != null) {
            authParams.getBundle().putAll(getIntent().getExtras());
        }
        if (authContext != null) {
            authParams.getBundle().putAll(authContext.getAuthParams());
        }
        authParams.getBundle().putInt("SDK_TYPE", 1);
        
        //认证状态
        authState = new AuthState();
        
        //人脸检测器
        faceDetector = new FaceDetectController(this, authParams,authState);
        faceDetector.setCallback(this);
        //UI组件
        circleMaskLayout = (CircleMaskFrameLayout) findViewById(R.id.face_circle_mask_framelayout);
        cameraSurfaceView = (CameraSurfaceView) findViewById(R.id.face_circle_surfaceview);
        cameraSurfaceView.setSurfaceViewListener(new PreviewSurfaceListener(this));
        //加载alpha/平移动画
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_face_alpha_repeater);
        // A repeat count of 2 means the alpha animation plays three times per tip change.
        alphaAnimation.setRepeatCount(2);
        scanLineAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_face_scan_line_trans);
    }

    /**
     * 标题栏按钮初始化
     */
    private void initTitleBar() {
        //回退按钮
        ((RelativeLayout) findViewById(R.id.face_nav_title_bar_back_layout)).setOnClickListener(new TitleBackClickListener(this));
        //声音开关按钮
        Button voiceButton = (Button) findViewById(R.id.face_nav_title_bar_sound_button);
        // soundController must already exist here; onCreate creates it before calling
        // initTitleBar, and swapping those steps would throw.
        if (soundController.isSoundOff() == false) {
            voiceButton.setBackgroundResource(R.drawable.face_top_sound_on);
        } else {
            voiceButton.setBackgroundResource(R.drawable.face_top_sound_off);
        }
        voiceButton.setOnClickListener(new TitleSoundClickListener(this));
    }

    /**
     * 记录预览角度和预览宽高
     */
    private void putPreviewParams() {
        // These values come from the CameraMgr singleton and are only meaningful once the camera
        // has chosen its preview size.
        int angle = DisplayUtil.getRotationAngle();
        authParams.getBundle().putInt("K_ANGLE", angle);
        authParams.getBundle().putInt("K_PREVIEW_WIDTH", CameraMgr.getInstance().getPreviewWidth());
        authParams.getBundle().putInt("K_PREVIEW_HEIGHT", CameraMgr.getInstance().getPreviewHeight());
    }

    /**
     * 预览宽高计算
     */
    private void fitInView() {
        LogUtil.d("==fitInView");
        // Layout is skipped until the views exist and the camera reports a positive preview width,
        // so an early call changes nothing.
        if (circleMaskLayout == null || cameraSurfaceView == null) {
            return;
        }

        if (CameraMgr.getInstance() == null || CameraMgr.getInstance().getPreviewWidth() <= 0) {
            return;
        }

        Display display = ((WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        LogUtil.d("screen, w=" + display.getWidth() + ",h=" + display.getHeight());
        display.getWidth();
        int height = display.getHeight();

        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
        // Margins scale from a 1280-pixel reference height and multiply before dividing: on a
        // 1920-high screen this gives 1920*180/1280 = 270.
        topLayoutParams.topMargin = (height * 180 / 1280);
        previewLayout.setLayoutParams(topLayoutParams);

        RelativeLayout.LayoutParams textlayoutParams = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        // Same reference: 1920*380/1280 = 570 on a 1920-high screen.
        textlayoutParams.topMargin = (height * 380 / 1280);
        titleTextView.setLayoutParams(textlayoutParams);

        scanLineView.startAnimation(scanLineAnimation);

        LogUtil.d("circleMaskFrameLayout, w=" + circleMaskLayout.getWidth() + ",h="
                + circleMaskLayout.getHeight() + ",topMargin=" + circleMaskLayout.getTop()
                + ",leftMargin=" + circleMaskLayout.getBottom());
        int previewHeight = CameraMgr.getInstance().getPreviewHeight();
        int previewWidth = CameraMgr.getInstance().getPreviewWidth();
        int detectRectWidth = circleMaskLayout.getWidth();
        //计算预览窗口属性,左右贴边,上下随机但保证所有预览区域(预览在检测框的左右上下多留出20%的空间)
        //预览宽高互换
        //只使用宽度计算预览大小
        FrameLayout.LayoutParams cameraSurfaceViewParam = (FrameLayout.LayoutParams) cameraSurfaceView.getLayoutParams();
        // Preview width and height are swapped for the portrait view. Example: mask 400 wide,
        // scale 0.8 gives a view 500 wide, and a 640x480 preview gives a height of 500*640/480 =
        // 666.
        cameraSurfaceViewParam.width = (int) (detectRectWidth / previewScale);
        cameraSurfaceViewParam.height = (int) (cameraSurfaceViewParam.width * previewWidth / previewHeight);
        // Example: 500*0.2/2 + 0.5 = 50.5, truncated to 50; a left margin of -50 centres the mask
        // horizontally in the wider view.
        int detectRectMargin = (int) (cameraSurfaceViewParam.width * (1 - previewScale) / 2 + 0.5f);
        cameraSurfaceViewParam.leftMargin = detectRectMargin * -1;
        // The top-margin range keeps the mask inside the view. With the numbers above, minMargin
        // is -50 (mask 50 below the view top) and maxMargin is -(666-400-50) = -216 (mask 50 above
        // the view bottom).
        int minMargin = -1 * detectRectMargin;
        int maxMargin = -1 * (cameraSurfaceViewParam.height - detectRectWidth - detectRectMargin);
        // 获取[0...1]随机小数
        Random rand = new Random();
        float randomRadio = rand.nextFloat();
        // 避免重复出现
        for(int i = 0; i < 50; i++){
            boolean needReRand = false;
            if(Math.abs(randomRadio - lastRandomRatio) < 0.45f){
                needReRand = true;
            }
            if(needReRand){
                randomRadio = rand.nextFloat();
            }else{
                lastRandomRatio = randomRadio;
                break;
            }
        }
        LogUtil.d("randomRadio=" + randomRadio);
        // Example: r = 0.5 gives -50 + (int)(-166*0.5) = -133.
        cameraSurfaceViewParam.topMargin = minMargin + (int) ((maxMargin - minMargin) * randomRadio);
        cameraSurfaceView.setLayoutParams(cameraSurfaceViewParam);
        LogUtil.d("cameraSurfaceViewParam, w=" + cameraSurfaceViewParam.width + ",h="
                + cameraSurfaceViewParam.height + ",topMargin=" + cameraSurfaceViewParam.topMargin
                + ",leftMargin="
                + cameraSurfaceViewParam.leftMargin);
        //计算检测框在预览图像中的位置
        Rect detectRect = new Rect();
        // The rectangle is in rotated preview coordinates, with x over previewHeight and y over
        // previewWidth, and uses the same random ratio so it follows the view offset. Example: 480
        // gives newWidth 384 and padding 48, so left 48 and right 432; with 640 and r = 0.5, top =
        // (640-384-96)*0.5 + 48 = 128 and bottom = 512.
        int newWidth = (int) (previewHeight * previewScale + 0.5f);
        int newHeight = newWidth;
        int topPadding = (previewHeight - newWidth) / 2;
        detectRect.left = topPadding;
        detectRect.right = previewHeight - detectRect.left;
        detectRect.top = (int) ((previewWidth - newHeight - topPadding - topPadding) * randomRadio) + topPadding;
        detectRect.bottom = detectRect.top + detectRect.width();
        LogUtil.d("displayRect=" + detectRect);
        faceDetector.setDisplayRect(detectRect);
    }

    /**
     * 认证提醒回调
     * @param faceTip 认证提醒码
     */
    @Override
    public void onFaceTip(final int faceTip) {
        // Stays -1 for tip codes not listed below, and those tips are ignored.
        int tipResId = -1;
        if(faceTip == FaceDetectController.TIP_TOO_CLOSE){
            tipResId = R.string.face_detect_toast_too_close;
        } else if(faceTip == FaceDetectController.TIP_TOO_FAR){
            tipResId = R.string.face_detect_toast_too_far;
        }
        if (faceTip == FaceDetectController.TIP_MOVE_IN_CIRCLE) {
            tipResId = R.string.face_detect_action_movein_circle;
        }
        // Text changes and the animation restarts only when the tip differs from the last one
        // shown, so a repeated tip does not flicker.
        if (tipResId > 0 && lastTipResId != tipResId) {
            lastTipResId = tipResId;
            titleTextView.setText(tipResId);
            titleTextView.startAnimation(alphaAnimation);
        }
    }

    /**
     * 检测失败回调
     * @param result 错误码
     * @param bundle 错误信息
     */
    @Override
    public void onFailed(int result, AuthParams bundle) {
        LogUtil.e("onFailed" + ":" + result);
        //处理成最终错误码,便于外部处理
        int errorCode = ErrorCodeMapper.toErrorCode(result);
        notifyResult(errorCode, bundle.getResult());
        finishAuth();
    }

    /**
     * 检测成功回调
     * @param bundle 返回的必要参数
     */
    @Override
    public void onSuccess(AuthParams bundle) {
        // Success shows the green frame in place of the blue one, plays the sound when a
        // controller exists, reports, then finishes.
        scanRectGreenView.setVisibility(View.VISIBLE);
        scanRectBlueView.setVisibility(View.INVISIBLE);
        titleTextView.setText(R.string.face_detect_auth_pass);
        titleTextView.setTextColor(getResources().getColor(R.color.faceCaptchaTipSuccess));
        //播放声音
        if (null != soundController) {
            soundController.playSound(R.raw.face_ding);
        }
        notifySuccess(bundle.getResult());
        finishAuth();
    }

    /**
     * 认证开始提醒
     */
    protected void showBeginDialog() {
        String title = getResources().getString(R.string.face_detect_auth_begin_title);
        String message = getResources().getString(R.string.face_detect_auth_begin_text);
        String cancel = getResources().getString(R.string.face_detect_auth_begin_cancel);
        String ok = getResources().getString(R.string.face_detect_auth_begin_ok);

        // The OK button starts authentication through AuthStartListener and Cancel goes to
        // AuthCancelListener.
        showDialog(-1,title, message, ok, new AuthStartListener(this), cancel, new AuthCancelListener(this), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        LogUtil.i("KEYCODE" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ret = true;
                LogUtil.i("KeyEvent.KEYCODE_BACK");
                break;
            default:
                break;
        }

        if (ret) {
            // Back is swallowed only while the state is STATE_READY; in every other state the
            // inherited key handling runs.
            if (authState.getState() == AuthState.STATE_READY) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared exit for success, failure and environment errors; the scan-line animation is cleared
     * before finish.
     */
    public void finishAuth() {
        if (scanLineView != null) {
            scanLineView.clearAnimation();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EnvironmentCheck environment = new DeviceEnvironmentChecker(this);
        // The check runs on every resume, so returning to this screen repeats it.
        if(!environment.isEnvironmentOk()) {//环境异常直接退出
            //返回结果
            notifyResult(environment.getErrorCode(), authParams.getResult());
            finishAuth();
            return;
        }
        //在对话框弹出前显示Surfaceview
        if (authState.getState() < AuthState.STATE_READY) {
            // Only for this one device model, and only before the READY state, the surface view is
            // made visible before the dialog appears.
            if ("M040".equals(Build.MODEL)) { //M040机型专用
                cameraSurfaceView.setVisibility(View.VISIBLE);
            }
        }
        // Every resume that passes the environment check shows the start dialog again.
        showBeginDialog();
    }

    /**
     * Static entry points so other classes can run the private layout and parameter steps.
     */
    public static void fitInViewOf(FaceCaptchaActivity activity) {
        activity.fitInView();
    }

    public static void putPreviewParamsOf(FaceCaptchaActivity activity) {
        activity.putPreviewParams();
    }
}
