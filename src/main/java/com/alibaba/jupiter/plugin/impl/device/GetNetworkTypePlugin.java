/*
 * Reports the current connection to a web page as {"result": type}. The type is "wifi", "2G", "3G"
 * or "4G", or a mobile subtype's own name, or "none" when there is no usable connection.
 */
package com.alibaba.jupiter.plugin.impl.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 获取网络状态 <p>
 */
public class GetNetworkTypePlugin extends EGApiPlugin {

    public void execute(JSONObject object, IJSCallback callback) {

        // This stays "none" when there is no active network or it is not available.
        String netType = "none";

        // 检测网络状态
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo(); // get current active network info.

        if(networkInfo != null && networkInfo.isAvailable()) {
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "wifi";
            } else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subtypeName = networkInfo.getSubtypeName();
                // Mobile connections start as "3G". The listed 3G subtypes break and keep it, and
                // only the 2G, LTE and unknown cases change it.
                netType = "3G";

                switch(networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        // Older subtypes such as GPRS or EDGE are reported as "2G".
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                    // For a subtype code not listed above, the value stays "3G" when its name is
                    // TD-SCDMA, WCDMA or CDMA2000, in any letter case. Any other name is returned
                    // as it is.
                    default:
                        // 未知子类型：非3G制式时直接返回子类型名称
                        if (!subtypeName.equalsIgnoreCase("TD-SCDMA") &&
                                !subtypeName.equalsIgnoreCase("WCDMA") &&
                                !subtypeName.equalsIgnoreCase("CDMA2000")) {
                            netType = subtypeName;
                        }
                }
            } else {
                // An available network that is neither Wi-Fi nor mobile is reported as "none".
                netType = "none";
            }
        }

        System.out.println("getNetworkType" + netType);

        JSONObject json = new JSONObject();
        try {
            json.put("result", netType);
            callback.onSuccess(json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
    }


}
