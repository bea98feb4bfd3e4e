package com.belvaren.jwztc.common;

import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.belvaren.jwztc.route.data.LocalRouter;

/**
 * The app's own start, before its tabs are registered.
 */
public class AppInitHelper {
    public static void init() {
        // The local router starts empty; pages register their providers on it as they show.
        LocalRouter.getInstance().init(ApplicationAgent.getApplication());
    }
}
