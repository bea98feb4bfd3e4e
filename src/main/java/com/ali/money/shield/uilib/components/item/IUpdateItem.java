/*
 * Binds a model to an item view; ALiItemViewFactor calls it right after creation.
 */
package com.ali.money.shield.uilib.components.item;

import com.ali.money.shield.uilib.components.model.BaseItemModel;

public interface IUpdateItem<T extends BaseItemModel> {
	public void updateView(T model);
}
