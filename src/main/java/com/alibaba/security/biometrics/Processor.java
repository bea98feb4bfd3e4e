package com.alibaba.security.biometrics;

/**
 * One way of handling an auth request. AuthContext hands itself to each processor and lets the
 * first whose canProcess accepts the request do it.
 */
public abstract class Processor {
    protected AuthContext authContext;
    protected AuthContext.AuthType authType;

    /** By default a processor takes the requests of its auth type. */
    protected boolean canProcess(AuthContext context) {
        return authType != null && context != null && context.getAuthType() == authType;
    }

    protected abstract boolean doProcess(AuthContext context);

    public AuthContext getAuthContext() {
        return authContext;
    }
}
