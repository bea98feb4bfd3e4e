/*
 * Serializable road or road-section entry holding a parent code, its own code and a display name,
 * with no checks on any of them.
 */
package com.ali.hzplc.mbl.android.mdl.bean;

import com.ali.hzplc.mbl.android.mdl.Mdl;

/**
 * 地址（道路/路段）：道路的PCode为行政区划代码，路段的PCode为所属道路代码
 */
public class AddrMdl extends Mdl {
	private static final long serialVersionUID = 1L;

	private String mPCode;
	private String mCode;
	private String mName;

	public String getPCode() {
		return mPCode;
	}

	public void setPCode(String pCode) {
		this.mPCode = pCode;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}
}
