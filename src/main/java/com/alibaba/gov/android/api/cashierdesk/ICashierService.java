package com.alibaba.gov.android.api.cashierdesk;

/**
 * The payment channels by type ("AliPay", "UnionPay"); null for one not offered.
 */
public interface ICashierService {
    IPayService getPayService(String type);
}
