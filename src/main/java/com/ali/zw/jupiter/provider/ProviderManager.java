package com.ali.zw.jupiter.provider;

import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProviderService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The H5 container's providers by type, in the order registered.
 */
public class ProviderManager implements IJupiterProviderService {
    private static final ProviderManager INSTANCE = new ProviderManager();

    private final Map<String, List<IJupiterProvider>> mProviders = new ConcurrentHashMap<>();

    public static ProviderManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerProvider(String type, IJupiterProvider provider) {
        List<IJupiterProvider> list = mProviders.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mProviders.put(type, list);
        }
        // One provider of a class per type: registering it again (the app started again) replaces it.
        for (IJupiterProvider old : list) {
            if (old.getClass() == provider.getClass()) {
                list.remove(old);
            }
        }
        list.add(provider);
    }

    @Override
    public List<IJupiterProvider> getProvider(String type) {
        return mProviders.get(type);
    }
}
