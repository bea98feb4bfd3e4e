/*
 * Provides the about-us service and names its module EPAboutUs for the base service class.
 */
package com.alibaba.about;

import com.alibaba.gov.android.eppbkit.EPPBBaseServiceImpl;

public class AboutUsServiceImpl extends EPPBBaseServiceImpl implements IAboutUsService {
    @Override
    public String moduleName() {
        return "EPAboutUs";
    }

}
