/*
 * Consent screen started by SSOServiceManager.accountAuth; it asks the user to authorize identity
 * verification and reports the outcome. In ID-and-name mode it verifies the given ID number and
 * name through the third-party verify service. Otherwise it first posts AuthCheckApi, turns the
 * returned login types into a supportTypes parameter, and starts verification with that. Each
 * reported outcome broadcasts ACTION_AUTH_SUCCESS or ACTION_AUTH_FAILURE and calls the callback
 * stored in SSOServiceManager, if one is set. Success and cancel close the screen; failure shows a
 * toast and leaves the screen open.
 */
package com.alibaba.jupiter.extension.sso.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.api.login.IThirdPartVerifyService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.R;
import com.alibaba.jupiter.extension.provider.MultiportVerifyAPI;
import com.alibaba.jupiter.extension.sso.SSOServiceManager;
import com.alibaba.jupiter.extension.sso.api.AuthCheckApi;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AuthConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The mode is passed as a string extra. Any value other than MODE_ID_AND_NAME, including a
     * missing extra, runs default mode.
     */
    public static final String MODE_DEFAULT = "1";
    public static final String MODE_ID_AND_NAME = "2";

    /**
     * These extra keys are shared with SSOServiceManager.accountAuth, which fills them.
     */
    public static final String MODE_KEY = "auth_mode";
    public static final String IDCARD_KEY = "auth_idcard";
    public static final String NAME_KEY = "auth_name";

    private String mode;
    private String idCard;
    private String name;

    RelativeLayout rlGoBack;
    TextView tvConfirm;
    TextView tvReject;
    TextView tvAgreement;
    TextView tvTitle;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Any of these extras may be null; authViaIDAndName checks idCard and name before using
        // them.
        mode = intent.getStringExtra(MODE_KEY);
        idCard = intent.getStringExtra(IDCARD_KEY);
        name = intent.getStringExtra(NAME_KEY);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_confirm;
    }

    @Override
    protected void findViews() {
        rlGoBack = findViewById(R.id.rl_back);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvReject = findViewById(R.id.tv_reject);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    public void initViews() {
        rlGoBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvReject.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        // The title text is set here and is the same in both modes.
        tvTitle.setText("申请授权");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back control and the reject button both count as a cancel, reported with code 1002.
        if (R.id.rl_back == id || R.id.tv_reject == id) {
            onAuthCancel();
        } else if (R.id.tv_confirm == id) {
            // TextUtils.equals accepts a null mode, which selects default mode.
            if (TextUtils.equals(mode, MODE_ID_AND_NAME)) {
                authViaIDAndName();
            } else {
                authDefault();
            }
        } else if (R.id.tv_agreement == id) {
            openAgreementPage();
        }
    }

    @Override
    public void onBackPressed() {
        // A hardware back press reports a cancel before the default back handling runs.
        onAuthCancel();
        super.onBackPressed();
    }

    private void openAgreementPage() {
        JSONObject jupiterConfig = (JSONObject) AppConfig.getConfig("Jupiter");
        // When privacyUrl is missing or empty, a built-in agreement page address is used instead.
        String url = jupiterConfig.getString("privacyUrl");
        if (TextUtils.isEmpty(url)) {
            url = "https://portal.example/portal/page/athena-view.html?preview=true&sceneCode=PRIVACY_AUTHORIZATION&_tesseract_=true";
        }
        IRouterService zwRouterService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
        // Without a router service, tapping the agreement link does nothing.
        if (zwRouterService != null) {
            zwRouterService.goToUri(AuthConfirmActivity.this, url);
        }
    }

    private void authViaIDAndName() {
        // Both values are required. A missing one fails with a toast and callback code 1001, and
        // no verification is started.
        if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(name)) {
            onAuthFailed("param is null");
            return;
        }
        IThirdPartVerifyService zwThirdPartVerifyService = (IThirdPartVerifyService) ServiceManager.getInstance()
                .getService(IThirdPartVerifyService.class.getName());
        if (zwThirdPartVerifyService == null) {
            onAuthFailed("service is null");
            return;
        }
        // MultiportVerifyAPI takes name first and then idCard, which is the reverse of the order
        // in the verify call.
        zwThirdPartVerifyService.verify(AuthConfirmActivity.this, idCard, name, new MultiportVerifyAPI(name, idCard), new IThirdPartVerifyCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                onAuthSuccess(jsonObject);
            }

            @Override
            public void onError(String code, String msg) {
                onAuthFailed("授权失败，code:" + code + ", msg:" + msg);
            }
        });
    }

    private void authDefault() {
        IZWHttpService service = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (service == null) {
            onAuthFailed("服务获取失败");
            return;
        }
        // The request is subscribed on the io scheduler. The first consumer handles a response and
        // the second handles an error from the stream.
        service.execute(new AuthCheckApi())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ZWResponse<?>>() {
                    @Override
                    public void accept(ZWResponse<?> zwResponse) throws Exception {
                        try {
                            String responseStr = (String) zwResponse.getResult();
                            JSONObject jsonObject = JSON.parseObject(responseStr);
                            // A missing success field makes getBoolean return null, and unboxing
                            // it throws, so the catch reports that case as a network error.
                            if (jsonObject != null && jsonObject.getBoolean("success")) {
                                // On success, the data array of available login types is passed to
                                // doAuthVerify.
                                doAuthVerify(jsonObject.getJSONArray("data"));
                            } else {
                                onAuthFailed("授权失败");
                            }
                        } catch (Exception e) {
                            onAuthFailed("网络错误：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onAuthFailed("网络错误：" + throwable.getMessage());
                        GLog.e("Auth", throwable.getMessage(), throwable);
                    }
                });
    }

    private void doAuthVerify(JSONArray jsonArray) {
        IThirdPartVerifyService zwThirdPartVerifyService = (IThirdPartVerifyService) ServiceManager.getInstance()
                .getService(IThirdPartVerifyService.class.getName());
        if (zwThirdPartVerifyService != null) {
            zwThirdPartVerifyService.verify(AuthConfirmActivity.this, getAuthParam(jsonArray), new IThirdPartVerifyCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    onAuthSuccess(jsonObject);
                }

                @Override
                public void onError(String code, String msg) {
                    onAuthFailed("授权失败，code:" + code + ", msg:" + msg);
                }
            });
        }
    }

    /**
     * Example: data
     * [{"loginType":"faceLogin","accountLabel":"L","bizKey":"K"},{"loginType":"pwd"}] yields
     * {"identityId":"L","bizKey":"K","supportTypes":[{"verifyType":"faceLogin"},{"verifyType":"pwd"}]}.
     * Entries with an empty loginType are skipped.
     */
    private JSONObject getAuthParam(JSONArray jsonArray) {
        JSONObject jsonObject = new JSONObject();
        JSONArray supportTypes = new JSONArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            String loginType = jsonArray.getJSONObject(i).getString("loginType");
            if (TextUtils.isEmpty(loginType)) {
                continue;
            }
            JSONObject typeItem = new JSONObject();
            typeItem.put("verifyType", loginType);
            supportTypes.add(typeItem);
            if ("faceLogin".equals(loginType)) { //支持人脸认证
                JSONObject accountLabelObj = jsonArray.getJSONObject(i);
                // If several faceLogin entries appear, the last one sets identityId and bizKey.
                jsonObject.put("identityId", accountLabelObj.getString("accountLabel"));
                jsonObject.put("bizKey", accountLabelObj.getString("bizKey"));
            }
        }
        jsonObject.put("supportTypes", supportTypes);
        return jsonObject;
    }

    private void onAuthSuccess(JSONObject jsonObject) {
        // The success broadcast goes out first, then the stored callback runs, and finally the
        // screen closes.
        sendBroadcast(new Intent("ACTION_AUTH_SUCCESS"));
        if (SSOServiceManager.getInstance().getAuthCallback() != null) {
            SSOServiceManager.getInstance().getAuthCallback().onSuccess(jsonObject);
        }
        finish();
    }

    /**
     * The screen stays open, so confirm and reject remain available. Code 1001 matches the code
     * SSOServiceManager uses for a missing login.
     */
    private void onAuthFailed(String msg) {
        ToastUtil.showToast(msg);
        sendBroadcast(new Intent("ACTION_AUTH_FAILURE"));
        if (SSOServiceManager.getInstance().getAuthCallback() != null) {
            SSOServiceManager.getInstance().getAuthCallback().onFail(1001, msg);
        }
    }

    /**
     * Code 1002 separates a user cancel from a failure, which uses 1001. The screen is finished
     * before the broadcast and callback.
     */
    private void onAuthCancel() {
        finish();
        sendBroadcast(new Intent("ACTION_AUTH_FAILURE"));
        if (SSOServiceManager.getInstance().getAuthCallback() != null) {
            SSOServiceManager.getInstance().getAuthCallback().onFail(1002, "用户取消授权");
        }
    }
}
