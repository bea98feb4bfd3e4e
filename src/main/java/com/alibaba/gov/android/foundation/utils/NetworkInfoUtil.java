/*
 * Classifies the active network into one of the four int constants, using ConnectivityManager's
 * active NetworkInfo from the Application in ApplicationAgent.
 */
package com.alibaba.gov.android.foundation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class NetworkInfoUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * The active connection: 0 none, 1 Wi-Fi, 2 mobile, 3 other.
     */
    public static int getNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationAgent.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, or no active network, leads to NETWORK_NONE below.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected yet counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any type other than Wi-Fi or mobile, such as Ethernet, is reported as NETWORK_OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_OTHER;
    }
}
