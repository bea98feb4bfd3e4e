// Stand-in for the Alipay payment SDK (closed billing SDK). No payment can be made here: every
// order answers "6001" (not paid, the user left the cashier) unless a test's own call has marked
// that order paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayTask {
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    public PayTask(Activity activity) {
    }

    /** For tests: the next payment of this order string succeeds. */
    public static void markPaid(String orderInfo) {
        PAID.add(orderInfo);
    }

    /** Blocks like the SDK's pay task; answers resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo != null && PAID.remove(orderInfo)) {
            result.put("resultStatus", "9000");
            result.put("memo", "支付成功");
            result.put("result", "{\"out_trade_no\":\"" + orderInfo + "\"}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
