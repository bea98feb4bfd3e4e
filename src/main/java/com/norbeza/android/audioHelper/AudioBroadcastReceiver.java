/*
 * Forwards every received broadcast, unchanged, to the one registered listener.
 */
package com.norbeza.android.audioHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Passes headset, Bluetooth and phone broadcasts on to the audio helper. */
public class AudioBroadcastReceiver extends BroadcastReceiver {
    public interface BroadCastLisnter {
        void OnMsg(Context context, Intent intent);
    }

    private BroadCastLisnter lisnter;

    public void setBroadCastLisnter(BroadCastLisnter lisnter) {
        this.lisnter = lisnter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts arriving before a listener is set are dropped.
        if (lisnter != null) {
            lisnter.OnMsg(context, intent);
        }
    }
}
