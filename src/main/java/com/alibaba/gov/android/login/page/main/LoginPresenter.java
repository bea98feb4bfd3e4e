/*
 * Handles the main login page, where the user types a phone number or an ID number. onEvent keeps
 * the typed account and the consent checkbox value in the shared state. The accountCheck handler
 * validates both, and getLoginType then asks the server which login type applies. The request runs
 * on an IO thread, and the answer is handled on the main thread. gotoNextPage routes to ID login,
 * SMS login or face login, or closes the activity for account login.
 */
package com.alibaba.gov.android.login.page.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.api.ZWLoginTypeApi;
import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.page.idlogin.IdLoginActivity;
import com.alibaba.gov.android.login.page.smslogin.SMSLoginActivity;
import com.alibaba.gov.android.login.util.LoginByFaceHelper;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 * desc:  视图事件处理
 * </pre>
 */
public class LoginPresenter extends BaseLoginPresenter<MainLoginState> {


    public LoginPresenter(BaseLoginActivity activity) {
        super(activity, "epgov://login/main",
                new MainLoginState("您好~",
                        "欢迎登录警察叔叔",
                        "登录即表明同意",
                        "《隐私政策》",
                        "请输入手机号或身份证号",
                        "登录",
                        "https://portal.example/portal/page/athena-view.html?sceneCode=PRIVACY_POLICY&_tesseract_=true",
                        "https://cdn.example/tfs/TB1nsvspRBh1e4jSZFhXXcC9VXa-931-200.png",
                        false));
    }

    @Override
    protected void initEvents() {
        //check 登录账号类型
        registerEvent("accountCheck", event -> {
            // The checks run in order: empty input, then privacy consent, then format. The network
            // request starts only when all three pass.
            if (TextUtils.isEmpty(state.inputAccount)) {
                ToastUtil.showToast("身份证或手机号不能为空");
                return;
            }
            if (!state.privateCheck) {
                ToastUtil.showToast("请接受隐私协议政策");
                return;
            }
            // Input is accepted if it matches either the ID-number pattern or the phone pattern,
            // so gotoNextPage's fallback always has a page to choose.
            if (!LoginUtil.isIDNumber(state.inputAccount) && !LoginUtil.isPhoneNumber(state.inputAccount)) {
                ToastUtil.showToast("请输入正确的手机号或身份证号");
                return;
            }
            getLoginType();
        });

        registerEvent("checkBoxChange", o -> {
            // This flips the flag instead of reading the widget, while privateCheckArea in onEvent
            // sets the same field from the widget's checked value. The updated state is then
            // passed back through setState.
            state.privateCheck = !state.privateCheck;
            setState(state);
        });
    }

    /**
     * 事件交互
     */
    @Override
    public void onEvent(TransformEvent event) {
        try {
            @SuppressWarnings("all")
            Object[] args = event.getArgs();
            // A null type makes this switch throw, and so does a missing or non-string argument.
            // The exception is swallowed, so the state stays unchanged.
            switch ((String) args[0]) {
                case "inputArea":
                    state.inputAccount = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                case "privateCheckArea":
                    state.privateCheck = LoginUtil.getChecked((DXEvent) event.getEvent());
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取登录对应类型信息
     */
    private void getLoginType() {
        mActivity.showDialog();
        // The HTTP service is looked up by its interface class name from the shared
        // ServiceManager.
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // The request runs on an IO thread, and both callbacks run on the main thread, where the
        // dialog and toasts can touch the UI.
        httpService.execute(new ZWLoginTypeApi(state.inputAccount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZWResponse>() {
                    @Override
                    public void accept(ZWResponse zwResponse) throws Exception {
                        // The loading dialog is dismissed first on both the success and the error
                        // path, before any routing or toast.
                        mActivity.dismissDialog();
                        JSONObject resObj = (JSONObject) JSONObject.parse(zwResponse.getResult());
                        boolean success = (boolean) resObj.get("success");
                        if(success){
                            JSONArray data = resObj.getJSONArray("data");
                            JSONObject item = null;
                            // Only the first element of data is used. A missing or empty array
                            // passes null, which sends gotoNextPage to its local fallback.
                            if(data != null && data.size() > 0){
                                item = data.getJSONObject(0);
                            }
                            gotoNextPage(item);
                        } else {
                            // A response with success false shows the server's errorMsg, and the
                            // user stays on this page.
                            ToastUtil.showToast(resObj.get("errorMsg").toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mActivity.dismissDialog();
                        ToastUtil.showToast(throwable.toString());
                    }
                });
    }


    /**
     * {loginType:faceLogin|smsLogin|accountLogin}
     */
    private void gotoNextPage(JSONObject item) {
        // With no usable item, the route is picked from the local format. The ID-number check
        // comes first, so input matching both patterns goes to ID login.
        if(item == null || item.size() == 0){
            if(LoginUtil.isIDNumber(state.inputAccount)){
                //证件号登录
                gotoPage(IdLoginActivity.getIdLoginUrl(state.inputAccount));
            } else if(LoginUtil.isPhoneNumber(state.inputAccount)){
                //短信验证码登录
                gotoPage(SMSLoginActivity.getSMSLoginUrl(state.inputAccount));
            }
            return;
        }
        String loginType = (String) item.get("loginType");
        switch (loginType){
            case "faceLogin" : //人脸登录
                // Face login uses the bizKey from the server together with the typed account. On
                // success, a needPhone value of "1" opens phone binding, and the activity then
                // finishes.
                LoginByFaceHelper.loginByFaceViaBizKey(mActivity, state.inputAccount, (String)item.get("bizKey"), new LoginByFaceHelper.CallBack() {
                    @Override
                    public void onSuccessed(JSONObject jsonObject) {
                        if(jsonObject != null && "1".equals(jsonObject.get("needPhone"))){
                            gotoPage("epgov://login/bind_phone");
                        }
                        mActivity.finish();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;
            case "smsLogin" : //短信验证码登录
                String inputAccount = state.inputAccount;
                // A non-empty accountLabel from the server replaces the typed account in the SMS
                // page URL. Without one, the typed account is used as is.
                if(!TextUtils.isEmpty(item.getString("accountLabel"))){
                    inputAccount = item.getString("accountLabel");
                }
                gotoPage(SMSLoginActivity.getSMSLoginUrl(inputAccount));
                break;
            case "accountLogin" : //账号密码登录
                // Account login only closes this activity and opens no new page.
                mActivity.finish();
                break;
            // An unknown loginType does nothing. The dialog is already dismissed, so the user
            // stays on this page.
            default:
                break;
        }
    }
}
