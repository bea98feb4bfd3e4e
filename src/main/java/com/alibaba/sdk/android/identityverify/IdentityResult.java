/*
 * Result passed to IdentityResultCallback: a status code, message and raw JSON data string, with
 * factory methods filling the fields.
 */
package com.alibaba.sdk.android.identityverify;

import com.alibaba.sdk.android.ResultCode;

/**
 * 交易身份认证 接口调用返回结果
 */
public class IdentityResult {
	/**
	 * 
	 * 响应状态码
	 * */
	public int code;
	
	/**
	 * 
	 * 响应状态码描述
	 * */
	public String message;
	
	/**
	 * 
	 * 响应数据，JSON格式
	 * */
	public String data;
	
	public IdentityResult() {
	}
	
	public IdentityResult(int code, String msg, String data) {
		super();
		this.code = code;
		this.message = msg;
		this.data = data;
	}
	
	public static IdentityResult result(String data) {
		// Success code with no message, the data kept as given.
		return result(ResultCode.SUCCESS.code, null, data);
	}
	
	public static IdentityResult result(int code, String msg, String data) {
		return new IdentityResult(code, msg, data);
	}
	
	public static IdentityResult result(int code, String msg) {
		return result(code, msg, null);
	}
	
	/**
	 * Copies code and message only; data is dropped.
	 */
	public static IdentityResult result(IdentityResult raw) {
		return result(raw.code, raw.message);
	}
	
	/**
	 * Any code below 1000 counts as success, negatives included: 0 and 999 pass, while 1000 and
	 * the 10000-range business codes fail.
	 */
	public boolean isSuccess() {
		if (code < 1000) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		return "Result [code=" + code + ", message=" + message + ", data=" + data + "]";
	}
}
