/*
 * Drives the login-type screen: it keeps the launch JSON, turns it into view state and reacts to
 * the screen's two actions. Face verification gets a face recognition service from the service bus
 * and passes it either a bizKey or a name with an ID card. On success it sends the returned
 * certifyId to the shared verify API and reports the outcome through a
 * WrapperThirdPartVerifyCallback. The other action opens the password page and closes this screen.
 * checkType, called from onResume, skips the choice when only one type is offered.
 */
package com.alibaba.gov.android.login.page.selectType;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.WrapperThirdPartVerifyCallback;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.login.util.LoginUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

public class SelectTypePresenter extends BaseLoginPresenter<SelectTypeState> {

    private JSONObject jsonParam;

    public SelectTypePresenter(SelectTypeActivity activity, JSONObject jsonParam) {
        // The identityId, userName and bizKey values from the launch JSON become the state's
        // idCard, userName and bizKey. With no JSON all three are null, and the chooser is always
        // marked visible.
        super(activity, "epgov://login/type",
                new SelectTypeState(jsonParam == null ? null : jsonParam.getString("identityId"),
                        jsonParam == null ? null : jsonParam.getString("userName"),
                        jsonParam == null ? null : jsonParam.getString("bizKey"), true));
    this.jsonParam = jsonParam;
    }

    @Override
    protected void initEvents() {
        registerEvent("faceVerifyAction", (event) -> {
            faceValidate();
        });
        registerEvent("otherVerifyAction", (event) -> {
            gotoPage("epgov://login/pw");
            mActivity.finish();
        });
    }

    public void checkType() {
        // Only a list of exactly one entry routes automatically; an empty list, several entries, a
        // null entry or an unknown verifyType leave the screen waiting for the user. Example:
        // [{"verifyType":"FACELOGIN"}] starts face verification because the comparison ignores
        // case. This runs on every resume, so returning to the screen repeats the check.
        JSONArray supportTypes = jsonParam == null ? null : jsonParam.getJSONArray("supportTypes");
        if (supportTypes != null && supportTypes.size() == 1) {
            JSONObject type = supportTypes.getJSONObject(0);
            if (type != null) {
                if ("faceLogin".equalsIgnoreCase(type.getString("verifyType"))) {
                    faceValidate();
                } else if ("accountLogin".equalsIgnoreCase(type.getString("verifyType"))) {
                    gotoPage("epgov://login/pw");
                    mActivity.finish();
                }
            }
        }
    }

    private void faceValidate() {
        IEPFaceRecognitionFactoryService faceService = (IEPFaceRecognitionFactoryService) ServiceManager.getInstance()
                .getService(IEPFaceRecognitionFactoryService.class.getName());
        // If no service is returned for the "ZimRecognition" key, nothing happens and no callback
        // is reported.
        IEPFaceRecognitionService recognitionService = faceService.getRecognitionService("ZimRecognition");
        if (recognitionService != null) {
            Map<String, Object> map = new HashMap<>();
            // A bizKey takes precedence; otherwise both userName and idCard must be non-empty.
            // Example: with an empty bizKey and both fields set, the map gets name, IDCard and
            // IDCardType "1".
            if (!TextUtils.isEmpty(state.bizKey)) {
                map.put("bizKey", state.bizKey);
            } else if (!TextUtils.isEmpty(state.idCard) && !TextUtils.isEmpty(state.userName)) {
                map.put("name", state.userName);
                map.put("IDCard", state.idCard);
                map.put("IDCardType", "1");
            } else {
                // 参数不足，无法发起人脸识别
                WrapperThirdPartVerifyCallback verifyCallback = new WrapperThirdPartVerifyCallback();
                verifyCallback.onError("param is error", "param is error");
                return;
            }
            // Both accepted branches add these two account keys before recognition starts.
            map.put("guc-accountType", LoginUtil.getUserType());
            map.put("guc-accountSource", "isv");
            recognitionService.faceRecognition(mActivity, map, new IEPFaceRecognitionCallback() {
                @Override
                public void onSuccess(Map<String, String> map) {
                    // The certifyId from the recognition result is what the verify API checks. A
                    // failed recognition only shows a toast, and a cancel is ignored.
                    String certifyId = map.get("certifyId");
                    doVerify(certifyId);
                    ToastUtil.showToast("认证成功");
                }

                @Override
                public void onFail(Map<String, String> map) {
                    ToastUtil.showToast("认证失败");
                }

                @Override
                public void onCancel(Map<String, String> map) {
                }
            });
        }
    }

    private void doVerify(String certifyId) {
        GlobalHolder.sVerifyAPI.verifyByFace(certifyId, new IVerifyAPI.IVerifyAPICallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // The success flag is cast straight from the response. A successful reply's data
                // object goes to the wrapper callback before the activity closes, while a failure
                // passes errorMsg as both code and message.
                boolean success = (Boolean) result.get("success");
                if (success) {
                    JSONObject data = result.getJSONObject("data");
                    WrapperThirdPartVerifyCallback verifyCallback = new WrapperThirdPartVerifyCallback();
                    verifyCallback.onSuccess(data);
                    ToastUtil.showToast("账密验证成功");
                    mActivity.finish();
                } else {
                    WrapperThirdPartVerifyCallback verifyCallback = new WrapperThirdPartVerifyCallback();
                    verifyCallback.onError(result.get("errorMsg").toString(), result.get("errorMsg").toString());
                }
            }

            @Override
            public void onFail(String code, String message, JSONObject data) {
                // For transport or API failures, the code and message stay separate.
                WrapperThirdPartVerifyCallback verifyCallback = new WrapperThirdPartVerifyCallback();
                verifyCallback.onError(code, message);
            }
        });
    }
}
