package com.alibaba.gov.android.api.cashierdesk;

/**
 * The cashier: a payment channel by its type ("AliPay", ...).
 */
public interface ICashierService {
    /** The channel of this type, or null. */
    IPayService getPayService(String type);
}
