package com.alibaba.security.biometrics.build;

import android.os.Bundle;

/**
 * The parameters a face screen runs with (getBundle) and what it hands back (getResult).
 */
public class AuthParams {
    private final Bundle bundle = new Bundle();
    private final Bundle result = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle getResult() {
        return result;
    }
}
