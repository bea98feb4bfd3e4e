/*
 * Starts push messaging; it takes the Application, not an activity context.
 */
package com.alibaba.gov.android.api.push;

import android.app.Application;

public interface IPushService {
    void initPush(Application context);
}
