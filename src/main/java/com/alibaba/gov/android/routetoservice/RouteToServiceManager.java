/*
 * Keeps one process-wide map from route string to service object. Registering the same route again
 * replaces the earlier service.
 */
package com.alibaba.gov.android.routetoservice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds page routes (such as jcss://homePage) to the services that provide their pages.
 */
public class RouteToServiceManager {
    private static final RouteToServiceManager INSTANCE = new RouteToServiceManager();

    private final Map<String, Object> mRouteServices = new ConcurrentHashMap<>();

    public static RouteToServiceManager getInstance() {
        return INSTANCE;
    }

    public void registerServiceWithRoute(String route, Object service) {
        mRouteServices.put(route, service);
    }

    public Object getServiceByRoute(String route) {
        // ConcurrentHashMap rejects null keys, so a null route is answered with null here instead
        // of throwing. An unregistered route also gives null.
        return route == null ? null : mRouteServices.get(route);
    }
}
