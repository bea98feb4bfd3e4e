/*
 * Cashier service that finds a payment channel's pay service by type. Each lookup goes straight to
 * the one PaymentFactory this instance creates.
 */
package com.alibaba.gov.android.cashierdesk.service;

import com.alibaba.gov.android.api.cashierdesk.ICashierService;
import com.alibaba.gov.android.api.cashierdesk.IPayService;
import com.alibaba.gov.android.cashierdesk.common.helper.PaymentFactory;

/**
 * The cashier over the payment channels of the config.
 */
public class CashierServiceImpl implements ICashierService {
    /**
     * One factory per service instance, reused by every lookup.
     */
    private final PaymentFactory mPaymentFactory = new PaymentFactory();

    @Override
    public IPayService getPayService(String type) {
        return mPaymentFactory.getPayService(type);
    }
}
