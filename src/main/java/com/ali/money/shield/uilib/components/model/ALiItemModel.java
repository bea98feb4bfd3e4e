/*
 * Base for item models that keep their parts as up to six elements in a fixed array indexed by
 * slot; subclasses fill the slots they use and leave the rest null.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.uilib.components.item.element.BaseElement;

/**
 * 一个item的数据模型
 */
public class ALiItemModel extends BaseItemModel{

	protected BaseElement[] mElementList = new BaseElement[6]; 
	protected ALiItemModel(short aItemType) {
		super(aItemType);
	}

	public BaseElement[] getElementList(){
		return mElementList;
	}
	
	/**
	 * Marks every non-null element dirty and skips empty slots.
	 */
	@Override
	public void setToDirty() {
		for(int i=0;i<mElementList.length;i++){
			BaseElement element = mElementList[i];
			if(element!=null){
				element.setToDirty();
			}
		}
	}
}
