package com.alibaba.gov.android.api.jupiter.provider;

import java.util.List;

/**
 * Providers of the H5 container by type, in the order registered.
 */
public interface IJupiterProviderService {
    void registerProvider(String type, IJupiterProvider provider);

    /** null when none is registered under the type. */
    List<IJupiterProvider> getProvider(String type);
}
