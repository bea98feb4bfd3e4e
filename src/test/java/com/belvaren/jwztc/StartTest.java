/*
 * Tests the launch chain that starts at SplashActivity. A setup step before each test defines
 * every permission the app's manifest requests in Robolectric's package manager. Location and
 * external storage are dangerous and the rest are normal, so a runtime permission request behaves
 * as it would on a device. The tests then let AppDriver.follow walk through the screens, answering
 * permission requests and pressing the guide's "立即开启" button. They assert the screen reached, the
 * granted location permission, and that a second start skips the guide. Separate tests check that
 * denying the permissions still leads to the guide, and that ModulePriorityManager puts
 * dependencies ahead of their dependents.
 */
package com.belvaren.jwztc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.alibaba.gov.android.guide.activity.GuideActivity;
import com.alibaba.gov.android.launch.manager.ModulePriorityManager;
import com.alibaba.gov.android.privacy.service.permission.PermissionActivity;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;
import com.alibaba.gov.android.welcome.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric's package manager holds no platform permissions: define those the manifest asks
     * for as a device's platform does (location and storage dangerous, the rest not).
     */
    @Before
    public void platformPermissions() throws Exception {
        // These three become dangerous; every other requested permission is registered as normal.
        List<String> dangerous = Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageManager pm = AppDriver.app().getPackageManager();
        // Reads the permissions requested by the app's own package and registers a PermissionInfo
        // for each one.
        for (String name : pm.getPackageInfo(AppDriver.app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            // Only dangerous permissions need the runtime grant that the launch chain asks for.
            info.protectionLevel = dangerous.contains(name) ? PermissionInfo.PROTECTION_DANGEROUS : PermissionInfo.PROTECTION_NORMAL;
            shadowOf(pm).addPermissionInfo(info);
        }
    }

    @Test
    public void launcherReachesMainTabWithItsTabs() {
        Activity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 10 steps, each idling 3 s, answering any permission request, and pressing "立即开启"
        // when no new screen opened.
        Activity reached = AppDriver.follow(launcher, "立即开启", 10);
        assertTrue(reached instanceof MainTabActivity);
        // Granted only by answering the launch chain's permission request.
        assertEquals(PackageManager.PERMISSION_GRANTED, AppDriver.app().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(AppDriver.visibleTexts(reached).containsAll(Arrays.asList("首页", "办事", "资讯", "消息", "我的")));
    }

    @Test
    public void secondStartSkipsTheGuide() {
        // The first full run, within the same test, is what the second launch must remember.
        AppDriver.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), "立即开启", 10);
        Activity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No guide button is pressed this time: a guide page would stay.
        assertTrue(AppDriver.follow(launcher, null, 10) instanceof MainTabActivity);
    }

    @Test
    public void deniedPermissionsStillLeadToTheGuide() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Opens the first screen the splash starts; after 3 s that screen starts the permission
        // screen.
        AppDriver.openNextStarted();
        AppDriver.idle(3000);
        Activity asking = AppDriver.openNextStarted();
        assertTrue(asking instanceof PermissionActivity);
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Every requested permission is answered as denied.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // The permission screen closes itself even when everything is denied.
        assertTrue(asking.isFinishing());
        AppDriver.idle(500);
        // Half a second later the guide screen is started.
        assertTrue(AppDriver.openNextStarted() instanceof GuideActivity);
    }

    @Test
    public void modulesAreOrderedDependenciesFirst() {
        // The same set is read after the call, so parseModuleWithPriority must reorder it in
        // place.
        Set<String> modules = new LinkedHashSet<>(Arrays.asList(
                "com.alibaba.gov.android.skeleton.ZWSkeletonModule",
                "com.ali.zw.mvp.jupiter.module.JupiterModule",
                "com.alibaba.gov.android.login.ZWLoginModule",
                "com.belvaren.jwztc.module.AppInitServiceModule"));
        ModulePriorityManager.parseModuleWithPriority(modules);
        ArrayList<String> order = new ArrayList<>(modules);
        // App init must come before the skeleton module, and login before the jupiter module.
        assertTrue(order.indexOf("com.belvaren.jwztc.module.AppInitServiceModule")
                < order.indexOf("com.alibaba.gov.android.skeleton.ZWSkeletonModule"));
        assertTrue(order.indexOf("com.alibaba.gov.android.login.ZWLoginModule")
                < order.indexOf("com.ali.zw.mvp.jupiter.module.JupiterModule"));
        // A size of 4 shows that no module was dropped or added.
        assertEquals(4, order.size());
    }
}
