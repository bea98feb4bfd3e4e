/*
 * Holds a version, an enable flag and a string map; the constructor sets version and enable to the
 * string "0", and the map stays null until setMap.
 */
package com.ali.hzplc.mbl.android.mdl;

import java.util.Map;

/**
 * 系统启动信息
 * 
 */
public class FlashMdl extends Mdl {

	// 系统启动版本号
	private String mVersion;

	// 是否启用
	private String mEnable;

	// Map数据
	private Map<String, String> mMap;

	public FlashMdl() {
		this.mVersion = "0";

		this.mEnable = "0";

	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	public String getEnable() {
		return mEnable;
	}

	public void setEnable(String enable) {
		this.mEnable = enable;
	}

	public Map<String, String> getMap() {
		return mMap;
	}

	public void setMap(Map<String, String> map) {
		this.mMap = map;
	}

}
