/*
 * Receives item clicks with the model and a click type: 0 for the whole item, or 1 to 6 for a
 * slot, matching slot indices 0 to 5.
 */
package com.ali.money.shield.uilib.components.item;

import com.ali.money.shield.uilib.components.model.BaseItemModel;

public interface IItemOnClickListener {
	
	public static final int CLICK_TYPE_ENTIRETY  = 0;
	public static final int CLICK_POSITION_1  = 1;
	public static final int CLICK_POSITION_2  = 2;
	public static final int CLICK_POSITION_3  = 3;
	public static final int CLICK_POSITION_4  = 4;
	public static final int CLICK_POSITION_5  = 5;
	public static final int CLICK_POSITION_6  = 6;
 	public void	 onClick(BaseItemModel model, int clickType);
}
