/*
 * An ArrayList subtype with a fixed serialVersionUID, serving as a serializable generic list.
 */
package com.ali.hzplc.mbl.android.mdl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 序列化泛型集合
 */
public class SerialList<T> extends ArrayList<T> implements Serializable {

	private static final long serialVersionUID = 2007952977969736736L;

}
