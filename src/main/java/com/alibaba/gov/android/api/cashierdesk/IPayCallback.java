/*
 * Receives the result map that a payment channel's pay call reports.
 */
package com.alibaba.gov.android.api.cashierdesk;

import java.util.Map;

public interface IPayCallback {
    /** "resultStatus" "9000" is paid. */
    void onPayResult(Map<String, String> resultMap);
}
