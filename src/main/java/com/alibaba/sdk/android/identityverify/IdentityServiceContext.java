/*
 * Static, so one AppContext is shared by every reader in the process.
 */
package com.alibaba.sdk.android.identityverify;

import com.alibaba.sdk.android.app.AppContext;

public class IdentityServiceContext {
	/**
     * 安全组件请求上下文
     */
    public static AppContext appContext;
}
