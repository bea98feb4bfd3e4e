/*
 * Serializable pair of a value string and an upload flag; the flag starts false unless the
 * two-argument constructor sets it.
 */
package com.ali.hzplc.mbl.android.mdl;

import java.io.Serializable;

public class AttrBean implements Serializable {
	/**
	 * Fixed id keeps stored instances readable while the class changes compatibly.
	 */
	private static final long serialVersionUID = 6018701964998055012L;
	
	/**
	 * 补充调研保存字段值
	 */
	private String value;
	
	/**
	 * 补充调研信息为空时，标志是否已上传<br>
	 * 默认值 false（未上传）
	 */
	private boolean isUpload = false;
		
	public AttrBean() {
		// 缺省构造函数
	}
	
	public AttrBean(String value, boolean isUpload) {
		this.value = value;
		this.isUpload = isUpload;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isUpload() {
		return isUpload;
	}
	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}
	
}
