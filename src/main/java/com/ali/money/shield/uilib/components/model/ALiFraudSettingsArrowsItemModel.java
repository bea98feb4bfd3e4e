/*
 * Models a row with a title and a content text, the content built by TextViewUtil's edge text
 * factory. The base model receives the short 31. init creates both elements, and the content text
 * is exposed through getTips and setTips.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

public class ALiFraudSettingsArrowsItemModel extends ALiItemModel{

	private ElementText mTitleView;
	private ElementText mContentView;
	
	public ALiFraudSettingsArrowsItemModel(CharSequence title, CharSequence content) {
		super((short) 31);
		init(title, content);
	}

	/**
	 * @param title
	 * @param content
	 */
	private void init(CharSequence title, CharSequence content) {
		mTitleView = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mContentView = new ElementText(TextViewUtil.createEdgeALiTextModel(content));
	}
	
	/**
	 * get title of ItemView
	 */
	public CharSequence getTitle() {
		return mTitleView.getALiTextModel().getText();
	}

	/**
	 * set title of ItemView
	 */
	public void setTitle(CharSequence title) {
		mTitleView.getALiTextModel().setText(title);
	}

	/**
	 * get tips of ItemView
	 */
	public CharSequence getTips() {
		// Returns the edge-styled content text passed to the constructor, or whatever setTips
		// stored since.
		return mContentView.getALiTextModel().getText();
	}

	/**
	 * set tips of ItemView
	 */
	public void setTips(CharSequence tips) {
		mContentView.getALiTextModel().setText(tips);
	}

}
