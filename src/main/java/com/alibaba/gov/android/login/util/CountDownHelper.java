/*
 * Records per phone when an SMS code was last sent, and tells whether 60 seconds have passed since
 * then.
 */
package com.alibaba.gov.android.login.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The resend countdown of SMS codes, one per phone number.
 */
public class CountDownHelper {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private final Map<String, Long> mStartTimes = new HashMap<>();

    public boolean isCountDownFinish(String phone) {
        Long start = mStartTimes.get(phone);
        // A phone never sent to counts as finished. A start at 1000 finishes at 61000 inclusive.
        return start == null || System.currentTimeMillis() >= start + COUNT_DOWN_MILLIS;
    }

    public void startCountDown(String phone) {
        mStartTimes.put(phone, System.currentTimeMillis());
    }

    public long getStartCountDownTime(String phone) {
        Long start = mStartTimes.get(phone);
        // An unknown phone gives 0, so its end time is 60000.
        return start == null ? 0 : start;
    }

    public long getEndCountDownTime(String phone) {
        return getStartCountDownTime(phone) + COUNT_DOWN_MILLIS;
    }
}
