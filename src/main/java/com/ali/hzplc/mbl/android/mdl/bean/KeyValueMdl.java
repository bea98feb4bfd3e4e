/*
 * A serializable key/value node with a selected flag, a type string and a list of child nodes of
 * the same type, so instances can form a tree.
 */
package com.ali.hzplc.mbl.android.mdl.bean;

import com.ali.hzplc.mbl.android.mdl.Mdl;
import com.ali.hzplc.mbl.android.mdl.SerialList;

/**
 * Key Value Mdl <br>
 * Key value modle
 *
 */
public class KeyValueMdl extends Mdl {

	private static final long serialVersionUID = -7300015639881068756L;
	private String mKey;
	private String mValue;
	private boolean mSelected = false;
	private String mValidType;
	/**
	 * Starts as an empty list, so getChildList returns a usable list until setChildList replaces
	 * it, which may be with null.
	 */
	private SerialList<KeyValueMdl> mChildList = new SerialList<KeyValueMdl>();
	
	
	public String getKey() {
		return mKey;
	}
	public void setKey(String mKey) {
		this.mKey = mKey;
	}
	public String getValue() {
		return mValue;
	}
	public void setValue(String mValue) {
		this.mValue = mValue;
	}
	public String getValidType() {
		return mValidType;
	}
	public void setValidType(String mValidType) {
		this.mValidType = mValidType;
	}
	
	public boolean isSelected() {
		return mSelected;
	}
	public void setSelected(boolean mSelected) {
		this.mSelected = mSelected;
	}
	public SerialList<KeyValueMdl> getChildList() {
		return mChildList;
	}
	public void setChildList(SerialList<KeyValueMdl> mChildList) {
		this.mChildList = mChildList;
	}
	
	
}
