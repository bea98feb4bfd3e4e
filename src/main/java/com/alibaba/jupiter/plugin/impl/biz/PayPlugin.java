/*
 * Takes a payment request from a web page and passes it to the cashier service. It checks the
 * platform code, the "arg" object and its credential, maps the platform to a pay channel, and
 * starts payment with the credential and sandbox flag. The cashier's result map becomes success,
 * or a coded failure: 2 bad input, 1001 no credential, 5 service missing, 1002 unsupported
 * platform, 1 null result, 1003 failed status.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.cashierdesk.ICashierService;
import com.alibaba.gov.android.api.cashierdesk.IPayCallback;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.tools.JsonTools;

import java.util.Map;

// 第三方支付插件
public class PayPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject object, final IJSCallback callback) {

        String platform = JsonTools.getStringValue(object, "platform");

        JSONObject arg = object.getJSONObject("arg");

        // The failure text joins both values so the page can see which one was missing.
        if (arg == null || TextUtils.isEmpty(platform)) {
            callback.onFailure(2, "pl = " + platform + "arg = " + arg);
            return;
        }
        String orderString = arg.getString("credential");
        Boolean isSandBox = arg.getBoolean("inSandBox");
        if (TextUtils.isEmpty(orderString)) {
            callback.onFailure(1001, "credential is null");
            return;
        }
        ICashierService cashierService = (ICashierService) ServiceManager.getInstance().getService(ICashierService.class.getName());
        if (cashierService == null) {
            callback.onFailure(5, "not Init");
            return;
        }

        String pay_type = "AliPay";
        // Only "1" (AliPay) and "3" (UnionPay) are accepted. Any other code, for example "2", ends
        // with error 1002 before the cashier is called.
        if (TextUtils.equals(platform, "1")) {
            // alipay pro支付
            pay_type = "AliPay";
        } else if (TextUtils.equals(platform, "3")) {
            // uni pay 支付
            pay_type = "UnionPay";

        } else {
            callback.onFailure(1002, platform + " is not supported");
            return;
        }


        // The plugin's context is cast to Activity, so it must be one. The callback below fires
        // when the pay service reports its result.
        cashierService.getPayService(pay_type).pay((Activity) mContext, orderString, isSandBox == null ? false : isSandBox, new IPayCallback() {
            public void onPayResult(Map<String, String> resultMap) {
                if (resultMap == null) {
                    callback.onFailure(1,"result is null");
                    return;
                }
                String resultStatus = resultMap.get("resultStatus");
                String message = resultMap.get("message");
                // Only status "9000" counts as success. Any other status is passed back with the
                // cashier's message, for example "ret 6001:..." under code 1003.
                if (TextUtils.equals(resultStatus,"9000")) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(1003,"ret " + resultStatus + ":" + message);
                }
            }
        });
    }

}
