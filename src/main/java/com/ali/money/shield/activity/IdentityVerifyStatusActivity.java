/*
 * Shows the current user's identity-verification status and sends the user into the verification
 * flow. onCreate reads the mobile number, user id, tip strings and flags from the intent extras.
 * It then either shows a submitting screen and polls the status by UUID, or waits for app
 * initialization and asks for the status by user id. Every request goes through the
 * IdentityService from getService, which attaches one shared callback; the callback switches on
 * the WHAT_ request code, stores the UUID and process info in fields, and inflates one status
 * layout into the body. The start and restart buttons only move on once processInfo has been
 * loaded.
 */
package com.ali.money.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.money.shield.R;
import com.ali.money.shield.plugin.info.IdentityGetStatus;
import com.ali.money.shield.plugin.info.IdentityProcessInfo;
import com.ali.money.shield.uilib.components.ALiButton;
import com.ali.money.shield.uilib.components.ALiCommonTitle;
import com.ali.money.shield.uilib.components.ALiToast;
import com.ali.money.shield.uilib.view.ErrorTipsView;
import com.ali.money.shield.utils.ApplicationInitialization;
import com.ali.money.shield.utils.IdentityUtils;
import com.ali.money.shield.utils.OpenShopDataManager;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.identityverify.IdentityResult;
import com.alibaba.sdk.android.identityverify.IdentityResultCallback;
import com.alibaba.sdk.android.identityverify.IdentityService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that each button in the inflated status layouts reports to the
 * single onClick below.
 */
public class IdentityVerifyStatusActivity extends BaseActivity implements View.OnClickListener {

    public static final String MOBILE_INTENT_KEY = "MOBILE";
    public static final String USER_ID_INTENT_KEY = "USER_ID";

    public static final String GOTO_VERIFY_PAGE_INTENT_KEY = "GOTO_VERIFY_PAGE";

    /**
     * Keys of optional bundle extras that onCreate copies into the static tip fields.
     */
    public static final String submitingTip_key = "SUBMITTING_TIPS";
    public static final String successSubTip_key = "SUCCESS_SUB_TIPS";
    public static final String unverifyTip_key = "UNVERIFY_TIPS";
    public static final String verifyFailTip_key = "VERIFY_FAIL_TIPS";
    public static final String successTip_key = "SUCCESS_TIPS";

    /**
     * These are static and only filled while still null, so the first non-null value stays for
     * later launches and later intents cannot replace it.
     */
    private static String submitingTip, successTip, unverifyTip, verifyFailTip, successSubTip;

    /** 非认证状态，需要认证 */
    public static final int USER_NEED_VERIFY = -1;

    /** 认证中 */
    public static final int USER_VERIFYING = 0;

    /** 认证成功 */
    public static final int USER_VERIFY_SUC = 1;

    /** 认证失败 */
    public static final int USER_VERIFY_FAILED = 2;

    /**
     * Status that inflates no layout; initIdentityVerifyUi asks for the process info instead.
     */
    public static final int USER_VERIFY_EXTRA = 8;

    /* 获取当前认证状态 */
    public static final int WHAT_GET_STATUS = 1001;

    /* 通过UUID获取当前认证状态 */
    public static final int WHAT_GET_STATUS_BYUUID = 1002;


    /* 保存业务数据 */
    public static final int WHAT_SAVE_BIZDATA = 1003;

    /* 保存生物识别数据 */
    public static final int WHAT_WIRELESS_SAVE = 1004;

    /* 获取流程状态 */
    public static final int WHAT_GET_PROCESS_INFO = 1005;

    /**
     * The WHAT_ codes are passed with each service request and come back as the callback's what
     * argument. onSuccess has no case for WHAT_SAVE_BIZDATA, WHAT_WIRELESS_SAVE or
     * WHAT_SAVE_USER_TRACK, so their results are ignored.
     */
    public static final int WHAT_SAVE_USER_TRACK = 1006;

    /* 头部标题 */
    private ALiCommonTitle titleLayout;

    /* 内容体 */
    private RelativeLayout bodyView;

    /* 开启认证 */
    private ALiButton startIdentityVerify;

    /* 返回 */
    private ALiButton btn_return_identity_verify;

    /* 完成 */
    private ALiButton btn_finished_identity_verify;

    /* 重新验证 */
    private ALiButton btn_restart_identity_verify;
    /**
     * Set only when the failure layout is inflated; processFailUi adds one row per reason to it.
     */
    LinearLayout ly_reasons;

