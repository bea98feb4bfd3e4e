/*
 * News entry that holds its title, detail link and display time as raw strings, plus a flag
 * telling server items from local ones.
 */
package com.ali.hzplc.mbl.android.mdl;

/**
 * 首页新闻资讯条目
 */
public class NewsMdl extends Mdl {
	private static final long serialVersionUID = 1L;

	private String mTitle;
	private String mDetailUrl;
	/**
	 * The display time is kept as text exactly as received and is not parsed here.
	 */
	private String mShowTime;
	// 是否为线上数据（false为本地缺省条目）
	private boolean mOnLine;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getDetailUrl() {
		return mDetailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.mDetailUrl = detailUrl;
	}

	public String getShowTime() {
		return mShowTime;
	}

	public void setShowTime(String showTime) {
		this.mShowTime = showTime;
	}

	public boolean isOnLine() {
		return mOnLine;
	}

	/**
	 * The flag defaults to false, so an item built without calling this is treated as a local
	 * default entry.
	 */
	public void setOnLine(boolean onLine) {
		this.mOnLine = onLine;
	}
}
