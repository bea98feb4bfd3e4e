/*
 * Message codes for missing configuration at start and for an empty RPC response.
 */
package com.alibaba.sdk.android.identityverify;

public class IdentityPluginMessageConstants {
	
	/**
	 * 无效的 baseUrl 导致的错误
	 */
	public static final int INVALID_BASE_URL_EXCEPTION = 99999;
	
	/**
	 * Rpc返回空值
	 */
    public static final int INVALID_RESPONSE_IS_NULL = 100000; 
	
}
