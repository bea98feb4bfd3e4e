/*
 * Forwards each call-state change to the registered callback after the platform's own handling;
 * the phone number is not passed on.
 */
package com.norbeza.android.audioHelper;

import android.telephony.PhoneStateListener;

/** Passes the phone's call state (TelephonyManager.CALL_STATE_*) on to the audio helper. */
public class MyPhoneStateListener extends PhoneStateListener {
    public interface phoneStatusCallback {
        void phoneStatus(int status);
    }

    private phoneStatusCallback callback;

    public void setMphoneStatusCallback(phoneStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // A change that arrives while no callback is set is lost, not replayed later.
        if (callback != null) {
            callback.phoneStatus(state);
        }
    }
}
