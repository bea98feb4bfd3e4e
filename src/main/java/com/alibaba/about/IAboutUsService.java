package com.alibaba.about;

import com.alibaba.gov.android.api.pbk.IEPPBBaseService;

/**
 * The about-us page of the page kit.
 */
public interface IAboutUsService extends IEPPBBaseService {
    void start();
}
