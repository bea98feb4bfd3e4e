package com.alibaba.gov.android.api.cashierdesk;

import android.app.Activity;

/**
 * One payment channel.
 */
public interface IPayService {
    /** Pays the order; the channel's result (resultStatus, message...) goes to the callback on the main thread. */
    void pay(Activity activity, String orderString, boolean isSandBox, IPayCallback callback);
}
