/*
 * Runs the account-and-password login page. onEvent stores the text from the two input areas in
 * the state. The loginWithPassword handler checks that both are non-empty before calling doVerify,
 * which sends them to the verify API held in GlobalHolder. On success, the returned data goes to a
 * WrapperThirdPartVerifyCallback and the activity finishes. Failures of either kind go to the same
 * wrapper's onError. viewReady attaches a layout listener to the page's recycler view.
 */
package com.alibaba.gov.android.login.page.pw;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.R;
import com.alibaba.gov.android.login.WrapperThirdPartVerifyCallback;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class PWPresenter extends BaseLoginPresenter<PWState> {

    private static final String TAG = PWPresenter.class.getName();

    public PWPresenter(PWActivity activity) {
        super(activity, "epgov://login/pw", new PWState());
    }

    @Override
    protected void initEvents() {
        registerEvent("loginWithPassword", event -> {
            // Account is checked before password, so with both empty only the account toast
            // appears.
            if (TextUtils.isEmpty(state.account)) {
                ToastUtil.showToast("请输入账号");
                return;
            }
            if (TextUtils.isEmpty(state.password)) {
                ToastUtil.showToast("请输入密码");
                return;
            }
            doVerify(state.account, state.password);
        });
    }

    @Override
    protected void viewReady() {
        super.viewReady();
        // The listener is added once and never removed. It runs LoginUtil.hidePassWord on the
        // recycler view after every global layout pass, not only the first.
        View recycleView = mActivity.findViewById(R.id.tesseract_recycler_view);
        recycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LoginUtil.hidePassWord(recycleView);
            }
        });
    }

    @Override
    public void onEvent(TransformEvent event) {
        try {
            Object[] args = event.getArgs();
            // A missing or non-string first argument throws here, and the exception is logged
            // instead of propagating.
            String type = (String) args[0];
            switch (type){
                case "input_name_area":
                    state.account = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
                case "input_password_area":
                    state.password = LoginUtil.getText((DXEvent) event.getEvent());
                    break;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage(), e);
        }
    }

    private void doVerify(String account, String password) {
        // The dialog is dismissed on both failure paths. On success it is not dismissed, and the
        // activity finishes instead.
        mActivity.showDialog();
        GlobalHolder.sVerifyAPI.verifyByAccount(account, password, new IVerifyAPI.IVerifyAPICallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // The success flag is cast and unboxed directly. When it is true, the data object
                // is handed to the wrapper before the toast and finish.
                if ((boolean) result.get("success")) {
                    JSONObject data = result.getJSONObject("data");
                    new WrapperThirdPartVerifyCallback().onSuccess(data);
                    ToastUtil.showToast("账密验证成功");
                    mActivity.finish();
                } else {
                    mActivity.dismissDialog();
                    // A rejected login has no separate code, so errorMsg is passed as both the
                    // code and the message.
                    new WrapperThirdPartVerifyCallback().onError(result.get("errorMsg").toString(), result.get("errorMsg").toString());
                }
            }

            @Override
            public void onFail(String code, String message, JSONObject data) {
                mActivity.dismissDialog();
                // A transport or API failure forwards the callback's own code and message
                // unchanged.
                new WrapperThirdPartVerifyCallback().onError(code, message);
            }
        });
    }
}
