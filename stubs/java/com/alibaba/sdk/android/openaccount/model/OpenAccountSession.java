package com.alibaba.sdk.android.openaccount.model;

/**
 * Stand-in for the OpenAccount SDK's session. Scenario: 1 login, 2 registration, 3 password reset.
 */
public class OpenAccountSession {
    private final int mScenario;
    private final String mUserId;
    private final String mAuthorizationCode;

    public OpenAccountSession(int scenario, String userId, String authorizationCode) {
        mScenario = scenario;
        mUserId = userId;
        mAuthorizationCode = authorizationCode;
    }

    public int getScenario() {
        return mScenario;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }
}
