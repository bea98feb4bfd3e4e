/*
 * Abstract base that holds a context for data-access subclasses.
 */
package com.ali.hzplc.mbl.android.db;

import android.content.Context;

/**
 * 数据访问基类
 */
public abstract class DAO {
	protected Context mCtx;
}
