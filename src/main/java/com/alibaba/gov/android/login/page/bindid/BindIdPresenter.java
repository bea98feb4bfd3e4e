/*
 * Drives the bind-ID page. onEvent copies the typed name and ID number into state without
 * re-rendering. The "bindIdAction" handler checks both, runs face recognition on them and posts
 * the resulting certifyId to the user centre's BIND_ID path through callUserCenter.
 */
package com.alibaba.gov.android.login.page.bindid;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.api.ZWUserSessionApi;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.util.LoginByFaceHelper;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class BindIdPresenter extends BaseLoginPresenter<BindIdState> {
    private static final String TAG = BindIdPresenter.class.getName();

    public BindIdPresenter(BindIdActivity activity, boolean fromLogin) {
        // fromLogin only picks the title. One text is shown right after a login, the other when
        // the page is opened to raise the auth level.
        super(activity, "epgov://login/bind_id",
                new BindIdState(fromLogin ? "为了您的账号安全，请完成实名认证" : "请完成实名认证以提升认证等级"));
    }

    @Override
    protected void initEvents() {
        // The face step checks the person against the ID; the server then binds it to the account.
        registerEvent("bindIdAction", event -> {
            // name is null until the field is first edited. Any name shorter than two characters
            // is rejected before the face step.
            if (state.name == null || state.name.length() < 2) {
                ToastUtil.showToast("请输入正确的名字");
                return;
            }
            if (!LoginUtil.isIDNumber(state.idCard)) {
                ToastUtil.showToast("请输入正确的身份证号");
                return;
            }
            // The name and ID number become the face parameters. On a pass, only the certifyId
            // goes to the server.
            LoginByFaceHelper.recognizeFace(mActivity, LoginByFaceHelper.idCardParam(state.idCard, state.name),
                    new LoginByFaceHelper.CallBack() {
                        @Override
                        public void onSuccessed(JSONObject face) {
                            JSONObject body = new JSONObject();
                            body.put("certifyId", face.getString("certifyId"));
                            callUserCenter(ZWUserSessionApi.BIND_ID, body, "实名认证成功");
                        }

                        // recognizeFace has already shown a toast for a failure, and a cancel
                        // needs nothing, so there is nothing to do here.
                        @Override
                        public void onFailed() {
                        }
                    });
        });
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {
            // args[0] names the field, and names not listed are ignored. Missing args or a wrong
            // type throw, and the exception is caught and logged. State is updated without
            // setState, so typing causes no re-render.
            switch ((String) event.getArgs()[0]) {
                case "input_name_area":
                    state.name = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                case "input_idcard_area":
                    state.idCard = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage(), e);
        }
    }
}
