/*
 * Single-method callback contract: implementers supply onClose, which takes no arguments and
 * returns nothing.
 */
package com.ali.hzplc.mbl.android.app.lstn;

public interface OnCloseDlgListner {
	void onClose();
}
