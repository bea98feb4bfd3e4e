/*
 * Password-change screen for two account kinds, picked by UserUtils.isLegalPerson. Legal-person
 * accounts and personal accounts differ in hint, length limits, character rules, endpoint and JSON
 * field names. A shared watcher enables the finish button only while the old and new passwords are
 * non-empty and the confirmation matches. onFinishClicked then checks length and format again
 * before resetPassword posts the change. On success the user is logged out through ILoginService,
 * or through ITempLogout when no login service is registered, and the screen closes.
 */
package com.alibaba.gov.me.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.core.request.LoadingDialog;
import com.alibaba.android.tesseract.core.request.Request;
import com.alibaba.android.tesseract.core.request.RequestBuilder;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.api.usercenter.ITempLogout;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.utils.ModuleConfig;
import com.alibaba.gov.me.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity {


    RelativeLayout backLayout;
    TextView titleTextView;
    EditText oldPasswordEditText;
    EditText newPasswordEditText;
    EditText confirmPasswordEditText;
    TextView finishTextView;

    /**
     * Read once in initViews and sent as the token field, whichever body shape is used.
     */
    String userToken = "";
    /**
     * Set once in initViews; the hint, length limit, format rules, error texts, endpoint and body
     * fields all branch on this flag.
     */
    private boolean mIsLegal = false;


    @Override
    public int getLayoutResId() {
        return R.layout.uc_activity_reset_password;
    }

    @Override
    protected void findViews() {

        backLayout = findViewById(R.id.rl_back);
        titleTextView = findViewById(R.id.tv_title);
        oldPasswordEditText = findViewById(R.id.et_original_password);
        newPasswordEditText = findViewById(R.id.et_set_new_password);
        confirmPasswordEditText = findViewById(R.id.et_confirm_new_password);
        finishTextView = findViewById(R.id.tv_finish);
    }

    @Override
    public void initViews() {
        hideTitleBar();
        titleTextView.setText("修改密码");
        mIsLegal = UserUtils.isLegalPerson();
        userToken = UserUtils.getUserToken();
        if (mIsLegal) {
            newPasswordEditText.setHint("6-18位字母、数字、下划线两者组合");
        } else {
            newPasswordEditText.setHint("6-20位数字、字母或符号的两者结合");
        }

    }

    @Override
    public void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetPasswordActivity.this.finish();
            }
        });
        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinishClicked();
            }
        });
        oldPasswordEditText.addTextChangedListener(simpleTextWatcher);
        newPasswordEditText.addTextChangedListener(simpleTextWatcher);
        confirmPasswordEditText.addTextChangedListener(simpleTextWatcher);

    }

    /**
     * Created as a field initializer, so it already exists when setListeners attaches the same
     * instance to all three fields.
     */
    SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            String oldPassword = oldPasswordEditText.getEditableText().toString();
            String newPassword = newPasswordEditText.getEditableText().toString();
            String confirmPassword = confirmPasswordEditText.getEditableText().toString();
            // Any edit in any of the three fields re-evaluates the button. For example, old "a",
            // new "abc123" and confirm "abc12" keep it disabled until the last character makes the
            // confirmation match.
            if (oldPassword.equals("") || newPassword.equals("") || !confirmPassword.equals(newPassword)) {
                finishTextView.setEnabled(false);
            } else {
                finishTextView.setEnabled(true);
            }
        }
    };

    private void onFinishClicked() {
        String oldPassword = oldPasswordEditText.getText().toString();
        String newPassword = newPasswordEditText.getText().toString();
        // An exclusive upper bound. 19 allows 6-18 characters for legal persons and 21 allows 6-20
        // for others, the same limits as the patterns in isValidPassword. A 5-character password
        // gets the "easy" toast before any format check runs.
        int maxPasswordLength = mIsLegal?19:21;
        // The checks run in order: old password present, then length, then format, then
        // confirmation. Only the first failure is toasted, and the request is sent only when all
        // of them pass.
        if (!oldPassword.equals("")) {
            if (newPassword.length() > 5 && newPassword.length() < maxPasswordLength) {
                if (isValidPassword(newPassword, mIsLegal)) {
                    String confirmPassword = confirmPasswordEditText.getText().toString();
                    if (newPassword.equals(confirmPassword)) {
                        resetPassword(oldPassword, newPassword);
                    } else {
                        ToastUtil.showToast(getResources().getString(R.string.confirm_password));
                    }
                } else {
                    ToastUtil.showToast(mIsLegal ? getResources().getString(R.string.password_fr_format)
                            : getResources().getString(R.string.password_format));
                }
            } else {
                ToastUtil.showToast(mIsLegal ? getResources().getString(R.string.easy_fr_password) :
                        getResources().getString(R.string.easy_password));
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.set_new_password));
        }
    }

    private void resetPassword(String oldPassword, String newPassword) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        String resetPasswordApi;
        //设置请求参数
        com.alibaba.fastjson.JSONObject jsonBody = new com.alibaba.fastjson.JSONObject();
        // The two bodies carry the same values under different field names. Personal accounts use
        // oldpwd/password, and legal accounts use oriPassword/newPassword. mIsLegal picks which
        // body is sent and which configured endpoint receives it.
        jsonBody.put("oldpwd", oldPassword);
        jsonBody.put("password", newPassword);
        jsonBody.put("token", userToken);
        com.alibaba.fastjson.JSONObject frBody = new com.alibaba.fastjson.JSONObject();
        frBody.put("oriPassword", oldPassword);
        frBody.put("newPassword", newPassword);
        frBody.put("token", userToken);
        final Map<String, String> requestHeaders = new HashMap<>();
        Request request = new Request();
        resetPasswordApi = mIsLegal? ModuleConfig.getBaseHost() + ModuleConfig.getStringConfig("passwordApi4Legal")
                :ModuleConfig.getBaseHost() + ModuleConfig.getStringConfig("passwordApi4Person");
        request.execute(new RequestBuilder(resetPasswordApi)
                        .setBody(new ZWJSONObjectRequestBody(mIsLegal ?frBody.toJSONString():jsonBody.toString()))
                        .setHeaders(requestHeaders).requestPost(), new IRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject result, Map<String, ?> extra) {
                        loadingDialog.dismiss();
                        // A null result gets the same generic message as a transport error.
                        if (result == null) {
                            ToastUtil.showToast("未知错误, 请稍后重试");
                            return;
                        }
                        if (!result.getBooleanValue("success")) {
                            // 改密码失败
                            ToastUtil.showToast(getResultMsg(result.getIntValue("resultCode")));
                        } else {
                            // 改密码成功
                            ToastUtil.showToast("修改成功！请重新登录");
                            ILoginService service = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
                            /**
                             * 登录服务不存在时,通过ITempLogout服务执行登出逻辑
                             */
                            if(service==null){

                                ITempLogout tempLogout = (ITempLogout) ServiceManager.getInstance().getService(ITempLogout.class.getName());
                                // If neither service is registered, only the success toast appears
                                // and the screen stays open.
                                if (tempLogout != null) {
                                    tempLogout.logout(ResetPasswordActivity.this);
                                    ResetPasswordActivity.this.finish();
                                }
                            }else {
                                service.logout();
                                ResetPasswordActivity.this.finish();
                            }

                        }
                    }

                    @Override
                    public void onError(String error, Map<String, ?> extra) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("未知错误, 请稍后重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Checks the new password's format for the given account kind; length alone is checked by the
     * caller's bounds.
     */
    boolean isValidPassword(String pass, boolean isLegal) {
        if (pass.isEmpty()) {
            return false;
        }
        if (isLegal) {
            // For legal persons the whole string must be 6-18 word characters (letters, digits,
            // underscore) and contain exactly two of the three kinds. "abc123" passes with two
            // kinds, "abc_12" fails with three, and "abcdef" fails with one.
            if (Pattern.matches("\\w{6,18}", pass)) {
                int typeCount = 0;
                if (Pattern.matches(".*\\d.*", pass)) {
                    typeCount++;
                }
                if (Pattern.matches(".*[a-zA-Z].*", pass)) {
                    typeCount++;
                }
                if (Pattern.matches(".*_.*", pass)) {
                    typeCount++;
                }

                if (typeCount == 2) {
                    return true;
                }
            }
            return false;
        }else {
            // For others any 6-20 characters pass unless they are only digits, only letters, or
            // only other symbols. "123456" and "!!!!!!" fail, while "a1b2c3" and "abc!!!" pass.
            final String PASSWORD_PATTERN = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$";
            return Pattern.compile(PASSWORD_PATTERN).matcher(pass).matches();
        }
    }

    /**
     * A TextWatcher with empty methods, so the anonymous watcher above overrides only
     * afterTextChanged.
     */
    public class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Returns one fixed message for any code, so every failure reported by the server reads the
     * same.
     */
    private String getResultMsg(int resultCode){
        return "服务器或网络异常，请稍后重试";
    }
}
