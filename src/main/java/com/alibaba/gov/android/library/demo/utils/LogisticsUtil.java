/*
 * Static helpers for a logistics map demo. They build route overlay options, turn navigation paths
 * into text lines, convert dp to pixels and round-trip Parcelables through Base64 strings. They
 * also format timestamps and build size-styled distance and duration text. formatTime produces an
 * HH:MM:SS string and formatTimeFontSize turns such a string into hour and minute parts, with
 * padTwoDigits and buildSpannable building those parts. No per-call state is kept in fields.
 */
package com.alibaba.gov.android.library.demo.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.TypedValue;

import com.alibaba.gov.android.library.demo.R;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.logistics.model.NaviPathInfo;
import com.amap.logistics.model.RouteOverlayOptions;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class LogisticsUtil {
    /**
     * Metres per kilometre as a double, so formatDisFontSize compares and divides in floating
     * point.
     */
    public static double KM = 1 * 1000;
    private static String emptyTimeHour = "0";
    /**
     * Values below this get one leading "0" in padTwoDigits.
     */
    private static int MIN_MINUTE = 10;
    private static int maxTimeLen = 2;

    private static final String STR_NULL = "NULL";
    private static String emptyTime = "00";

    /**
     * 创建线路覆盖物的显示选项
     */
    public static RouteOverlayOptions createRouteOverlayOptions(Context context) {
        RouteOverlayOptions overlayOptions = new RouteOverlayOptions();
        // 设置移动描点的图标
        overlayOptions.carIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_trunk));
        // 22 dp converted for the current screen density, e.g. 66 px at density 3.0.
        overlayOptions.routeLineWidth(dp2px(context, 22));
        // 线路的原点
        overlayOptions.startPointIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start));
        // 线路的终点
        overlayOptions.endPointIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end));
        // 设置上下左右与边界的间距
        overlayOptions.margin(100, 300, 200, 100);
        return overlayOptions;
    }

    public static String[] formatRouteInfos(List<NaviPathInfo> list) {
        // Null or empty input yields null rather than an empty array; otherwise there is one
        // string per path, in list order.
        if (list == null || list.size() == 0) {
            return null;
        }
        final int count = list.size();
        String[] formatInfos = new String[count];
        final String string = "";
        for (int i = 0; i < count; i++) {
            NaviPathInfo pathInfo = list.get(i);
            formatInfos[i] = string + forRouteInfo(pathInfo);
        }
        return formatInfos;
    }

    private static String forRouteInfo(NaviPathInfo pathInfo) {
        // 单位m
        String msg = "ID: " + pathInfo.getRouteId()
                + " | 里程：" + (pathInfo.getDistance() / 1000.0) + "KM"
                // 单位s
                + " | 时长：" + (pathInfo.getEstimatedTime() / 60) + " 分";
        return "" + msg;
    }

    public static String generateOrderId() {
        String appendSymbol = "P";
        // P followed by the current epoch milliseconds.
        return appendSymbol + System.currentTimeMillis();
    }

    /**
     * 根据手机的分辨率从dp转成成px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, int dpValue) {
        // Zero returns at once; a null context returns the dp value unchanged, and a failure in
        // applyDimension keeps that value too. The cast truncates the float result.
        if (dpValue == 0) {
            return 0;
        }
        if (context == null) {
            return dpValue;
        }
        int px = dpValue;
        try {
            px = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dpValue,
                    context.getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return px;
    }

    /**
     * 序列化Parcelable对象
     *
     * @param parcelable
     * @return 序列化之后的对象内容
     */
    public static String parcelable2String(Parcelable parcelable) {
        try {
            // Marshalls the parcel to raw bytes and Base64-encodes them with DEFAULT flags, which
            // insert line breaks; any Throwable, a null argument included, yields null.
            Parcel parcel = Parcel.obtain();
            parcelable.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            parcel.recycle();
            return new String(Base64.encode(bytes, Base64.DEFAULT), "utf-8");
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 反序列化生成对象
     *
     * @param parcelStr
     * @return
     */
    public static <T extends Parcelable> T string2Parcelable(String parcelStr,
                                                             Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            // Expects a string from parcelable2String and the creator for the same type. Failures
            // return null, and the finally block recycles the parcel on every path.
            byte[] bytes = Base64.decode(parcelStr.getBytes("utf-8"), Base64.DEFAULT);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);// 重置初始位置
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public static String formatUTC(long timestamp, String format) {
        // An empty or null pattern falls back to the full date-time form, and an invalid one
        // leaves sdf null so the method returns NULL. A timestamp of zero or less is replaced by
        // the current time.
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat(format, Locale.CHINA);
            sdf.applyPattern(format);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (timestamp <= 0) {
            timestamp = System.currentTimeMillis();
        }
        return sdf == null ? STR_NULL : sdf.format(timestamp);
    }

    public static SpannableStringBuilder formatDisFontSize(int distance,
                                                           int numbersdp, int transdp) {
        String showDis;
        // Under 1000 the value is shown as whole metres.
        if(distance < KM) {
            showDis = distance + "";
            return buildSpannable(showDis, numbersdp, "米", transdp);
        }else {
            // 截断到百米后换算为公里，整数时不显示小数
            double roundDis = (distance / 100) * 100;
            // Example: 1250 becomes 1200 through integer division, then 1.2; 2000 gives 2.0, which
            // equals its int and is shown as 2.
            double viewDis = roundDis / KM;
            int result = (int) viewDis;
            showDis = viewDis == result ? result + "" : viewDis + "";
            return buildSpannable(showDis, numbersdp, "公里", transdp);
        }
    }

    /**
     * 将 时:分:秒 格式的时间转为如 1小时20分钟 的样式
     */
    public static SpannableStringBuilder formatTimeFontSize(String time,
                                                            int numbersdp, int transdp) {
        if (time == null) {
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableStringBuilder ssbMin = new SpannableStringBuilder();
        // Needs at least three colon-separated parts, since fewer give an empty builder; the
        // seconds part is never shown. Example: 01:05:30 becomes 1 hour 5 minutes, and an hour or
        // minute part equal to 00 is left out.
        String[] hourMins = time.split(":");
        if (hourMins.length > maxTimeLen) {
            if (!emptyTime.equals(hourMins[0])) {
                if (hourMins[0].contains(emptyTimeHour)) {
                    // 去掉小时的前导0
                    int zeroIndex = hourMins[0].indexOf(emptyTimeHour);
                    int start;
                    String hours;
                    // Only a zero in first position is stripped, so 01 becomes 1 but 10 stays 10.
                    if (zeroIndex == 0 && (start = zeroIndex + 1) < hourMins[0].length()) {
                        hours = hourMins[0].substring(start);
                    } else {
                        hours = hourMins[0];
                    }
                    ssb = buildSpannable(hours, numbersdp, "小时", transdp);
                } else {
                    ssb = buildSpannable(hourMins[0], numbersdp, "小时", transdp);
                }
            }
            if (!emptyTime.equals(hourMins[1])) {
                if (hourMins[1].contains(emptyTimeHour)) {
                    // For 05 the first zero is at index 0 and 5 remains; for 10 or 20, start
                    // reaches the length and the value is kept whole.
                    int start = hourMins[1].indexOf("0") + 1;
                    String mins = start < hourMins[1].length() ? hourMins[1].substring(start) : hourMins[1];
                    ssbMin = buildSpannable(mins, numbersdp, "分钟", transdp);
                } else {
                    ssbMin = buildSpannable(hourMins[1], numbersdp, "分钟", transdp);
                }
            }
        }
        // Hours then minutes; either part can be empty.
        return ssb.append(ssbMin);
    }

    /**
     * Both sizes are in dp because the spans are built with dip set to true. numberText takes numberSize
     * and unitText takes transtionSize.
     */
    public static SpannableStringBuilder buildSpannable(String numberText, int numberSize, String unitText,
                                                        int transtionSize) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(numberText);
        ssb.setSpan(new AbsoluteSizeSpan(numberSize, true), 0, numberText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(unitText);
        // The second span runs from the end of the number to the end of the builder, so it covers
        // only the unit text.
        ssb.setSpan(new AbsoluteSizeSpan(transtionSize, true), numberText.length(),
                ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static String formatTime(int seconds) {
        // The sign is dropped, so negative durations format like positive ones.
        seconds = Math.abs(seconds);
        StringBuilder hourStr = new StringBuilder();
        // Adding 59 lets a remainder within 59 seconds of a full hour count toward the hour
        // figure.
        int hour = (seconds + 59) / 3600;
        if (hour == 0) {
            hourStr.append(emptyTime + ":");
        }
        if (hour > 0) {
            hourStr.append(padTwoDigits(hour) + ":");
        }
        // Example: 3725 gives hour 1, remain 125, minutes (125 + 59) / 60 = 3 and seconds 5, so
        // 01:03:05; 0 gives 00:00:00.
        int remain = seconds % 3600;
        // 不足一分钟的秒数按一分钟计
        int minutes = ((remain + 59) / 60) % 60;
        hourStr.append(padTwoDigits(minutes) + ":"
                + padTwoDigits(remain % 60));
        return hourStr.toString();
    }

    private static String padTwoDigits(int time) {
        String timeStr;
        // E.g. 7 becomes 07, while 12 stays 12.
        if (time < MIN_MINUTE) {
            timeStr = emptyTimeHour + time;
        } else {
            timeStr = time + "";
        }
        return timeStr;
    }
}
