/*
 * Share channel, looked up by type through IShareFactoryService; share sends the ShareBuilder's
 * content.
 */
package com.alibaba.gov.android.api.share;

import android.app.Activity;

/**
 * One share channel.
 */
public interface IShareService {
    void share(Activity activity, ShareBuilder builder);
}
