package com.norbeza.android.SreenRecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The stop button of the recording notification: stops the recording service. */
public class IKNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, IKScreenRecordService.class));
    }
}
