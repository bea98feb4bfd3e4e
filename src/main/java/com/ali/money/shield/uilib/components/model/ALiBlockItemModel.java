/*
 * Models a blank separator block with no elements: it only sets the ITEM_SP_SEPARATE_ONE height
 * and an opaque ARGB color drawable as the background.
 */
package com.ali.money.shield.uilib.components.model;

import android.graphics.drawable.ColorDrawable;

import com.ali.money.shield.uilib.components.item.ItemConfig;

/**
 * 灰色分割块Item<br>
 */
public class ALiBlockItemModel extends ALiItemModel {

    public ALiBlockItemModel() {
        super((short) 32);
        init();
    }

    private void init() {
        setSpecialItemHeight(ItemConfig.ITEM_SP_SEPARATE_ONE);
        setSpecialItemBGDrawable(new ColorDrawable(0xfff8f8f8));
    }
    
}
