/*
 * Builds a list item from a small icon, a single-line title and a caller-supplied button model, on
 * a grey selector background. init runs once from the constructor. It sizes and indents the icon,
 * wraps each part in an element in slots 0, 1 and 5, then sets the item height and background. It
 * reads the uilib context from UiLibDoor for pixel conversion and resources, so that context must
 * be available before construction.
 */
package com.ali.money.shield.uilib.components.model;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementButton;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.Tools;
import com.ali.money.shield.uilib.util.UiLibDoor;

public class ALiMinIconSLButtonItemModel extends ALiItemModel {

	private ElementImage mImage;
	private ElementText mTitleText;
	private ElementButton mButton;
	
	public ALiMinIconSLButtonItemModel(ALiImageModel aLiImageModel, CharSequence title,
			ALiButtonModel aLiButtonModel){
		super((short) 3);
		init(aLiImageModel, title, aLiButtonModel);
	}
	
	private void init(ALiImageModel aLiImageModel, CharSequence title,
			ALiButtonModel aLiButtonModel) {
		RelativeLayout.LayoutParams rlp_img = new RelativeLayout.LayoutParams(
				ItemConfig.ICON_SMALL_SIZE, ItemConfig.ICON_SMALL_SIZE);
		// Margins come from Tools.dip2px with the uilib context: 0 dp on the right and 50 dp on
		// the left, rather than the ItemConfig constants used by the other items.
		rlp_img.rightMargin  = Tools.dip2px(UiLibDoor.getUilibContext(), 0);
		rlp_img.leftMargin = Tools.dip2px(UiLibDoor.getUilibContext(), 50);
		aLiImageModel.setLayoutParams(rlp_img);
		mImage = new ElementImage(aLiImageModel);
		mElementList[0] = mImage;
		
		ALiTextModel title_textModel = new ALiTextModel(title, R.style.common_text_w4);
		title_textModel.setSingleLine(true);
		mTitleText = new ElementText(title_textModel);
		mElementList[1] =mTitleText;
		
		mButton = new ElementButton(aLiButtonModel);
		mElementList[5] =mButton;
		
		setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
		// The background is loaded once per item from the uilib resources and handed to
		// setSpecialItemBGDrawable.
		Drawable drawable = UiLibDoor.getUilibContext().getResources().getDrawable(
				R.drawable.selector_grey_item_bg);
		setSpecialItemBGDrawable(drawable);
	}

	@Override
	public ALiImageModel getALiImageModel(){
		return mImage.getImageModel();
	}
	
	@Override
	public void setALiImageModel(ALiImageModel aLiImageModel){
		mImage.setImageModel(aLiImageModel);
	}
	
	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	public void setTitle(CharSequence title) {
		mTitleText.getALiTextModel().setText(title);
	}
	
	/**
	 * The button accessors pass the whole model through to the element instead of changing its
	 * fields.
	 */
	public ALiButtonModel getButton() {
		return mButton.getALiButtonModel();
	}

	public void setButton(ALiButtonModel aLiButtonModel) {
		mButton.setALiButtonModel(aLiButtonModel);
	}

	
}
