/*
 * Sets the identityVerifyConfig property in the identityverify group, the key
 * IdentityComponent.start requires.
 */
package com.alibaba.sdk.android.identityverify;

import com.alibaba.sdk.android.AlibabaSDK;

public class IdentityInit {
	/**
	 * 
	 * 提供给调用者，初始化配置
	 * 
	 */
	public final static void init() {
		AlibabaSDK.setProperty("identityverify", "identityVerifyConfig",
				"init identityverifyConfig");
	}

}
