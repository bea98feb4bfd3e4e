/*
 * Receives status codes as the e-ID opening flow goes on.
 */
package com.alibaba.gov.android.api.external.netcard;

public interface OpenStatusCallback {

    void openStatus(int status);
}
