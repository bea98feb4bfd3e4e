package com.belvaren.jwztc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.gov.android.launch.manager.ModulePriorityManager;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;
import com.alibaba.gov.android.welcome.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesMainTabWithItsTabs() {
        Activity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity reached = AppDriver.follow(launcher, "立即开启", 10);
        assertTrue(reached instanceof MainTabActivity);
        assertTrue(AppDriver.visibleTexts(reached).containsAll(Arrays.asList("首页", "办事", "资讯", "消息", "我的")));
    }

    @Test
    public void modulesAreOrderedDependenciesFirst() {
        Set<String> modules = new LinkedHashSet<>(Arrays.asList(
                "com.alibaba.gov.android.skeleton.ZWSkeletonModule",
                "com.ali.zw.mvp.jupiter.module.JupiterModule",
                "com.alibaba.gov.android.login.ZWLoginModule",
                "com.belvaren.jwztc.module.AppInitServiceModule"));
        ModulePriorityManager.parseModuleWithPriority(modules);
        ArrayList<String> order = new ArrayList<>(modules);
        assertTrue(order.indexOf("com.belvaren.jwztc.module.AppInitServiceModule")
                < order.indexOf("com.alibaba.gov.android.skeleton.ZWSkeletonModule"));
        assertTrue(order.indexOf("com.alibaba.gov.android.login.ZWLoginModule")
                < order.indexOf("com.ali.zw.mvp.jupiter.module.JupiterModule"));
        assertEquals(4, order.size());
    }
}
