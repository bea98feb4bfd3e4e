/*
 * Parses a status reply from a JSON string into status, level, URL, message and creation time.
 * There are two parse paths: the public constructor, and parseByGetStatusByUUIDAPI, which reads
 * different keys. Fields the chosen path does not read keep their defaults, and setters let
 * callers override values after parsing.
 */
package com.ali.money.shield.plugin.info;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityGetStatus {

	/**
	 * -1 remains only when data is null or cannot be parsed; with parsable JSON, optInt yields 0
	 * for a missing key.
	 */
	private int status = -1;
	private String level = null;
	private String url = null;
	private String data;
	private String message;
	private String gmtCreate;

	private IdentityGetStatus() {

	}

	public IdentityGetStatus(String data) {
		if (data != null) {
			// The raw text is kept even if parsing below fails.
			this.data = data;
			JSONObject json;
			try {
				json = new JSONObject(data);
				status = json.optInt("status");
				level = json.optString("level");
				url = json.optString("url");
				message = json.optString("message", "");
				gmtCreate = json.optString("gmtCreate", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStatus() {
		return status;
	}

	public String getLevel() {
		return level;
	}

	public String getUrl() {
		return url;
	}

	public void setMessage(String msg) {
		this.message = msg;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}

	/**
	 * Reads certStatus and comments instead of the constructor's keys. level and url stay null,
	 * and getData returns null because the raw text is not stored.
	 */
	public static IdentityGetStatus parseByGetStatusByUUIDAPI(String data) {
		IdentityGetStatus getStatus = new IdentityGetStatus();
		if (data != null) {
			JSONObject json;
			try {
				json = new JSONObject(data);
				getStatus.status = json.optInt("certStatus");
				getStatus.message = json.optString("comments", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getStatus;
	}
}
