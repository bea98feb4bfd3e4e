package com.alibaba.gov.android.api.jupiter.provider;

/**
 * Something other modules give the H5 container, registered under a type.
 */
public interface IJupiterProvider {
}
