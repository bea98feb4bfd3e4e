/*
 * Module hook that runs startup work when the module loads. It performs general app init,
 * registers the tab service, sets up the HTTP client and applies release-mode config. It then
 * caches the screen's metrics in DensityUtil's static fields for later layout maths. The unload
 * and lazy-load hooks do nothing.
 */
package com.belvaren.jwztc.module;

import android.util.DisplayMetrics;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.belvaren.jwztc.common.AppInitHelper;
import com.belvaren.jwztc.config.GlobalConfig;
import com.belvaren.jwztc.network.http.HttpUtil;
import com.belvaren.jwztc.tab.TabFragmentServiceHelper;
import com.belvaren.jwztc.utils.DensityUtil;

public class AppInitServiceModule implements IModuleService {
    @Override
    public void loadModule() {
        AppInitHelper.init();
        TabFragmentServiceHelper.registerService();
        HttpUtil.getInstance().init(ApplicationAgent.getApplication(),false,60L,60L,true);
        // Passing false selects the release server. This has to run before BaseUrl is first used,
        // since its addresses are fixed from HTTP when that class initializes.
        GlobalConfig.initConfig(false);

        DisplayMetrics metrics = ApplicationAgent.getApplication().getResources().getDisplayMetrics();
        DensityUtil.density = metrics.density;
        DensityUtil.densityDPI = metrics.densityDpi;
        DensityUtil.screenWidthPx = metrics.widthPixels;
        DensityUtil.screenhightPx = metrics.heightPixels;
        // Dip sizes are converted by px2dip from the same raw pixel counts stored just above.
        DensityUtil.screenWidthDip = DensityUtil.px2dip(ApplicationAgent.getApplication(),metrics.widthPixels);
        DensityUtil.screenHightDip = DensityUtil.px2dip(ApplicationAgent.getApplication(),metrics.heightPixels);
    }

    @Override
    public void unloadModule() {

    }

    @Override
    public void loadModuleLazy() {

    }
}
