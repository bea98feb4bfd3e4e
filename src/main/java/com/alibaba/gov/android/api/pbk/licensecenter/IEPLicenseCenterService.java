/*
 * Page-kit service that opens the license centre, optionally at a given page URI.
 */
package com.alibaba.gov.android.api.pbk.licensecenter;

import com.alibaba.gov.android.api.pbk.IEPPBBaseService;

public interface IEPLicenseCenterService extends IEPPBBaseService {
    void start();

    void start(String pageUri);
}
