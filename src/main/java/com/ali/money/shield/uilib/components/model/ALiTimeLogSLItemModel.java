/*
 * Holds the data for one time-axis log row: a time text, a status icon, an info text, and an
 * optional location icon and location text. Unlike the tips items, init does not place these
 * elements in mElementList; they are reached only through this class's getters and setters. The
 * row height is a fixed 58 dp converted to pixels. The location parts may be absent; their getters
 * then return null, and their setters create the element on first use.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;
import com.ali.money.shield.uilib.util.Tools;
import com.ali.money.shield.uilib.util.UiLibDoor;

/**
 * 时间轴 日志 -- 类似关键帧式，样式S
 * 
 */
public class ALiTimeLogSLItemModel extends ALiItemModel {
    /**
     * Worked out once, when the class loads, through Tools.dip2px with the uilib context, so that
     * context must already be available; on a 2.0-density screen 58 dp would give about 116 px.
     */
    public final static int Height = Tools.dip2px(UiLibDoor.getUilibContext(),
            58);
	private ElementText mTimeText;
	private ElementText mInfoText;
	private ElementText mLocationText;
	private ElementImage mStatusIcon;
	private ElementImage mLocationIcon;
	/**
	 * A boxed flag that is only stored and returned here; the constructor sets it to false.
	 */
	private Boolean mSpecial;
	
	public ALiTimeLogSLItemModel(CharSequence time, ALiImageModel statusImageModel,
			CharSequence info, ALiImageModel locationImageModel, CharSequence location) {
		super(ITEM_TYPE_TIMELOG_ICON_SL);
		mSpecial = false;
		init(time, statusImageModel, info, locationImageModel,location);
	}
	

	private void init(CharSequence time, ALiImageModel statusImageModel,
			CharSequence info, ALiImageModel locationImageModel, CharSequence location) {
	    setSpecialItemHeight(Height);
		mTimeText = new ElementText(TextViewUtil.createTitleALiTextModel(time));
		mStatusIcon = new ElementImage(statusImageModel);
		mInfoText = new ElementText(TextViewUtil.createTitleALiTextModel(info));
		// A null location image leaves mLocationIcon null, and getLocationImageModel then returns
		// null rather than failing.
		if(null != locationImageModel){
			mLocationIcon = new ElementImage(locationImageModel);
		}
		// A null location leaves mLocationText null until setLocationText is called.
		if (null != location){
		    mLocationText = new ElementText(TextViewUtil.createTitleALiTextModel(location));
		}
		
	}
	public ALiImageModel getStatusImageModel() {
		return mStatusIcon.getImageModel();
	}
	public void setStatusImageModel(ALiImageModel imageModel) {
		mStatusIcon.setImageModel(imageModel);
	}

	public ALiImageModel getLocationImageModel() {
		return mLocationIcon == null ? null : mLocationIcon.getImageModel();
	}
	/**
	 * If there is no location icon yet, this creates one instead of updating it, so the icon can
	 * be added after construction.
	 */
	public void setLocationImageModel(ALiImageModel imageModel) {
		if(mLocationIcon != null){
			mLocationIcon.setImageModel(imageModel);
		}else{
			mLocationIcon = new ElementImage(imageModel);
		}
	}
	
	public CharSequence getTime() {
		return mTimeText.getALiTextModel().getText();
	}

	public void setTime(CharSequence time) {
		mTimeText.getALiTextModel().setText(time);
	}
	public CharSequence getInfo() {
		return mInfoText.getALiTextModel().getText();
	}

	public void setInfo(CharSequence Info) {
		mInfoText.getALiTextModel().setText(Info);
	}
	public CharSequence getLocationText() {
	    return mLocationText == null ? null : mLocationText.getALiTextModel().getText();
	}

	/**
	 * The first call after a null location creates the text element with the title style; later
	 * calls only replace the text.
	 */
	public void setLocationText(CharSequence location) {
	       if(mLocationText == null){
	            mLocationText = new ElementText(TextViewUtil.createTitleALiTextModel(location));
	        }else{
	            mLocationText.getALiTextModel().setText(location);
	        }
	}
	public void setSpeciaclType(Boolean bSpecial) {
	       mSpecial = bSpecial;

	   }
	   
	public Boolean getSpeciaclType() {
	    return mSpecial;

	}
}
