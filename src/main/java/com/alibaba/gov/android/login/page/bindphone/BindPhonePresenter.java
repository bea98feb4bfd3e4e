/*
 * Drives the bind-phone page. "sendSMSAction" checks the phone and asks the server for a
 * "bindPhone" SMS code; once the server accepts, a 60-second countdown for that phone starts and
 * is shown through the template. "bindPhoneAction" checks the phone and code and posts them to
 * BIND_PHONE through callUserCenter. onEvent keeps the typed values in state and hides the
 * countdown when the template reports its end.
 */
package com.alibaba.gov.android.login.page.bindphone;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.api.ZWLoginSendSMSApi;
import com.alibaba.gov.android.login.api.ZWUserSessionApi;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.util.CountDownHelper;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BindPhonePresenter extends BaseLoginPresenter<BindPhoneState> {
    private static final String TAG = BindPhonePresenter.class.getName();
    /**
     * The helper belongs to this presenter, and each screen builds a new presenter. A reopened
     * page therefore starts with no countdowns.
     */
    private final CountDownHelper countDownHelper = new CountDownHelper();

    public BindPhonePresenter(BindPhoneActivity activity, String idCard) {
        super(activity, "epgov://login/bind_phone", new BindPhoneState(idCard));
    }

    @Override
    protected void initEvents() {
        registerEvent("sendSMSAction", event -> {
            if (!LoginUtil.isPhoneNumber(state.phone)) {
                ToastUtil.showToast("请输入正确的手机号");
                return;
            }
            sendSMS(state.phone);
        });
        registerEvent("bindPhoneAction", event -> {
            // The checks run in order, so an invalid phone is reported before a short code. The
            // code must have at least four characters.
            if (!LoginUtil.isPhoneNumber(state.phone)) {
                ToastUtil.showToast("请输入正确的手机号");
            } else if (state.smsCode == null || state.smsCode.length() < 4) {
                ToastUtil.showToast("请输入正确的验证码");
            } else {
                JSONObject body = new JSONObject();
                body.put("phone", state.phone);
                body.put("code", state.smsCode);
                callUserCenter(ZWUserSessionApi.BIND_PHONE, body, "手机号绑定成功");
            }
        });
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {
            switch ((String) event.getArgs()[0]) {
                case "input_phone_area":
                    state.phone = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                case "smsInputArea":
                    state.smsCode = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                // This is the only field event that re-renders, because hiding the countdown
                // changes what the page shows.
                case "countDownFinish":
                    state.isCountDownVisible = false;
                    setState(state);
                    break;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage(), e);
        }
    }

    /** As on the SMS login page: one code per countdown and phone. */
    private void sendSMS(String phone) {
        // A second send for the same phone inside the window returns silently. If a code was sent
        // at t, a tap at t+30s does nothing and a tap at t+60s sends again. A different phone can
        // send at once.
        if (!countDownHelper.isCountDownFinish(phone)) {
            return;
        }
        IZWHttpService service = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        service.execute(new ZWLoginSendSMSApi(phone, "bindPhone"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    JSONObject result = JSONObject.parseObject(response.getResult());
                    if (!result.getBooleanValue("success")) {
                        ToastUtil.showToast(result.getString("errorMsg"));
                        return;
                    }
                    // The countdown starts only after the server accepts the send, so a rejected
                    // or failed send leaves the phone free to retry.
                    countDownHelper.startCountDown(phone);
                    state.isCountDownVisible = true;
                    // Both values are epoch milliseconds and futureTime is 60000 later. For
                    // example, 1000 and 61000 let the template count down.
                    state.countDownCurrentTime = countDownHelper.getStartCountDownTime(phone);
                    state.countDownFutureTime = countDownHelper.getEndCountDownTime(phone);
                    setState(state);
                }, e -> ToastUtil.showToast(e.toString()));
    }
}
