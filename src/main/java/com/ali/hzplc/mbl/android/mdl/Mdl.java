/*
 * Base model that gives each subclass a serializable String ID, null until setID is called.
 */
package com.ali.hzplc.mbl.android.mdl;

import java.io.Serializable;

/**
 * 数据模型基类：带ID的可序列化对象
 */
public class Mdl implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mID;

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		this.mID = id;
	}
}
