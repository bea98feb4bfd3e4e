/*
 * Keeps one process-wide map from name to service object. Registering under an existing name
 * replaces the earlier service, and looking up an unknown name returns null.
 */
package com.alibaba.gov.android.servicebus.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service bus: services are registered and looked up under their interface's class name.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<String, Object> mServices = new ConcurrentHashMap<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void registerService(String name, Object service) {
        mServices.put(name, service);
    }

    public void unRegisterService(String name) {
        mServices.remove(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(String name) {
        // The cast is unchecked, so asking for the wrong type fails only where the caller uses the
        // result, with a ClassCastException.
        return (T) mServices.get(name);
    }
}
