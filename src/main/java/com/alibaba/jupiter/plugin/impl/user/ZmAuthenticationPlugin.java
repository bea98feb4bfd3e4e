/*
 * Runs a face recognition for the page. It looks up the recognition factory on the service bus,
 * asks it for the service named by recognitionType(), and hands that service a copy of the page's
 * arguments. The recognizer's three outcomes map onto the page callback: success passes its string
 * map through as a JSON object, failure answers code 1, and cancel answers -1. A subclass changes
 * only the recognition kind, by overriding recognitionType(); KexinAuthenticationPlugin does this.
 */
package com.alibaba.jupiter.plugin.impl.user;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 实人认证 (zmAuthentication, realAuthentication): face recognition of the kind named by
 * recognitionType() with the page's arguments; answers the result map (certifyId, ...).
 */
public class ZmAuthenticationPlugin extends EGApiPlugin {
    /**
     * Read twice per call, once for the lookup and once for the error text.
     */
    protected String recognitionType() {
        return "ZimRecognition";
    }

    @Override
    public void execute(JSONObject param, final IJSCallback callback) {
        IEPFaceRecognitionFactoryService factory = ServiceManager.getInstance().getService(IEPFaceRecognitionFactoryService.class.getName());
        IEPFaceRecognitionService service = factory == null ? null : factory.getRecognitionService(recognitionType());
        // A missing factory and a missing service both end here, with code 5 and the kind's name,
        // before any recognition starts.
        if (service == null) {
            callback.onFailure(5, recognitionType() + " is not available");
            return;
        }
        // Copied into a plain HashMap so the recognizer gets a Map<String, Object> with the same
        // entries.
        Map<String, Object> params = new HashMap<>(param);
        service.faceRecognition(mContext, params, new IEPFaceRecognitionCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                callback.onSuccess(new JSONObject(new HashMap<String, Object>(result)));
            }

            @Override
            public void onFail(Map<String, String> result) {
                // A null map gets the fixed message. Otherwise the failMessage entry is sent, and
                // that entry may itself be null.
                callback.onFailure(1, result == null ? "认证失败" : result.get("failMessage"));
            }

            @Override
            public void onCancel(Map<String, String> result) {
                callback.onFailure(-1, "用户取消操作");
            }
        });
    }
}
