package com.alibaba.gov.android.api.pbk;

/**
 * Base of the page-kit services.
 */
public interface IEPPBBaseService {
}
