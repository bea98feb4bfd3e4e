package com.alibaba.gov.android.cashierdesk.service.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.gov.android.api.cashierdesk.IPayCallback;
import com.alibaba.gov.android.api.cashierdesk.IPayService;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays through the Alipay SDK: the order string goes to its pay task off the main thread, and its
 * result map comes back to the callback on the main thread.
 */
public class AliPayService implements IPayService {
    @Override
    public void pay(final Activity activity, final String orderString, boolean isSandBox, final IPayCallback callback) {
        EnvUtils.setEnv(isSandBox ? EnvUtils.EnvEnum.SANDBOX : EnvUtils.EnvEnum.ONLINE);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Map<String, String> result = new PayTask(activity).payV2(orderString, true);
            main.post(() -> callback.onPayResult(result));
        }).start();
    }
}
