/*
 * Base for services that report one of three lifetime constants through getLifeType and receive a
 * Context both through setContext and as the argument to onCreate.
 */
package com.ali.money.shield.utils;

import android.content.Context;

public abstract class BaseServer {
	public static final byte LIFE_FOREVER = 1;
	public static final byte LIFE_WEAK = 2;
	public static final byte LIFE_ONCE = 3;

	/**
	 * 生命周期类型：LIFE_FOREVER、LIFE_WEAK 或 LIFE_ONCE
	 */
	public abstract byte getLifeType();

	private Context context;

	public void setContext(Context ctx) {
		this.context = ctx;
	}

	public Context getContext() {
		return this.context;
	}

	public abstract void onCreate(Context context);
}
