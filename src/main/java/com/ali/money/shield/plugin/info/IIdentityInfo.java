/*
 * Contract for objects that fill their own fields from a JSON object through parse.
 */
package com.ali.money.shield.plugin.info;

import org.json.JSONObject;

public interface IIdentityInfo {
	public void parse(JSONObject data);
}
