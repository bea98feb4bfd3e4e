/*
 * Gives the message center as a support Fragment to embed, or shows it directly.
 */
package com.alibaba.gov.android.api.messagecenter;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface IEGMessageCenterService {
    Fragment getMessageCenterFragment(Context context);

    void showMessageCenter(Context context);
}
