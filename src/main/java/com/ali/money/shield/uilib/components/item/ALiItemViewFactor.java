/*
 * Chooses and builds the view for an item model from its integer type. Types 4, 16 to 20 and 31
 * get dedicated views. Every other type falls through to CommonItemViewCreator, which treats the
 * model as an ALiItemModel.
 */
package com.ali.money.shield.uilib.components.item;

import android.content.Context;
import android.view.View;

import com.ali.money.shield.uilib.components.model.BaseItemModel;

public class ALiItemViewFactor {

	public static View createItemView(Context context, BaseItemModel model) {
		View view = null;
		
		switch (model.getType()) {
		case 4:
			view = new  ALiDangerIconSLTipsItemView<BaseItemModel>(context);
			break;
		case 16:
			view = new ALiAppMgrDLTipsButtonItemView<BaseItemModel>(context);
			break;
		case 17:
			view = new ALiAppMgrDLSPTipsButtonItemView<BaseItemModel>(context);
			break;
		case 18:
			view = new ALiAppMgrDLProgressItemView<BaseItemModel>(context);
			break;
		case 19:
			view = new ALiTimeLogSLSPItemView<BaseItemModel>(context);
			break;
		case 20:
			view = new ALiTimeLogSLItemView<BaseItemModel>(context);
			break;
		case 31: 
			view = new ALiFraudSettingsArrowsItemView<BaseItemModel>(context);
		    break;
		default:
			view = CommonItemViewCreator.createCommonItemView(context, model);
		    break;
		}
		
		return view;
	}

	public static View createAndUpdateStandarItemView(Context context, BaseItemModel model) {
	    View view = ALiItemViewFactor.createItemView(context, model);
	    // Marks the model dirty before binding, then casts the new view to IUpdateItem. Every view
	    // built above must implement that interface for this call to succeed.
	    model.setToDirty();
	    IUpdateItem<BaseItemModel> baseItem = (IUpdateItem<BaseItemModel>) view;
		baseItem.updateView(model);
		return view;
	}
}
