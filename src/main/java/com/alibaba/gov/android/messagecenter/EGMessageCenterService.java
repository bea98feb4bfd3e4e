/*
 * Implements the message-center service by handing out a fresh MessageCenterFragment on each
 * request or by launching MessageCenterActivity.
 */
package com.alibaba.gov.android.messagecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.gov.android.api.messagecenter.IEGMessageCenterService;

public class EGMessageCenterService implements IEGMessageCenterService {
    @Override
    public Fragment getMessageCenterFragment(Context context) {
        return new MessageCenterFragment();
    }

    @Override
    public void showMessageCenter(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
