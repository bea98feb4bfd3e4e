/*
 * MediaController subclass whose only change is the false fast-forward flag passed to the super
 * constructor.
 */
package com.ali.hzplc.mbl.android.util;

import android.content.Context;
import android.widget.MediaController;

/**
 * 视频播放控制条：播放/暂停与进度，不显示快进快退按钮
 */
public class CommMediaController extends MediaController {
	public CommMediaController(Context context) {
		super(context, false);
	}
}
