package com.alibaba.gov.android.api.cashierdesk;

import android.app.Activity;

/**
 * One payment channel (AliPay, UnionPay).
 */
public interface IPayService {
    void pay(Activity activity, String orderString, boolean isSandBox, IPayCallback callback);
}
