/*
 * Holds shared item-layout constants: slot numbers 1 to 6, used as the low bits of slot view IDs,
 * and pixel sizes for item heights, paddings and icons. Each size is computed once, when the class
 * first loads, by Tools.dip2px with the context from UiLibDoor. That context must therefore be
 * available before any of these fields is first read.
 */
package com.ali.money.shield.uilib.components.item;

import com.ali.money.shield.uilib.util.Tools;
import com.ali.money.shield.uilib.util.UiLibDoor;

public final class ItemConfig {
    
	public static final int ID_PART_1 = 1;
	public static final int ID_PART_2 = 2;
	public static final int ID_PART_3 = 3;
	public static final int ID_PART_4 = 4;
	public static final int ID_PART_5 = 5;
	public static final int ID_PART_6 = 6;

	/**
	 * These sizes are not final, so other code can overwrite them after loading. ITEM_H_MIN_ONE
	 * sets the height of the fraud settings row.
	 */
	public static int ITEM_SP_SEPARATE_ONE = Tools.dip2px(UiLibDoor.getUilibContext(), 12);
	public static int ITEM_H_S_SETTINGS = Tools.dip2px(UiLibDoor.getUilibContext(), 46);
	public static int ITEM_H_D_SETTINGS = Tools.dip2px(UiLibDoor.getUilibContext(), 68);
	public static int ITEM_H_MIN_ONE = Tools.dip2px(UiLibDoor.getUilibContext(), 46);
	public static int ITEM_H_ONE = Tools.dip2px(UiLibDoor.getUilibContext(), 74);
	public static int ITEM_H_TWO = Tools.dip2px(UiLibDoor.getUilibContext(), 66);
	public static int ITEM_H_THREE = Tools.dip2px(UiLibDoor.getUilibContext(), 87);

	public static int ITEM_LEFT_PADDING = Tools.dip2px(UiLibDoor.getUilibContext(), 20);
	public static int ITEM_PADDING_BETWEEN_56 = Tools.dip2px(UiLibDoor.getUilibContext(), 10);
	public static int ITEM_ICON_TEXT_PADDINGS_ONE = Tools.dip2px(UiLibDoor.getUilibContext(), 10);
	public static int ITEM_ICON_TEXT_PADDINGS_TWO = Tools.dip2px(UiLibDoor.getUilibContext(), 12);
	public static int ITEM_ICON_TEXT_PADDINGS_THREE = Tools.dip2px(UiLibDoor.getUilibContext(), 20);
	public static int ITEM_TWO_TEXT_LINE_PADDINGS = Tools.dip2px(UiLibDoor.getUilibContext(), 6);
	public static int ITEM_THREE_TEXT_LINE_PADDINGS = Tools.dip2px(UiLibDoor.getUilibContext(), 6);

	/**
	 * Unlike the fields above, icon sizes are final and cannot change after class loading.
	 */
	public static final int ICON_MIN_SIZE = Tools.dip2px(UiLibDoor.getUilibContext(), 20);
	public static final int ICON_SMALL_SIZE = Tools.dip2px(UiLibDoor.getUilibContext(), 35);
	public static final int ICON_MEDIUM_SIZE = Tools.dip2px(UiLibDoor.getUilibContext(), 40);

	public static int APP_ITEM_HEIGHT = Tools.dip2px(UiLibDoor.getUilibContext(),77);

}