    /* 测试 */
    private TextView testOutPut;

    /**
     * Starts empty, but the bundle read in onCreate replaces it and may set null when the extra is
     * missing.
     */
    private String mobile = "";

    /**
     * Cached by getService on first use.
     */
    private IdentityService identityService;

    /**
     * Stays null until a WHAT_GET_PROCESS_INFO reply is parsed; gotoNextStep does nothing while it
     * is null.
     */
    private IdentityProcessInfo processInfo;

    /**
     * Static; taken from the status reply's url and copied into the shared open-shop model.
     */
    private static String uuid;

    /**
     * Static, so an id from an earlier launch stays when the new intent has no user id extra.
     */
    private static String userId;

    /**
     * Last reply from a by-UUID poll; delayedxLoadCurrentStatus broadcasts its status once polling
     * stops.
     */
    IdentityGetStatus getStatusByUUID;

    /**
     * When true, the body is hidden and the flow jumps to the next step as soon as process info
     * arrives.
     */
    boolean gotoVerifyPage = false;

    /**
     * Picks the live-detection screen over the input screen, unless the process info says no
     * biometric check is needed.
     */
    boolean useLiveDetect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleLayout = (ALiCommonTitle) findViewById(R.id.common_title);
        titleLayout.setRightRootVisibility(false);
        titleLayout.setModeReturn(R.string.verify_home_tittle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLayout.unShowLeftText();
        titleLayout.setBackgroundResource(IdentityUtils.getHeaderColorRes());

        bodyView = (RelativeLayout) findViewById(R.id.content_body);

        testOutPut = (TextView) findViewById(R.id.testOutPut);

        // The submitting flag decides between the polling path and the normal status load.
        boolean submiting = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            submiting = bundle.getBoolean("submiting", false);

            this.mobile = bundle.getString(MOBILE_INTENT_KEY);

            // Uses the current static value as the default, so a missing extra keeps the earlier
            // id.
            this.userId = bundle.getString(USER_ID_INTENT_KEY, this.userId);

            this.gotoVerifyPage = bundle.getBoolean(GOTO_VERIFY_PAGE_INTENT_KEY, false);

            // Hides the status layouts while the activity goes straight on to the verification
            // page.
            if(gotoVerifyPage){
                this.bodyView.setVisibility(View.GONE);
            }

            // Each tip is filled only once, from the first intent that carries it.
            if(submitingTip == null){
                submitingTip = bundle.getString(submitingTip_key, null);
            }

            if(successTip == null){
                successTip = bundle.getString(successTip_key, null);
            }

            if(unverifyTip == null){
                unverifyTip = bundle.getString(unverifyTip_key, null);
            }

            if(verifyFailTip == null){
                verifyFailTip = bundle.getString(verifyFailTip_key, null);
            }

            if(successSubTip == null){
                successSubTip = bundle.getString(successSubTip_key, null);
            }

        }

