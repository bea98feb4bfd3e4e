/*
 * Formats a millisecond timestamp as year-month-day and 24-hour time in the default time zone,
 * building a new formatter on each call.
 */
package com.alipay.mobile.security.faceauth.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getDateFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
