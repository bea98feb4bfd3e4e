/*
 * Opens the app's guide page, taking no arguments and giving no result.
 */
package com.alibaba.gov.android.api.guide;

public interface IGuideService {
    void openGuidePage();
}
