/*
 * Opens the map page for callers of IMapService, optionally behind a location permission request,
 * and pushes later parameter changes to it. Opening stores the MapParam and status listener in
 * MapParamHelper and then starts ZWMapActivity from the given activity. Updates travel separately
 * as sticky ZWMapEvent posts on the default EventBus.
 */
package com.alibaba.gov.android.location.service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.gov.android.api.location.IMapService;
import com.alibaba.gov.android.api.location.MapPageStatusListener;
import com.alibaba.gov.android.api.location.MapParam;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.permission.PermissionCallback;
import com.alibaba.gov.android.foundation.permission.PermissionHelper;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.location.activity.ZWMapActivity;
import com.alibaba.gov.android.location.event.ZWMapEvent;
import com.alibaba.gov.android.location.helper.MapParamHelper;

import org.greenrobot.eventbus.EventBus;

public class ZWMapService implements IMapService {

    /**
     * Lazily created shared instance via the nested holder class.
     */
    public static ZWMapService getInstance() {
        return ZWMapServiceHolder.sZWMapService;
    }

    @Override
    public void openMap(Activity activity, MapParam param) {
        // Delegates with a null status listener, which is then what gets stored in MapParamHelper.
        openMap(activity, param, null);
    }

    @Override
    public void openMap(Activity activity, MapParam param, MapPageStatusListener listener) {
        // Uses the foundation PermissionHelper, not the service-bus permission service; the page
        // opens only once both location permissions are granted.
        PermissionHelper.with(ApplicationAgent.getApplication())
                .permission(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }).callback(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                openMapInternal(activity, param, listener);
            }

            @Override
            public void shouldShowRational(String permission) {
                // A rationale prompt or a refusal shows the permission name as a toast, and the
                // map is not opened.
                ToastUtil.showToast(permission);
            }

            @Override
            public void onPermissionReject(String permission) {
                ToastUtil.showToast(permission);
            }
        }).request();
    }

    @Override
    public void openMapWithoutPermissionRequest(Activity activity, MapParam param) {
        openMapWithoutPermissionRequest(activity, param, null);
    }

    @Override
    public void openMapWithoutPermissionRequest(Activity activity, MapParam param, MapPageStatusListener listener) {
        // Skips any permission check, so the caller is expected to hold location access already.
        openMapInternal(activity, param, listener);
    }

    @Override
    public void updateMap(MapParam param) {
        ZWMapEvent zwMapEvent = new ZWMapEvent();
        zwMapEvent.mapParam = param;
        // Sticky posting keeps the latest event in EventBus, so a subscriber registered after this
        // call still receives it. Each call replaces the previous sticky event of this type.
        EventBus.getDefault().postSticky(zwMapEvent);
    }

    private void openMapInternal(Activity activity, MapParam param, MapPageStatusListener listener) {
        // Param and listener are stored before the activity starts, replacing any from an earlier
        // open, and stay stored even when activity is null.
        MapParamHelper.setMapParam(param);
        MapParamHelper.setMapPageStatusListener(listener);
        checkLocationStatus(activity);
    }

    private void checkLocationStatus(Activity activity) {
        // Forwards straight to opening the page; nothing here inspects location settings.
        openMapWithLocation(activity);
    }

    private void openMapWithLocation(Activity activity) {
        // A null activity opens nothing, though the parameters were already stored.
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, ZWMapActivity.class);
            activity.startActivity(intent);
        }
    }

    private static class ZWMapServiceHolder {
        private final static ZWMapService sZWMapService = new ZWMapService();
    }
}
