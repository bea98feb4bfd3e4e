/*
 * Registers five route strings with RouteToServiceManager, each bound to a new tab page provider
 * object, so that other code can find a tab page by route instead of by class. registerService has
 * to run before any of these routes is looked up.
 */
package com.belvaren.jwztc.tab;

import com.alibaba.gov.android.routetoservice.RouteToServiceManager;
import com.belvaren.jwztc.tab.fragments.impl.HomeFragment;
import com.belvaren.jwztc.tab.fragments.impl.MeFragmentService;
import com.belvaren.jwztc.tab.fragments.impl.MsgFragment;
import com.belvaren.jwztc.tab.fragments.impl.ZhelibanFragment;
import com.belvaren.jwztc.tab.fragments.impl.ZixunFragment;

public class TabFragmentServiceHelper {

    /**
     * Each call builds new provider instances. The route names do not match the class names
     * (myPage goes to MeFragmentService, banshi to ZhelibanFragment), so any lookup must use the
     * route string.
     */
    public static void registerService(){
        RouteToServiceManager.getInstance().registerServiceWithRoute("jcss://homePage", new HomeFragment());
        RouteToServiceManager.getInstance().registerServiceWithRoute("jcss://msgPage", new MsgFragment());
        RouteToServiceManager.getInstance().registerServiceWithRoute("jcss://myPage", new MeFragmentService());
        RouteToServiceManager.getInstance().registerServiceWithRoute("jcss://zixun", new ZixunFragment());
        RouteToServiceManager.getInstance().registerServiceWithRoute("jcss://banshi", new ZhelibanFragment());
    }
}
