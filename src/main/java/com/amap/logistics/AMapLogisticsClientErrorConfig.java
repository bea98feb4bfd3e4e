/*
 * Maps the client error codes declared here to Chinese messages. The static block fills the map
 * once when the class loads, and getErrorDetail only reads it.
 */
package com.amap.logistics;

import java.util.HashMap;
import java.util.Map;

public class AMapLogisticsClientErrorConfig {

	public final static int AMAP_LOGISTICS_CLIENT_ERROR_CALCULATEROUTE_FAILED = 1001;
	public final static int AMAP_LOGISTICS_CLIENT_ERROR_NO_ORDERID = 1002;
	public final static int AMAP_LOGISTICS_CLIENT_ERROR_REQUEST_FAILED = 1003;
	public final static int AMAP_LOGISTICS_CLIENT_ERROR_CHANGE_NAVI_MODE_FAILED = 1004;
	public final static int AMAP_LOGISTICS_CLIENT_ERROR_CHANGE_NAVI_MODE_SUCCESS = 1005;

	private static Map<Integer, String> errorMessages = new HashMap<Integer, String>();
	static {

		errorMessages.put(AMAP_LOGISTICS_CLIENT_ERROR_REQUEST_FAILED, "网络问题请求失败");
		errorMessages.put(AMAP_LOGISTICS_CLIENT_ERROR_NO_ORDERID, "请求的订单不存在");
		errorMessages.put(AMAP_LOGISTICS_CLIENT_ERROR_CALCULATEROUTE_FAILED, "算路失败");
		errorMessages.put(AMAP_LOGISTICS_CLIENT_ERROR_CHANGE_NAVI_MODE_FAILED, "切换到导航模式失败");

	}
	
	public static String getErrorDetail(int code){
		// An unmapped code returns null from Map.get. That includes 1005
		// (CHANGE_NAVI_MODE_SUCCESS), which the static block never adds.
		return errorMessages.get(code);
	}
}
