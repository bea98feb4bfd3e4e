// Stand-in for the Tesseract page SDK (closed, not served): the view engine, which holds the page's services by type.
package com.alibaba.android.tesseract.container.vfw.core;

import java.util.HashMap;
import java.util.Map;

public class ViewEngine {
    private final Map<Class<?>, Object> services = new HashMap<>();

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        return (T) services.get(type);
    }
}
