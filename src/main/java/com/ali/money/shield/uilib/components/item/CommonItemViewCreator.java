/*
 * Builds the default item view for model types that have no dedicated view: a row of up to six
 * slots, each filled by a child view chosen from the matching element in the model's element list.
 * Slot views are created by doCreatePositionView and kept in mPositionView, under the same indices
 * that doUpdateUI uses to push each element's state into its view. Clicks take two routes. A
 * per-slot listener reports the slot number to the model's IItemOnClickListener. A click on the
 * whole item first calls each element model's own listener with its slot view, then the base
 * handling.
 */
package com.ali.money.shield.uilib.components.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.money.shield.uilib.components.ALiButton;
import com.ali.money.shield.uilib.components.ALiCheckBox;
import com.ali.money.shield.uilib.components.ALiLoadingView;
import com.ali.money.shield.uilib.components.ALiRadioButton;
import com.ali.money.shield.uilib.components.ALiSwitch;
import com.ali.money.shield.uilib.components.item.element.BaseElement;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.components.model.ALiItemModel;
import com.ali.money.shield.uilib.components.model.BaseElementModel;
import com.ali.money.shield.uilib.components.model.BaseItemModel;

public class CommonItemViewCreator {

	public static View createCommonItemView(Context context, BaseItemModel baseModel) {
		// The cast means models reaching here must be ALiItemModel instances; a null model yields
		// a null view.
		ALiItemModel model = (ALiItemModel) baseModel;
		View aliCommonItemView = null;
		if(model != null) {
			aliCommonItemView = new ALiItemView(context, model);
		}
		return aliCommonItemView;
	}

	private static class ALiItemView extends ALiCommonItemView<ALiItemModel> {
		/**
		 * Indexed 0 to 5 in step with the element list. A slot stays null when its element is null
		 * or of an unhandled type.
		 */
		protected View[] mPositionView;
		/**
		 * The type is captured at construction so later updates can be matched against it.
		 */
		private final int mItemModelType;
		
		
		public ALiItemView(Context context, ALiItemModel model) {
			super(context, model);
			mItemModelType = model.getType();
		}
		
		@Override
		protected void doUpdateUI(ALiItemModel model) {
			// 不同类型的Item，可能共用一个Item View实现。
			// 这会导致，刷新时会把另一个type的Item刷新。
			if(mItemModelType != model.getType()) {
				return ;
			}
			
			// Element i is applied only to the view in slot i, and only when both are non-null, so
			// empty slots are skipped. The element list must be no longer than six to fit
			// mPositionView.
			BaseElement[] list = model.getElementList();
			for (int i = 0; i < list.length; i++) {
				BaseElement element = list[i];
				if (element != null) {
					View view = mPositionView[i];
					if (view != null) {
						element.updateUI(view);
					}
				}
			}
		}
		
		protected void initItemLayout(Context context) {
			// The createPositionNView methods store into this array, so it is allocated before the
			// base layout setup runs.
			mPositionView = new View[6];
			super.initItemLayout(context);
		}

		protected View createPosition1View() {
			mPositionView[0] = doCreatePositionView(0, ItemConfig.ID_PART_1);
			return mPositionView[0];
		}
		
		protected View createPosition2View() {
			mPositionView[1] = doCreatePositionView(1, ItemConfig.ID_PART_2);
			return mPositionView[1];
		}
		
		protected View createPosition3View() {
			mPositionView[2] = doCreatePositionView(2, ItemConfig.ID_PART_3);
			return mPositionView[2];
		}
		
		protected View createPosition4View() {
			mPositionView[3] = doCreatePositionView(3, ItemConfig.ID_PART_4); 
			return mPositionView[3];
		}
		
		protected View createPosition5View() {
			mPositionView[4] = doCreatePositionView(4, ItemConfig.ID_PART_5);
			return mPositionView[4];
		}
		
		protected View createPosition6View() {
			mPositionView[5] = doCreatePositionView(5, ItemConfig.ID_PART_6);
			return mPositionView[5];
		}
		
