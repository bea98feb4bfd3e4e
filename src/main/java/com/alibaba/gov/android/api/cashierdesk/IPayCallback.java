package com.alibaba.gov.android.api.cashierdesk;

import java.util.Map;

/**
 * A payment's end: "resultStatus" ("9000" paid) and "message".
 */
public interface IPayCallback {
    void onPayResult(Map<String, String> resultMap);
}
