/*
 * Drives the ID-number login page. The constructor seeds the state with the ID number it is given,
 * and onEvent copies the text typed into the name field into that state. The verifyCardAction
 * handler then starts face verification with the stored ID number and name. On success it may open
 * the phone-binding page for that ID, and it always closes the activity afterwards.
 */
package com.alibaba.gov.android.login.page.idlogin;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.util.LoginByFaceHelper;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class IdLoginPresenter extends BaseLoginPresenter<IdLoginState> {

    static final String TAG = IdLoginPresenter.class.getName();

    public IdLoginPresenter(BaseLoginActivity activity,String idNumber) {
        super(activity, "epgov://login/id",new IdLoginState("为了更好的帮助您，请如实填写该证件关联的用户姓名", idNumber, "请输入您的姓名", "下一步"));
    }

    @Override
    protected void initEvents() {
        //人脸认证登录
        registerEvent("verifyCardAction", event -> {
            // The name must be non-null and at least two characters long. A one-character or
            // never-typed name only shows a toast, and no face verification starts.
            if(state.name == null || state.name.length() < 2){
                ToastUtil.showToast("请输入正确的名字");
                return;
            }
            LoginByFaceHelper.loginByFaceViaIdCardAndName(mActivity, state.idCard, state.name, new LoginByFaceHelper.CallBack() {
                @Override
                public void onSuccessed(JSONObject jsonObject) {
                    // needPhone is compared to the string "1". A null result or any other value
                    // skips the binding page, but the activity still finishes.
                    if(jsonObject != null && "1".equals(jsonObject.get("needPhone"))){
                        gotoPage("epgov://login/bind_phone?idCard=" + state.idCard);
                    }
                    mActivity.finish();
                }

                @Override
                public void onFailed() {

                }
            });
        });
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {
            Object[] args = event.getArgs();
            // args[0] carries the event type. A missing or non-string argument throws here, and
            // the catch below logs it.
            String type = (String) args[0];
            if ("input_name_area".equals(type)) {
                state.name = LoginUtil.getText((DXEvent) event.getEvent());
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage(),e);
        }
    }
}
