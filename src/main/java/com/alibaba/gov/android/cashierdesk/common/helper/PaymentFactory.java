/*
 * Turns a payment type string into an IPayService by finding the matching configured Payment and
 * instantiating its implementation class by reflection.
 */
package com.alibaba.gov.android.cashierdesk.common.helper;

import android.text.TextUtils;

import com.alibaba.gov.android.api.cashierdesk.IPayService;
import com.alibaba.gov.android.cashierdesk.common.data.Payment;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

import java.util.List;

public class PaymentFactory {
    
    public IPayService getPayService(String type) {
        // A null or empty type returns null with no toast; a missing match or any reflection error
        // reaches the toast, and then null is returned.
        if (!TextUtils.isEmpty(type)) {
            try {
                Payment payment = getCurrentPayment(type);
                if (payment != null) {
                    // Needs a no-arg constructor and an IPayService type; a failure on either is
                    // caught below.
                    return (IPayService) Class.forName(payment.getImplClass()).newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtil.showToast("抱歉，暂不支持该支付方式");
        }
        return null;
    }

    private Payment getCurrentPayment(String type) {
        List<Payment> payments = PaymentUtil.getPayments();
        for (Payment payment : payments) {
            if (type.equals(payment.getType())) {
                return payment;
            }
        }
        return null;
    }
}
