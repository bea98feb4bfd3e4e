/*
 * Holds one public, mutable static integer used as the build number.
 */
package com.ali.hzplc.mbl.android.sys;

public class BuildNum {
	public static int BuildNum = 1669867;
}
