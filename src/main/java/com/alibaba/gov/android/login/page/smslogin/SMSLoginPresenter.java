/*
 * Runs SMS code login: when the view is ready it requests a code for the phone number from the
 * launch link, then collects the typed code and submits it. Both network calls go through the
 * service bus HTTP service on an IO thread, and results are handled on the main thread. A
 * CountDownHelper, keyed by phone number, blocks resending until its countdown ends, and its start
 * and end times are copied into state so the page shows the timer. A successful login loads user
 * info, then opens the real-name binding page when the server asks for it, and closes this screen.
 */
package com.alibaba.gov.android.login.page.smslogin;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.api.ZWLoginBySMSApi;
import com.alibaba.gov.android.login.api.ZWLoginSendSMSApi;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.page.bindid.BindIdActivity;
import com.alibaba.gov.android.login.util.CountDownHelper;
import com.alibaba.gov.android.login.util.LoginByFaceHelper;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SMSLoginPresenter extends BaseLoginPresenter<SMSLoginState> {
    private static final String TAG = SMSLoginPresenter.class.getName();
    private CountDownHelper countDownHelper = new CountDownHelper();

    public SMSLoginPresenter(SMSLoginActivity activity, String phoneNum) {
        // The phone number sits between fixed prompt fragments. The code starts null, the
        // countdown hidden, and both countdown times equal to the current time.
        super(activity, "epgov://login/sms",
                new SMSLoginState("我们已向手机号为 ", phoneNum, "用户发送验证码短", "信，请及时查看并输入", null, "获取验证码",
                        false, System.currentTimeMillis(), System.currentTimeMillis(), "S后重发", "下一步"));
    }

    @Override
    protected void viewReady() {
        super.viewReady();
        // The first code goes out without a tap. A later call before the countdown ends returns
        // early inside sendSMS.
        sendSMS(state.titlePhoneNum);
    }

    @Override
    protected void initEvents() {
        registerEvent("sendSMSAction", (event) -> {
            sendSMS(state.titlePhoneNum);
        });
        registerEvent("verifyAction", (event) -> {
            // A missing code or one shorter than four characters is rejected locally with a toast
            // and never reaches the server.
            if (state.smsCode == null || state.smsCode.length() < 4) {
                ToastUtil.showToast("请输入正确的验证码");
            } else {
                smsLogin();
            }
        });
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {
            // The first event argument names the source. A null or non-String argument makes this
            // throw, and every exception in the handler is only logged.
            String arg = (String) event.getArgs()[0];
            switch (arg) {
                case "smsInputArea":
                    // 获取短信验证码
                    DXEvent dxEvent = (DXEvent) event.getEvent();
                    String code = LoginUtil.getText(dxEvent);
                    // The typed code is stored without setState, so verifyAction can use it
                    // without the page re-rendering.
                    state.smsCode = code;
                    break;
                case "countDownFinish":
                    // Only the visibility flag changes here; whether sendSMS may send again is
                    // still decided by the helper.
                    state.isCountDownVisible = false;
                    setState(state);
                    break;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * @param phoneNum 需要发送短信的手机号
     */
    private void sendSMS(String phoneNum) {
        // 倒计时状态不需要发送验证码,直到倒计时结束时,状态改变.
        boolean isCountDownFinish = countDownHelper.isCountDownFinish(phoneNum);
        if (!isCountDownFinish) {
            return;
        }
        IZWHttpService service = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        service.execute(new ZWLoginSendSMSApi(phoneNum, "smsLogin"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response -> {
                    JSONObject loginJsonObject = (JSONObject) JSONObject.parse(response.getResult());
                    boolean success = (Boolean) loginJsonObject.get("success");
                    if (!success) {
                        ToastUtil.showToast(loginJsonObject.get("errorMsg").toString());
                    }
                    // The countdown starts even when the server reports failure, so a rejected
                    // request still blocks resending until it expires. A thrown error starts no
                    // countdown.
                    countDownHelper.startCountDown(phoneNum);
                    state.isCountDownVisible = true;
                    state.countDownCurrentTime = countDownHelper.getStartCountDownTime(phoneNum);
                    state.countDownFutureTime = countDownHelper.getEndCountDownTime(phoneNum);
                    setState(state);
                }), (e -> {
                    ToastUtil.showToast(e.toString());
                }));
    }

    private void smsLogin() {
        // The progress dialog is dismissed in both the response and the error path.
        mActivity.showDialog();
        IZWHttpService service = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        service.execute(new ZWLoginBySMSApi(state.titlePhoneNum, state.smsCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response -> {
                    mActivity.dismissDialog();
                    JSONObject loginJsonObject = (JSONObject) JSONObject.parse(response.getResult());
                    boolean success = (Boolean) loginJsonObject.get("success");
                    if (success) {
                        JSONObject data = loginJsonObject.getJSONObject("data");
                        // The gsid from the login data is used to load user info. Only after that
                        // succeeds does the page move on; a failure leaves this screen open with
                        // no message.
                        LoginByFaceHelper.getUserInfo(data.getString("gsid"), mActivity,
                                new LoginByFaceHelper.CallBack() {
                                    @Override
                                    public void onSuccessed(JSONObject userInfo) {
                                        gotoNextPage(data);
                                        mActivity.finish();
                                    }

                                    @Override
                                    public void onFailed() {
                                    }
                                });
                    } else {
                        ToastUtil.showToast(loginJsonObject.get("errorMsg").toString());
                    }
                }), (e -> {
                    mActivity.dismissDialog();
                    ToastUtil.showToast(e.toString());
                }));
    }

    /**
     * Opens the binding page, set to require real-name verification, only when needRp equals the
     * string "1". Null data or any other value opens nothing, although smsLogin still closes the
     * activity. Example: a numeric 1 does not match, because equals compares against a String.
     */
    final void gotoNextPage(JSONObject data) {
        // 需要实名
        if (data != null && "1".equals(data.get("needRp"))) {
            this.gotoPage(BindIdActivity.getBindIdUrl(true));
        }
    }
}
