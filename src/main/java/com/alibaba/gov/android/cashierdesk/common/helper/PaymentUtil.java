/*
 * Builds the list of configured payments from the cashierDesk entry of the module config and
 * caches it in a static field.
 */
package com.alibaba.gov.android.cashierdesk.common.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.cashierdesk.common.data.Payment;
import com.alibaba.gov.android.common.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class PaymentUtil {
    private static List<Payment> sPaymentList;

    public static List<Payment> getPayments() {
        // The list is built on the first call only, so later module config changes are not seen;
        // an exception here leaves the cache null, and the next call tries again.
        if (sPaymentList == null) {
            List<Payment> payments = new ArrayList<>();
            JSONObject configObject = JSONObject.parseObject(
                AppConfig.getString("cashierDesk", AppConfig.MODULE_CONFIG));
            JSONArray paymentList = configObject.getJSONArray("payments");
            for (int i = 0; i < paymentList.size(); i++) {
                // Each element must be a JSON object; desc, type and implClass are read from keys
                // of the same names.
                JSONObject paymentObj = (JSONObject) paymentList.get(i);
                Payment payment = new Payment();
                payment.setDesc(paymentObj.getString("desc"));
                payment.setType(paymentObj.getString("type"));
                payment.setImplClass(paymentObj.getString("implClass"));
                payments.add(payment);
            }
            sPaymentList = payments;
        }
        return sPaymentList;
    }
}
