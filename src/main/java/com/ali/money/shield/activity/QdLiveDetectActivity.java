/*
 * Hosts the live face-detection step of an identity-verification flow. onCreate numbers and
 * reveals step rows from the "steps" extra. Unless a FACE_DETECT_RESPONSE extra is present, it
 * also wires the start button to run the biometric SDK through AuthContext. A successful liveness
 * result is flattened into JSON by processLivenessResult and passed once to upload, which shows a
 * loading view and, 100 ms later, hands the JSON and mHandler to UploadLiveFaceDataHelper.
 * onHandlerMessage then opens IdentityVerifyInputActivity on success, or closes the screen on
 * failure codes.
 */
package com.ali.money.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.ALiCommonTitle;
import com.ali.money.shield.uilib.components.ALiToast;
import com.ali.money.shield.uilib.view.ErrorTipsView;
import com.ali.money.shield.utils.ApplicationInitialization;
import com.ali.money.shield.utils.Constant;
import com.ali.money.shield.utils.IdentityUtils;
import com.ali.money.shield.utils.StringUtils;
import com.ali.money.shield.utils.UploadLiveFaceDataHelper;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.identityverify.IdentityService;
import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class QdLiveDetectActivity extends BaseActivity {
    /**
     * Handler code whose only effect in onHandlerMessage is to close the screen.
     */
    private static final int DETECT_END = 10001;
    private View btn_start_identity_verify;

    private ALiCommonTitle mALiCommonTitle;

    public static final int WHAT_SAVE_USER_TRACK = 1006; // 保存用户每一步关键行为.
    private IdentityService identityService;
    private Timer timer;
    private TimerTask timerTask;
    private ErrorTipsView mErrorTipsView;
    /**
     * steps, imageTypes and uuid come from the launch extras and are forwarded unchanged to
     * IdentityVerifyInputActivity after a successful upload.
     */
    private ArrayList<String> steps;
    private ArrayList<String> imageTypes;
    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mALiCommonTitle = (ALiCommonTitle) findViewById(R.id.common_title);
        mALiCommonTitle.setBackgroundResource(IdentityUtils.getHeaderColorRes());
        mALiCommonTitle.setModeReturn(R.string.os_face_detect_title, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both timer fields may be null, so each is checked before it is cancelled.
                if (timer != null) {
                    timer.cancel();
                }

                if (timerTask != null) {
                    timerTask.cancel();
                }
                // Reports code 10000 to the caller, the same code set by the hardware back key and
                // by the start button.
                setResult(10000);
                finish();
            }
        });

        btn_start_identity_verify = findViewById(R.id.btn_start_identity_verify);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            steps = bundle.getStringArrayList("steps");
            imageTypes = bundle.getStringArrayList("imageTypes");
            uuid = bundle.getString("uuid");
            // Step rows are shown only when more than one step is listed. Each label is the step's
            // position plus one; for example, ["cardImage","biometricCheck"] gives the photo row
            // "1." and the face row "2.". cardImage and baseImage share one row, so a later one
            // overwrites the earlier label. Unrecognised step names show nothing but still use up
            // a number.
            if (null != steps && steps.size() > 1) {
                for (int i = 0; i < steps.size(); i++) {
                    if ("biometricCheck".equals(steps.get(i))) {
                        RelativeLayout bio = (RelativeLayout) findViewById(R.id.rl_process_bios);
                        if (bio != null) {
                            bio.setVisibility(View.VISIBLE);
                        }
                        TextView v = (TextView)findViewById(R.id.os_progress_bio);
                        if (v != null) {
                            v.setVisibility(View.VISIBLE);
                            v.setText(String.valueOf(i + 1) + "." + getString(R.string.os_live_face));
                        }
                    } else if ("cardImage".equals(steps.get(i)) || "baseImage".equals(steps.get(i))) {
                        RelativeLayout pic = (RelativeLayout) findViewById(R.id.rl_process_pic);
                        if (pic != null) {
                            pic.setVisibility(View.VISIBLE);
                        }
                        TextView v = (TextView)findViewById(R.id.os_progress_pic);
                        if (v != null) {
                            v.setVisibility(View.VISIBLE);
                            v.setText(String.valueOf(i + 1) + "." + getString(R.string.os_live_take_photo));
                        }
                    } else if ("ocrInfo".equals(steps.get(i))) {
                        RelativeLayout address = (RelativeLayout) findViewById(R.id.rl_process_address);
                        if (address != null) {
                            address.setVisibility(View.VISIBLE);
                        }
                        TextView v = (TextView)findViewById(R.id.os_process_address);
                        if (v != null) {
                            v.setVisibility(View.VISIBLE);
                            v.setText(String.valueOf(i + 1) + "." + getString(R.string.os_live_input_confirm_content));
                        }
                    } else if ("mobileCheck".equals(steps.get(i))) {
                        RelativeLayout mobile = (RelativeLayout) findViewById(R.id.rl_process_phone);
                        if (mobile != null) {
                            mobile.setVisibility(View.VISIBLE);
                        }

                        TextView v = (TextView)findViewById(R.id.os_progress_phone);
                        if (v != null) {
                            v.setVisibility(View.VISIBLE);
                            v.setText(String.valueOf(i + 1) + "." + getString(R.string.os_live_verify_phone));
                        }
                    }
                }
            }

            // Only when this extra is absent does the start button get a click listener; otherwise
            // tapping it does nothing on this screen.
            String facedetectResponseStr = getIntent().getStringExtra("FACE_DETECT_RESPONSE");
            if (facedetectResponseStr == null) {
                CDown();
            }
            startLiveDect = true;
            String USER_ID = bundle.getString("USER_ID");
            // Logs the start of face detection; USER_ID is null when the extra is missing.
            saveUserTackInfo("verify_start_facedetect", USER_ID);
        }
    }

    /**
     * Fetches the service once and caches it. If the SDK plugin is not initialised, it shows a
     * toast, finishes the activity and returns null, so every caller must null-check the result.
     * setCallBack(null) is reapplied on each call.
     */
    protected IdentityService getService() {
        if (identityService == null) {
            identityService = AlibabaSDK.getService(IdentityService.class);
            // 判断 SDK 插件是否初始化
            if (null == identityService) {
                Toast.makeText(this, "插件没有初始化，无法获取 IdentityService", Toast.LENGTH_LONG).show();
                finish();
                return null;
            }

        }
        // 设置活体检测回调对象
        identityService.setCallBack(null);
        return identityService;
    }

    /**
     * Tracking silently does nothing when the service is unavailable.
     */
    protected void saveUserTackInfo(String key, String value) {
        IdentityService identityService = getService();
        if (identityService != null) {
            identityService.userTrack(this, WHAT_SAVE_USER_TRACK, key, value, null);
        }
    }

    /**
     * Same value as Activity.RESULT_OK (-1), which this field shadows inside the class.
     */
    public static final int RESULT_OK = -1;
    /**
     * Guards upload so only the first liveness result per activity instance is processed.
     */
    private boolean isLiveEnd = false;

    @Override
    protected int createBodyByLayoutID() {
        return R.layout.qd_live_detect_layout;
    }

    @Override
    protected BaseTemplate createTemplate() {
        return null;
    }

    @Override
    protected void onCreateInit() {

    }

    @Override
    protected void onResumeInit() {

    }

    static boolean startLiveDect = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cancels the timers and reports 10000 before finishing, then still passes the key to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (timer != null) {
                timer.cancel();
            }

            if (timerTask != null) {
                timerTask.cancel();
            }
            setResult(10000);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each tap builds a fresh AuthContext with default face parameters, navigation disabled and
     * SDK type 1, then starts a BIO_FACE run. setResult(10000) is set right after process returns,
     * so the caller gets 10000 unless the activity later overrides the result.
     */
    private void CDown() {

        btn_start_identity_verify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthContext mAuthContext = new AuthContext(getApplicationContext());
                FaceParamsHelper faceParamsHelper = new FaceParamsHelper();
                faceParamsHelper.initDefault();
                faceParamsHelper.setNavEnable(false);
                faceParamsHelper.setSDKType(1);
                Bundle authParams = faceParamsHelper.buildParams();
                mAuthContext.process(AuthContext.AuthType.BIO_FACE, authParams, new AuthContext.AuthCallback() {

                    @Override
                    public void onError(AuthContext authContext, int errorCode, Bundle bundle) {
                        ALiToast.ShowLongToast(QdLiveDetectActivity.this, "活体检测失败");
                    }

                    @Override
                    public void onSuccess(AuthContext authContext, Bundle bundle) {
                        // The liveness data is read from the "K_RESULT_DATA" key. A null or
                        // incomplete result makes processLivenessResult throw, which ends in the
                        // generic error toast.
                        LivenessResult livenessResult = (LivenessResult) bundle.getSerializable("K_RESULT_DATA");
                        try {
                            processLivenessResult(livenessResult);
                        } catch (Exception e) {
                            ALiToast.ShowLongToast(QdLiveDetectActivity.this, "活体检测错误");
                        }
                    }

                    @Override
                    public void onMessage(AuthContext authContext, String msg, Bundle bundle) {
                        ALiToast.ShowLongToast(QdLiveDetectActivity.this, msg);
                    }

                    // Forwards each SDK record event to user tracking, with the event type
                    // appended to the key.
                    @Override
                    public void doRecord(int type, String msg) {
                        saveUserTackInfo("verify_facedetect_proccess_" + type, msg);
                    }
                });

                setResult(10000);

            }
        });

    }

    /**
     * Produces
     * {"movement_1":{"image_1":..,"image_2":..},"movement_2":{..},"bigImage":{"path":..},"key":..,"failed":false}.
     * The loop needs at least two action results, each with at least two image results. Fewer
     * makes get(i) throw, and onSuccess reports that throw as a detection error.
     */
    protected void processLivenessResult(LivenessResult livenessResult) throws Exception {
        JSONObject jResult = new JSONObject();
        JSONObject jMovement = new JSONObject();

        String image_big = livenessResult.getQi().getP();

        final int Moevement_Num = 2;
        for (int i = 0; i < Moevement_Num; i++) {
            // A new object per iteration keeps movement_1 and movement_2 from sharing one
            // JSONObject.
            jMovement = new JSONObject();
            ActionResult indexActionResult = livenessResult.getAs().get(i);
            ImageResult image_1 = indexActionResult.getIs().get(0);
            ImageResult image_2 = indexActionResult.getIs().get(1);
            String picPathImage_1 = image_1.getP();
            String picPathImage_2 = image_2.getP();

            int indexNum = i + 1;
            jMovement.put("image_1", picPathImage_1);
            jMovement.put("image_2", picPathImage_2);

            jResult.put("movement_" + indexNum, jMovement);
        }

        JSONObject jimage_big = new JSONObject();
        jimage_big.put("path", image_big);

        jResult.put("bigImage", jimage_big);

        String optionKey = livenessResult.getK();
        jResult.put("key", optionKey);
        jResult.put("failed", false);

        upload(jResult);
    }

    /**
     * isLiveEnd is set before any work, so later results are ignored even when this attempt fails.
     * A null json shows the failure toast and closes the screen. Otherwise the tip views are
     * hidden, loading is shown and the helper runs 100 ms later on mHandler.
     */
    private void upload(final JSONObject json) {
        if (!isLiveEnd) {
            isLiveEnd = true;
            if (null != json) {
                View vIV = findViewById(R.id.ly_imgtips);
                if (null != vIV) {
                    vIV.setVisibility(View.GONE);
                }

                vIV = findViewById(R.id.ly_text_tips);
                if (null != vIV) {
                    vIV.setVisibility(View.GONE);
                }

                showLoadingDialog();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("face result ====" + String.valueOf(json));
                        if (null != json) {
                            UploadLiveFaceDataHelper.upload(json, mHandler, QdLiveDetectActivity.this);
                        } else {
                            setResult(10000);
                            finish();
                        }
                    }
                }, 100);
            } else {
                ALiToast.ShowShortToast(ApplicationInitialization.getContext(), R.string.os_live_failed);
                finish();
            }
        }
    }

    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {
            // Hands the unchanged flow data to the input screen and removes this step from the
            // back stack.
            case Constant.MSG_UPLOAD_LIV_FACE_SUC:
                dismissLoadingDialog();
                Intent intent = new Intent(QdLiveDetectActivity.this, IdentityVerifyInputActivity.class);
                intent.putStringArrayListExtra("steps", steps);
                intent.putStringArrayListExtra("imageTypes", imageTypes);
                intent.putExtra("uuid", uuid);
                startActivity(intent);

                finish();
                break;
            // Closes without a new setResult, so the caller keeps the 10000 set when the start
            // button was tapped.
            case Constant.MSG_LIVE_FACE_FAILED:
                dismissLoadingDialog();
                finish();
                break;
            case DETECT_END:
                finish();
                break;
            default:
                // Any other code above 1000 counts as an error. Its String obj is toasted unless
                // it is empty or the code is UNKNOWN_CODE, and then the screen closes; for
                // example, code 2001 with text "timeout" shows the text and finishes. Codes of
                // 1000 or less are ignored.
                if (msg.what > 1000) {
                    String errorString = null;
                    if (msg.obj instanceof String) {
                        errorString = (String) msg.obj;
                    }

                    if (!StringUtils.isNullOrEmpty(errorString) && msg.what != Constant.UNKNOWN_CODE) {
                        ALiToast.ShowLongToast(ApplicationInitialization.getContext(), errorString);
                    }
                    finish();
                }
                break;
        }
    }

    /**
     * Creates the tips view once and reuses it, showing the save-data text.
     */
    private void showLoadingDialog() {
        if (mErrorTipsView == null) {
            mErrorTipsView = new ErrorTipsView(this);
            mErrorTipsView.attachToRoot();
        }
        mErrorTipsView.showLoadding(getString(R.string.os_live_save_data));
    }

    /**
     * The null guard allows dismissal before the loading view was ever created.
     */
    private void dismissLoadingDialog() {
        if (mErrorTipsView != null) {
            mErrorTipsView.dismiss();
        }
    }
}
