package com.alibaba.security.biometrics.auth.params;

import android.os.Bundle;

/**
 * Builds the parameter Bundle of a face auth request (keys read by the processors and screens).
 */
public class FaceParamsHelper {
    private final Bundle params = new Bundle();

    /** Action liveness (K_ACTION_T 0) of SDK type 1, with the guide page and sound on. */
    public void initDefault() {
        params.putInt("SDK_TYPE", 1);
        params.putInt("K_ACTION_T", 0);
        params.putBoolean("K_FACEDETECT_ONLY", false);
        params.putBoolean("STEP_NAV", true);
        params.putBoolean("K_SOUNDON", true);
    }

    public void setNavEnable(boolean enable) {
        params.putBoolean("STEP_NAV", enable);
    }

    public void setSDKType(int type) {
        params.putInt("SDK_TYPE", type);
    }

    public Bundle buildParams() {
        return new Bundle(params);
    }
}