		private View doCreatePositionView(int position, int viewID) {
			// pos is captured by the click listeners below, which turn it into a click position
			// through getOnClickPosition.
			final int pos = position;
			BaseElement baseElement = mModel.getElementList()[position];
			View villageView = null;
			if (baseElement != null) {
				// The element type selects the widget: 1 text, 2 image, 3 button, 4 switch, 5
				// checkbox, 6 radio button, 7 loading view. Any other type leaves the slot empty.
				switch (baseElement.getType()) {
				case 1: {
					TextView textView = new TextView(mContext);
					villageView = textView;
					// Text takes its style from the element's text model. Single-line text is cut
					// with an ellipsis at the end.
					textView.setTextAppearance(mContext, ((ElementText) baseElement)
							.getALiTextModel().getStyleID());
					if (((ElementText) baseElement).getALiTextModel()
							.isIsSingleLine()) {
						textView.setSingleLine();
						textView.setEllipsize(TextUtils.TruncateAt.END);
					}

					// The ID ORs a per-kind high value with the slot's ID_PART number in the low
					// bits; for example, a text view in slot 3 gets 0x60001003.
					villageView.setId(0x60001000 | viewID);

					// A slot listener is attached only when the element asks for one. It passes
					// the item model and the slot's click position, for example 3 for slot index
					// 2.
					if (baseElement.isNeedOnClick()) {
						villageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (mModel.getIItemOnClickListener() != null) {
									mModel.getIItemOnClickListener().onClick(mModel, getOnClickPosition(pos));
								}
							}

						});
					}

				}
					break;
				case 2: {
					villageView = new ImageView(getContext());
					((ImageView)villageView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);

					villageView.setId(0x60003000 | viewID);

					if (baseElement.isNeedOnClick()) {
						villageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (mModel.getIItemOnClickListener() != null) {
									mModel.getIItemOnClickListener().onClick(mModel, getOnClickPosition(pos));
								}
							}

						});
					}


				}
					break;
				case 3: {
					villageView = new ALiButton(getContext());
					villageView.setId(0x60002000 | viewID);

					if (baseElement.isNeedOnClick()) {
						villageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (mModel.getIItemOnClickListener() != null) {
									mModel.getIItemOnClickListener().onClick(mModel,
											getOnClickPosition(pos));
								}
							}

						});
					}
				}
					break;
					
				case 4: {
					villageView = new ALiSwitch(getContext());
					villageView.setId(0x60004000 | viewID);
					if (baseElement.isNeedOnClick()) {
					    villageView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mModel.getIItemOnClickListener() != null) {
                                    mModel.getIItemOnClickListener().onClick(mModel, getOnClickPosition(pos));
                                }
                            }
					        
					    });
					}
				}
				    break;
				    
				case 5: {
					villageView = new ALiCheckBox(getContext());
					villageView.setId(0x60005000 | viewID);
					if (baseElement.isNeedOnClick()) {
						villageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (mModel.getIItemOnClickListener() != null) {
									mModel.getIItemOnClickListener().onClick(mModel, getOnClickPosition(pos));
								}
							}

						});
					}
				}
				break;

				case 6: {
					villageView = new ALiRadioButton(getContext());
					villageView.setId(0x60006000 | viewID);
					if (baseElement.isNeedOnClick()) {
						villageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (mModel.getIItemOnClickListener() != null) {
									mModel.getIItemOnClickListener().onClick(mModel, getOnClickPosition(pos));
								}
							}

						});
					}
				}
			   break;

				case 7: {
					villageView = new ALiLoadingView(getContext());
					villageView.setId(0x60002000 | viewID);
					if (baseElement.isNeedOnClick()) {
						villageView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v)
							{
								if (null != mModel.getIItemOnClickListener())
								{
									mModel.getIItemOnClickListener().onClick(mModel, getOnClickPosition(pos));
								}
							}
						});
					}
				}
				break;
				
				default:
					break;
				}
			}
			return villageView;
		}
		
		protected RelativeLayout.LayoutParams createPosition1LayoutParams() {
			BaseElementModel baseModel = getModelByPosition(0, mModel);
			// Layout params supplied by the element model are returned as they are; without them
			// the slot wraps its content on both axes.
			if (baseModel.getLayoutParams() != null) {
				return baseModel.getLayoutParams();
			}else {

				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				return layoutParam;
			}
		}

		protected RelativeLayout.LayoutParams createPosition2LayoutParams() {
			return createLayoutParamsByPosition(1);
		}

		protected RelativeLayout.LayoutParams createPosition3LayoutParams() {
			return createLayoutParamsByPosition(2);
		}
		
		protected RelativeLayout.LayoutParams createPosition4LayoutParams() {
			return createLayoutParamsByPosition(3);
		}

		protected RelativeLayout.LayoutParams createPosition5LayoutParams() {
			return createLayoutParamsByPosition(4);
		}
		
		protected RelativeLayout.LayoutParams createPosition6LayoutParams() {
			return createLayoutParamsByPosition(5);
		}
		
		private BaseElementModel getModelByPosition(int position, ALiItemModel baseModel) {
			BaseElement baseElement = baseModel.getElementList()[position];
			// Returns null for an empty slot, so callers must check before use.
			return baseElement != null ? baseElement.getBaseElementModel() : null;
		}

		@Override
		public void onClick(View v) {
			
			// Each element model with its own item click listener is called with its slot view,
			// which may be null, before the base class handles the click.
			for (int i = 0; i < mModel.getElementList().length; i++) {
				BaseElementModel baseElementModel = getModelByPosition(i, mModel);
				if (baseElementModel != null  && baseElementModel.getIItemClickListener() != null) {
					baseElementModel.getIItemClickListener().onItemClickListener(mPositionView[i]);
				}
			}
			super.onClick(v);
			
		}
		
		private int getOnClickPosition(int position) {
			// Maps slot indices 0 to 5 to CLICK_POSITION_1 to 6, whose values are 1 to 6, so index
			// 2 yields 3; any other index yields -1.
			int result = -1;
			switch (position) {
			case 0:
				result = IItemOnClickListener.CLICK_POSITION_1;
				break;
			case 1:
				result = IItemOnClickListener.CLICK_POSITION_2;
				break;
			case 2:
				result = IItemOnClickListener.CLICK_POSITION_3;
				break;
			case 3:
				result = IItemOnClickListener.CLICK_POSITION_4;
				break;
			case 4:
				result = IItemOnClickListener.CLICK_POSITION_5;
				break;
			case 5:
				result = IItemOnClickListener.CLICK_POSITION_6;
				break;
			default:
				break;
			}
			return result;
		}

		private RelativeLayout.LayoutParams createLayoutParamsByPosition(int position) {
			BaseElementModel baseModel = getModelByPosition(position, mModel);
			// The same rule as slot 1: the element model's params if set, otherwise wrap content.
			if (baseModel.getLayoutParams() != null) {
				return baseModel.getLayoutParams();
			}else {
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				return layoutParam;
			}
		}
	}
}
