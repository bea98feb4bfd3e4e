/*
 * Lists the permissions the app's manifest requests that have the dangerous protection level and
 * are not granted yet. It reads the package's requested permissions through PackageManager and
 * checks each one against the Application context. The array is built fresh on every call, in
 * manifest order, and is empty when nothing is missing or the package lookup fails.
 */
package com.alibaba.gov.android.foundation.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.content.ContextCompat;

import com.alibaba.gov.android.foundation.ApplicationAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the manifest asks for that are not granted yet.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public String[] getPermissions() {
        // Needs ApplicationAgent to hold the Application already, since the package manager and
        // the permission checks both come from it.
        Context context = ApplicationAgent.getApplication();
        PackageManager pm = context.getPackageManager();
        List<String> result = new ArrayList<>();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests no permissions, which gives
            // an empty result.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    PermissionInfo permissionInfo;
                    try {
                        // A requested name the system does not know is skipped rather than
                        // reported.
                        permissionInfo = pm.getPermissionInfo(permission, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    // Masking with PROTECTION_MASK_BASE drops the flag bits, so a dangerous
                    // permission that carries extra flags still matches, while normal and
                    // signature permissions are never listed.
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                            && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        result.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
        return result.toArray(new String[0]);
    }
}
