/*
 * Gets the device's position for a web page. It first asks for fine location permission through
 * PermissionProposer. Once permission is granted, requestLocation starts the location service, and
 * its listener turns the result map into numbers and strings. handleResult then passes the
 * coordinates through GPSUtil.gcj02_To_Gps84 and returns them with the address fields. Failure
 * codes are 6 for denied permission, 5 for a missing service, and 1 for an empty result or a JSON
 * error.
 */
package com.alibaba.jupiter.plugin.impl.device;

import android.Manifest;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.location.ILocationListener;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.framework.permission.PermissionProposer;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.tools.GPSUtil;

import java.util.Map;

/**
 * 获取经纬度 <br/><br/>
 */
public class GetLocationPlugin extends EGApiPlugin {

    @Override
    public void execute(final JSONObject param, final IJSCallback callback) {
        try {
            // The location request runs only from the grant callback, so the service is never
            // started without the permission.
            PermissionProposer.buildPermissionTask(mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                    .setTaskOnPermissionGranted(new Runnable() {
                        @Override
                        public void run() {
                            requestLocation(param, callback);
                        }
                    }).setTaskOnPermissionDenied(new Runnable() {
                @Override
                public void run() {
                    GLog.e("JupiterPlugin", "permissionDenied");
                    // When permission is denied, the page gets error code 6, and no location is
                    // attempted.
                    callback.onFailure(6, "应用权限不足 ACCESS_FINE_LOCATION");
                }
            }).execute();

        } catch (Exception e) {
            // This only catches errors raised while building or starting the permission task.
            // Errors inside the later callbacks are not caught here.
            GLog.e("JupiterPlugin", Log.getStackTraceString(e));
            callback.onFailure(e.getMessage());
        }
    }

    private void requestLocation(final JSONObject param, final IJSCallback callback) {
        ILocationService locationService = (ILocationService)ServiceManager.getInstance().getService(ILocationService.class.getName());

        // Without a registered location service the call stops here with code 5.
        if (locationService == null) {
            GLog.e("JupiterPlugin", "locationService is null");
            callback.onFailure(5, "服务未初始化：locationService为空。");
            return;
        }

        locationService.startLocation(new ILocationListener() {
            public void onLocationChanged(Map<String, Object> map) {
                // A null or empty map is treated as a failed fix, with code 1.
                if (map == null || map.isEmpty()) {
                    callback.onFailure(1, "定位SDK获取定位失败");
                } else {
                    // String.valueOf turns a missing entry into the text "null", so absent address
                    // fields reach the page as "null" rather than as empty.
                    String addr = String.valueOf(map.get("address"));
                    String cityName = String.valueOf(map.get("city"));
                    String region = String.valueOf(map.get("district"));
                    String townCode = String.valueOf(map.get("adCode"));
                    // The coordinates go through String.valueOf, so a missing value becomes
                    // "null". parseDouble then throws NumberFormatException, and this listener
                    // does not catch it.
                    double latitude = Double.parseDouble(String.valueOf(map.get("latitude")));
                    double longitude = Double.parseDouble(String.valueOf(map.get("longitude")));
                    handleResult(latitude, longitude, addr, cityName, region, townCode, callback);
                }
            }

            // Status changes of the location services are ignored. Only onLocationChanged answers
            // the page.
            public void onLocationServicesStatusChanged(boolean status) {
            }
        });
    }


    private void handleResult(double latitude, double longitude, String addr, String cityName, String region, String townCode, IJSCallback callback) {
        JSONObject json = new JSONObject();
        // The converted pair is read with the latitude at index 0 and the longitude at index 1, as
        // the puts below show.
        double[] target = GPSUtil.gcj02_To_Gps84(latitude,longitude);

        try {
            json.put("latitude", target[0]);
            json.put("longitude", target[1]);
            json.put("detailAddress", addr);
            json.put("cityName", cityName);
            json.put("region", region);
            json.put("townCode", townCode);
            callback.onSuccess(json);
        } catch (JSONException exc) {
            // Any JSON error while filling the result is reported as code 1.
            callback.onFailure(1, "未知错误");
        }
    }

}