        // A missing or blank user id shows a toast and closes the screen without sending any
        // request.
        if(userId != null && userId.trim().length() > 0){

            // The submitting path shows a placeholder and starts the delayed by-UUID polling
            // instead of the normal load.
            if(submiting){
                this.processSubmitingUi();

                this.delayedxLoadCurrentStatus();
            }else{
                this.waittingInitLoadStatusData();
            }

        }else{
            ALiToast.ShowLongToast(IdentityVerifyStatusActivity.this,"未登陆");
            this.finish();
        }


    }

    @Override
    protected void onCreateInit() {
    }

    @Override
    protected BaseTemplate createTemplate() {
        // No template is used; the body comes from the layout id below.
        return null;
    }

    @Override
    protected int createBodyByLayoutID() {
        // onCreate looks up the title, body and test output views in this layout after
        // super.onCreate.
        return R.layout.verify_status_layout;
    }

    /**
     * Created on the first loading display and then reused.
     */
    private ErrorTipsView mErrorTipsView;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onResumeInit() {
    }

    /**
     * The tips view is attached to the root only once; later calls just show the loading text
     * again.
     */
    private void showLoadingDialog(){
        if(this.mErrorTipsView == null){
            this.mErrorTipsView = new ErrorTipsView(this);
            this.mErrorTipsView.attachToRoot();
        }

        this.mErrorTipsView.showLoadding("载入中...");
    }

    private void dismissLoadingDialog(){
        if(this.mErrorTipsView != null){
            this.mErrorTipsView.dismiss();
        }
    }



    /**
     * With no processInfo nothing happens and the screen stays. Otherwise the biometric check wins
     * over useLiveDetect: with useLiveDetect true but no biometric check needed, the intent
     * becomes the input activity.
     */
    private void gotoNextStep(){
        Intent intent = new Intent();
        if (this.processInfo != null) {
            if (useLiveDetect) {
                intent = new Intent(this, QdLiveDetectActivity.class);
            } else {
                intent = new Intent(this, IdentityVerifyInputActivity.class);
            }
            if (!IdentityUtils.isNeedBiometricCheck(this.processInfo)) {
                intent = new Intent(this, IdentityVerifyInputActivity.class);
            }

            // Passes the steps, image types, UUID and user id, then closes this screen so Back
            // does not come back here.
            intent.putExtra("steps", processInfo.getSteps());
            intent.putExtra("imageTypes", processInfo.getImageTypes());
            intent.putExtra("uuid", uuid);
            intent.putExtra(USER_ID_INTENT_KEY, userId);
            this.startActivity(intent);
            IdentityVerifyStatusActivity.this.finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Start and restart both lead to the next step; return and finished only close the screen.
        int i = v.getId();
        if (i == R.id.btn_start_identity_verify) {
            this.gotoNextStep();

        } else if (i == R.id.btn_return_identity_verify) {
            this.finish();

        } else if (i == R.id.btn_finished_identity_verify) {
            this.finish();

        } else if (i == R.id.btn_restart_identity_verify) {
            this.gotoNextStep();

        }

    }


    /**
     * A null status changes nothing. Any other status replaces the body with the layout for that
     * status.
     */
    private void initIdentityVerifyUi(IdentityGetStatus getStatus) {
        if (getStatus == null) {
            return;
        }

        String msg = getStatus.getMessage();
        // A blank message, or the literal text null, becomes empty so that the format call and the
        // JSON parse below get an empty string.
        if(msg != null && msg.trim().length() > 0 && !msg.trim().equalsIgnoreCase("null")){
        }else{
            msg = "";
        }
        View unverifyView, verifyingView, successVerifyView, failIdentityVerify;
        final LayoutInflater inflater = LayoutInflater.from(this);

        // Clearing first keeps only one status layout in the body; inflating with the body as root
        // attaches the new one.
        bodyView.removeAllViews();

        switch (getStatus.getStatus()) {
            case USER_NEED_VERIFY:   //未身份认证
                unverifyView = inflater.inflate(R.layout.layout_identity_un_verify, this.bodyView);
                startIdentityVerify = (ALiButton) unverifyView
                        .findViewById(R.id.btn_start_identity_verify);
                startIdentityVerify.setOnClickListener(this);
                break;
            case USER_VERIFYING:  //正在审核
                verifyingView = inflater.inflate(R.layout.layout_identity_verifing, this.bodyView);
                this.btn_return_identity_verify = (ALiButton) verifyingView
                        .findViewById(R.id.btn_return_identity_verify);
                TextView tv_fail_message1 = (TextView)verifyingView.findViewById(R.id.tv_fail_message);
                // The status message is put into the format string resource shown while the check
                // is under review.
                String tipText = String.format(getResources().getString(R.string.verify_verifying_time_tips), msg);
                tv_fail_message1.setText(tipText);
                btn_return_identity_verify.setOnClickListener(this);
                break;
            case USER_VERIFY_SUC: //通过认证
                successVerifyView = inflater.inflate(R.layout.layout_identity_success_verify,
                        this.bodyView);
                this.btn_finished_identity_verify = (ALiButton) successVerifyView
                        .findViewById(R.id.btn_finished_identity_verify);
                btn_finished_identity_verify.setOnClickListener(this);
                // Tracking is sent only when the live-detection screen set its static started
                // flag.
                if (QdLiveDetectActivity.startLiveDect) {
                    this.saveUserTackInfo("verify_facedetect_success", this.userId);
                }
                break;
            case USER_VERIFY_FAILED:   //未通过
                failIdentityVerify = inflater
                        .inflate(R.layout.layout_identity_verify_fail, this.bodyView);
                this.btn_restart_identity_verify = (ALiButton) failIdentityVerify
                        .findViewById(R.id.btn_restart_identity_verify);
                TextView tv_fail_message = (TextView) failIdentityVerify.findViewById(R.id.tv_fail_message);
                // The data field is the headline; the message is parsed separately as a list of
                // reasons.
                tv_fail_message.setText(getStatus.getData());
                ly_reasons = (LinearLayout)failIdentityVerify.findViewById(R.id.ly_reasons);
                processFailUi(msg);
                btn_restart_identity_verify.setOnClickListener(this);

                btn_restart_identity_verify.setBackgroundResource(R.color.common_orange_bg);
                if (QdLiveDetectActivity.startLiveDect) {
                    this.saveUserTackInfo("verify_facedetect_fail", this.userId);
                }
                break;
            // The body stays empty here; the process-info reply fills processInfo, and with
            // gotoVerifyPage it moves on.
            case USER_VERIFY_EXTRA:
                this.getProcessInfo();
                break;
            default:
                break;
        }
        return;
    }

    /**
     * Expects msg to be a JSON array of objects with text, display and suggestion fields. For
     * example [{"text":"A","display":"B<br>","suggestion":"C"}] adds one row showing B as HTML
     * with C under it. An empty msg fails in the JSONArray constructor, so no rows are added.
     */
    private void processFailUi(String msg){
        if (ly_reasons == null){

            return;
        }
        JSONArray reasons;
        try {
            reasons = new JSONArray(msg);
            if (reasons == null){

                return;
            }
            for (int i = 0; i < reasons.length(); i ++) {
                try {
                    JSONObject obj = reasons.getJSONObject(i);
                    String text = obj.optString("text");
                    String display = obj.optString("display");
                    String suggestion = obj.optString("suggestion");
                    // optString gives an empty string for a missing key, so display is used only
                    // when it is present and non-empty.
                    if (display != null && !display.equals("")) {
                        text = display;
                    }
                    // An entry with neither display nor text adds no row.
                    if (text == null || text.equals("")) {
                        continue;
                    }
                    View dot = LayoutInflater.from(this).inflate(R.layout.verify_red_dot_line, null);
                    TextView tv_display = (TextView) dot.findViewById(R.id.verify_tv_display);
                    // Cuts one trailing four-character <br> so the row does not end in a blank
                    // line.
                    if (text.endsWith("<br>")) {
                        text = text.substring(0, text.length() - 4);
                    }
                    tv_display.setText(Html.fromHtml(text));
                    // The suggestion line is shown only when the entry has one.
                    if(suggestion != null && !suggestion.equals("")) {
                        TextView tv_suggestion = (TextView) dot.findViewById(R.id.verify_tv_suggestion);
                        tv_suggestion.setText(suggestion);
                        tv_suggestion.setVisibility(View.VISIBLE);
                    }
                    // A bad entry skips only its own row; the other reasons are still added.
                    ly_reasons.addView(dot);

                } catch (JSONException e) {
                    // skip malformed reason entries
                }
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the body with the submitting layout while the by-UUID polls run.
     */
    private void processSubmitingUi(){
        final LayoutInflater inflater = LayoutInflater.from(this);

        bodyView.removeAllViews();

        inflater.inflate(R.layout.layout_identity_submiting, this.bodyView);
    }

    private void initCurrentProcess(){

    }

    /**
     * Local broadcast with a status extra; only receivers in this process registered with
     * LocalBroadcastManager get it.
     */
    private void sendVerifyStatusBroadcast(int status){
        Intent intent = new Intent();
        intent.setAction("com.ali.identity.verify.BROADCAST");
        intent.putExtra("status", status);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 加载配置后再加载数据
     */
    private void waittingInitLoadStatusData() {
        // If initialization has not finished, a background thread checks it once per second;
        // otherwise the status loads at once.
        this.showLoadingDialog();
        if (!ApplicationInitialization.initFinished()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        while (true) {

                            // The counter goes up before each one-second sleep. With a limit of 4,
                            // the thread checks four times and gives up on the fifth pass, about
                            // five seconds in. It is a field that is never reset, so a second call
                            // continues from the old count.
                            currentRetryInitTimes++;
                            Thread.sleep(1 * 1000);

                            if (currentRetryInitTimes > MAX_RETRY_INIT_TIMES) {
                                ALiToast.ShowLongToast(IdentityVerifyStatusActivity.this,
                                        "初始化失败!");
                                IdentityVerifyStatusActivity.this.finish();
                                break;
                            }

                            if (ApplicationInitialization.initFinished()) {
                                // This status request starts from the background thread.
                                loadStatusData();
                                break;
                            }

                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }).start();


        } else {
            loadStatusData();
        }
    }

    /**
     * Shared by every run of the init wait loop.
     */
    int currentRetryInitTimes = 0;

    private final int MAX_RETRY_INIT_TIMES = 4;


    /**
     * 获取当前状态
     */
    private void loadStatusData() {
        // Asks for the status of the static user id and mobile; the reply comes back as
        // WHAT_GET_STATUS.
        IdentityService identityService = this.getService();

        if (identityService != null) {
            Map<String, Object> parameters = new HashMap<String, Object>();
            identityService.getStatus(this, WHAT_GET_STATUS, IdentityVerifyStatusActivity.userId , this.mobile);
        }

    }

    /**
     * 通过UUID获取当前状态
     */
    private void loadStatusByUUID() {
        // Uses the UUID kept in the shared open-shop model, which the WHAT_GET_STATUS handler
        // writes from the url.
        IdentityService identityService = this.getService();

        if (identityService != null) {
            identityService.getStatusByUUID(this, WHAT_GET_STATUS_BYUUID,
                    OpenShopDataManager.getInstance().mOpenShopUserModel.mUuid);
        }
    }

    /**
     * 生物采集存储
     */
    private void wirelessDataSave() {
        // Sends an empty parameter map.
        IdentityService identityService = this.getService();

        if (identityService != null) {
            Map<String, Object> parameters = new HashMap<String, Object>();

            identityService.wirelessDataSave(this, WHAT_WIRELESS_SAVE, parameters);
        }

    }

    /**
     * 获取流程状态
     */
    private void getProcessInfo() {
        // Sends the extend parameters as a JSON string plus the current UUID; the reply builds
        // processInfo.
        IdentityService identityService = this.getService();

        if (identityService != null) {
            Map<String, Object> parameters = new HashMap<String, Object>();
            // 传递给optional参数
            JSONObject jsonObject = (JSONObject) IdentityUtils.createProcessParam();
            parameters.put("extendMap", jsonObject.toString());
            parameters.put("uuid", this.uuid);
            identityService.getProcessInfo(this, WHAT_GET_PROCESS_INFO, parameters);
        }

    }



    /**
     * 保存业务数据
     */
    private void saveBizdata() {
        // Sends an empty parameter map.
        IdentityService identityService = this.getService();

        if (identityService != null) {
            Map<String, Object> parameters = new HashMap<String, Object>();
            identityService.bizDataSave(this, WHAT_SAVE_BIZDATA, parameters);
        }

    }

    /**
     * 保存userTack
     *
     */
    protected void saveUserTackInfo(String userTrackKey, String userId) {

        // Records a tracking key for the user; this call has no user-track case in onSuccess.
        IdentityService identityService = this.getService();
        if (identityService != null) {
            identityService.userTrack(this, WHAT_SAVE_USER_TRACK, userTrackKey, userId, null);
        }
    }

    /**
     * Fetches the service once. If the SDK returns null, it shows a toast, closes the screen and
     * returns null, and each caller then skips its request. The callback is set again on every
     * call, so replies reach this activity's handler.
     */
    protected IdentityService getService() {
        // 唯一的 IdentityService 单例
        if (this.identityService == null) {
            this.identityService = AlibabaSDK.getService(IdentityService.class);

            if (this.identityService == null) {
                Toast.makeText(this, "插件没有初始化，无法获取 IdentityService", Toast.LENGTH_LONG).show();
                this.finish();
                return null;
            }
        }
        this.identityService.setCallBack(this.resultCallback);


        return this.identityService;
    }

    /**
     * Handles each reply by its request code. A parse error shows a toast and hides the loading
     * view.
     */
    private IdentityResultCallback resultCallback = new IdentityResultCallback() {

        @Override
        public void onSuccess(IdentityResult result, int what) {
            switch(what){
                case WHAT_GET_STATUS:
                    try {
                        IdentityGetStatus getStatus = new IdentityGetStatus(
                                result.data);

                         // The UUID is the text after the last equals sign in the url; a url
                         // ending ?id=abc gives abc. With no url or no equals sign, uuid keeps its
                         // earlier value.
                         String nextUrl = new JSONObject(result.data).optString("url");
                         if (nextUrl != null && nextUrl.length() > 0) {
                             int uuidStartIndex = nextUrl.lastIndexOf("=");
                             if(uuidStartIndex != -1){
                                 IdentityVerifyStatusActivity.uuid = nextUrl.substring(uuidStartIndex + 1, nextUrl.length());
                             }
                         }
                         // Written even when unchanged, so the next by-UUID poll reads the current
                         // value.
                         OpenShopDataManager.getInstance().mOpenShopUserModel.mUuid = IdentityVerifyStatusActivity.uuid;
                         initIdentityVerifyUi(getStatus);
                         // The EXTRA status already asked for process info inside
                         // initIdentityVerifyUi, so it is not asked for twice.
                         if (getStatus.getStatus() != USER_VERIFY_EXTRA) {
                             getProcessInfo();
                         }

                     } catch (Exception e) {
                         ALiToast.ShowLongToast(IdentityVerifyStatusActivity.this, "返回数据失败!");
                         IdentityVerifyStatusActivity.this.dismissLoadingDialog();
                     }
                     break;
                case WHAT_GET_STATUS_BYUUID:
                    try {
                        IdentityVerifyStatusActivity.this.getStatusByUUID = IdentityGetStatus.parseByGetStatusByUUIDAPI(result.data);
                        int status = IdentityVerifyStatusActivity.this.getStatusByUUID.getStatus();
                        // Any status other than success schedules another delayed poll; success
                        // shows the result and broadcasts it.
                        if(status != USER_VERIFY_SUC){
                            IdentityVerifyStatusActivity.this.delayedxLoadCurrentStatus();
                        }else{
                            IdentityVerifyStatusActivity.this.initIdentityVerifyUi(IdentityVerifyStatusActivity.this.getStatusByUUID);
                            IdentityVerifyStatusActivity.this.sendVerifyStatusBroadcast(USER_VERIFY_SUC);
                        }
                    } catch (Exception e) {
                        ALiToast.ShowLongToast(IdentityVerifyStatusActivity.this, "返回数据失败!");
                        IdentityVerifyStatusActivity.this.dismissLoadingDialog();
                    }
                    break;
                case WHAT_GET_PROCESS_INFO:

                    try {
                        JSONObject processInfoJson = new JSONObject(result.data);
                        IdentityVerifyStatusActivity.this.processInfo = new IdentityProcessInfo(
                                processInfoJson);
                        // When gotoVerifyPage is set, the activity moves to the next step as soon
                        // as process info arrives.
                        if(gotoVerifyPage) IdentityVerifyStatusActivity.this.gotoNextStep();
                        IdentityVerifyStatusActivity.this.dismissLoadingDialog();
                    } catch (Exception e) {
                        ALiToast.ShowLongToast(IdentityVerifyStatusActivity.this, "返回数据失败!");
                        IdentityVerifyStatusActivity.this.dismissLoadingDialog();
                    }
                    break;

            }
        }

        @Override
        public void onFailure(int code, String message, int what) {
            // Adds the error to the test output, shows it as a toast and hides the loading view so
            // the screen is not left blocked.
            final String testoutput = String.valueOf(IdentityVerifyStatusActivity.this.testOutPut.getText());
            IdentityVerifyStatusActivity.this.testOutPut.setText(testoutput + "\n接口读取错误:" + message);
            ALiToast.ShowLongToast(IdentityVerifyStatusActivity.this, message);
            IdentityVerifyStatusActivity.this.dismissLoadingDialog();
        }
    };

    /**
     * Poll counter starting at 1; it is never reset.
     */
    int currentTimes = 1;

    /**
     * 当无状态返回时，延迟加载当前状态
     */
    private void delayedxLoadCurrentStatus(){
        // Calls made with currentTimes at 1, 2 and 3 each wait two seconds and poll by UUID. The
        // fourth call, at 4, falls back to the normal status load and broadcasts the last polled
        // status, so there are at most three UUID polls.
        final int MAX_RETRY_TIMES = 3;
        if(currentTimes > MAX_RETRY_TIMES){
            this.loadStatusData();
            // Broadcasts only if at least one poll was parsed.
            if(this.getStatusByUUID != null)
                this.sendVerifyStatusBroadcast(this.getStatusByUUID.getStatus());
        }
        else {
            currentTimes++;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(2 * 1000);
                        // The poll starts from the background thread after the two-second wait.
                        loadStatusByUUID();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }
}
