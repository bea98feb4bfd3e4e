/*
 * Base state for a list item: a fixed type code, an enabled flag, two free tags, an optional
 * height, a background drawable, a bottom-line drawable, a line flag, an image model and a click
 * listener. The type is set only through the protected constructor and cannot change afterwards.
 * All other members are plain getters and setters with no side effects. The short constants are
 * the item type codes that the subclasses pass to this constructor.
 */
package com.ali.money.shield.uilib.components.model;

import android.graphics.drawable.Drawable;

import com.ali.money.shield.uilib.components.item.IItemOnClickListener;

public class BaseItemModel {


	/**
	 * The item type codes run without gaps from 1 to 32; each item model passes one of them to the
	 * constructor.
	 */
	public static final short ITEM_TYPE_DL_BUTTON = 1;

	// 以后增加ITEM TYPE的元素只需要将最后一个元素编号+1
	public static final short ITEM_TYPE_ICON_SL_TIPS = 2;
	public static final short ITEM_TYPE_ICON_SL_BUTTON = 3;
	public static final short ITEM_TYPE_DANGER_ICON_SL_BUTTON = 4;
	public static final short ITEM_TYPE_SL_TIPS = 5;
	public static final short ITEM_TYPE_SL_TIPS_ARROW = 6;
	public static final short ITEM_TYPE_SL_TIPS_SWITCH = 7;
	public static final short ITEM_TYPE_CHECK_SL = 8;
	public static final short ITEM_TYPE_CHECK_DL = 9;
	public static final short ITEM_TYPE_SL_LOADING = 10;
	public static final short ITEM_TYPE_RADIO_SL = 11;
	public static final short ITEM_TYPE_RADIO_DL = 12;
	public static final short ITEM_TYPE_ICON_SL_TIPS_BUTTON = 13;
	public static final short ITEM_TYPE_ICON_DL_TIPS_ARROW = 14;
	public static final short ITEM_TYPE_ICON_SL_CHECKBOX = 15;
	public static final short ITEM_TYPE_APPMGR_ICON_DL_TIPS_BUTTON = 16;
	public static final short ITEM_TYPE_APPMGR_ICON_DL_SP_TIPS_BUTTON = 17;
	public static final short ITEM_TYPE_APPMGR_ICON_DL_PROGRESS_BUTTON = 18;
	/**
	 * Used by ALiTimeSimpleLogSLItemModel.
	 */
	public static final short ITEM_TYPE_TIMELOG_ICON_SL_SIMPLE = 19;	//文字提示
	/**
	 * Used by ALiTimeLogSLItemModel.
	 */
	public static final short ITEM_TYPE_TIMELOG_ICON_SL = 20;
	public static final short ITEM_TYPE_SL_ICON_BUTTON = 21;
	public static final short ITEM_TYPE_SL_TITTLE_RADIO = 22;	//RadioButton
	public static final short ITEM_TYPE_DL_TITTLE_TIPS_RADIO = 23;
	public static final short ITEM_TYPE_SL_SIMPLE_TITTLE = 24;
	public static final short ITEM_TYPE_DL_TITTLE_TIPS_TEXT = 25;
	public static final short ITEM_TYPE_DL_TITTLE_TIPS_LOADDING = 26;
	public static final short ITEM_TYPE_SL_LOADDING_TITTLE = 27;
	public static final short ITEM_TYPE_DL_TITTLE_SUMMARY_ARROW = 28;
	public static final short ITEM_TYPE_ICON_DL_BUTTON = 29;
	public static final short ITEM_TYPE_APP_UNINSTALL_APP_INFO = 30;
	public static final short ITEM_TYPE_FRAUD_SETTINGS = 31;
	public static final short ITEM_TYPE_BLOCK = 32;



	public static final int ITEM_COUNT = 29;


	private Drawable mSpecialItemBGDrawable; // item项背景图片
	private Drawable mSpLineDrawable; // item底部线
	/**
	 * Starts true; it is only stored and returned here.
	 */
	private boolean mIsAllListLine = true;

	private short mType;
	private boolean mEnable = true;

	/**
	 * Two untyped slots that callers can use to attach their own data to the item; this class
	 * never reads them.
	 */
	private Object mTag1;
	private Object mTag2;

	/**
	 * Stays -1 until setSpecialItemHeight is called; each item model shown here sets a height in
	 * its init.
	 */
	private int mSpecialItemHeight = -1;

	/**
	 * Stored and returned only; the element-level image models live in the subclasses' elements.
	 */
	private ALiImageModel mImageModel;
	private IItemOnClickListener mIItemOnClickListener;

	public void setIItemOnClickListener(IItemOnClickListener listener){
	    mIItemOnClickListener = listener;
	}

	public IItemOnClickListener getIItemOnClickListener() {
        return mIItemOnClickListener;
    }

	public Object getTag1() {
		return mTag1;
	}

	public void setTag1(Object tag) {
		this.mTag1 = tag;
	}

	public Object getTag2() {
		return mTag2;
	}

	public void setTag2(Object tag) {
		this.mTag2 = tag;
	}

	/**
	 * Protected, so only subclasses supply the type, and there is no setter for it.
	 */
	protected BaseItemModel(short type) {
		this.mType = type;
	}

	public short getType() {
		return mType;
	}

	public boolean isEnable() {
		return mEnable;
	}

	/**
	 * This only stores the flag; a subclass that overrides it must call super to keep isEnable in
	 * step.
	 */
	public void setEnable(boolean mEnable) {
		this.mEnable = mEnable;
	}

	public void setToDirty() {

	}

	public int getSpecialItemHeight() {
		return mSpecialItemHeight;
	}

	public void setSpecialItemHeight(int mSpecialItemHeight) {
		this.mSpecialItemHeight = mSpecialItemHeight;
	}

	public Drawable getSpecialItemBGDrawable() {
		return mSpecialItemBGDrawable;
	}

	public void setSpecialItemBGDrawable(Drawable drawable) {
		this.mSpecialItemBGDrawable = drawable;
	}


	public boolean isAllListLine() {
		return mIsAllListLine;
	}

	public void setAllListLine(boolean isTrue) {
		mIsAllListLine = isTrue;
	}

	public ALiImageModel getALiImageModel() {
		return mImageModel;
	}

	public void setALiImageModel(ALiImageModel alModel){
		mImageModel = alModel;
	}

	/**
	 * 获取item底部线的图片
	 */
	public Drawable getSpLineDrawable() {
		return mSpLineDrawable;
	}

	/**
	 * 设置item底部线的图片
	 */
	public void setSpLineDrawable(Drawable mSpLineDrawable) {
		this.mSpLineDrawable = mSpLineDrawable;
	}
}
