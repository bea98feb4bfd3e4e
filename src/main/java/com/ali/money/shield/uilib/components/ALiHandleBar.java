/*
 * Lays out a horizontal bar of ALiButton views, one for each entry of a list of ALiButtonModel,
 * with equal weight and equal side margins so the buttons share the row. The model list is held by
 * reference. setDataModel stores a new list and rebuilds, and notifyDataChanged rebinds the
 * existing buttons and then rebuilds. layoutBar is the one place that drops and recreates the
 * child views. mButtonList is kept in the same order as the model list, which is what lets the two
 * getButton lookups move between a model, its index and its view.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.model.ALiButtonModel;
import com.ali.money.shield.uilib.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class ALiHandleBar extends LinearLayout {

	/**
	 * Minimum bar height in dp, converted to pixels in init.
	 */
	private static final float HEIGHT = 90;
	private static final int PADDING_LR = 13; //边的距离
	/**
	 * Applied to both sides of every button. Neighbours therefore sit 12dp apart, while the outer
	 * buttons sit 13 + 6 = 19dp from the bar's edges.
	 */
	private static final int MARGIN_LR = 6; //中间间隙。
	
	private List<ALiButtonModel> mButtonModelList;
	private ArrayList<ALiButton> mButtonList = new ArrayList<ALiButton>();
	private Context mContext;
	

	public ALiHandleBar(Context context) {
		super(context);
		this.mContext = context;
		init(context, null);
	}

	public ALiHandleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Models are not read from the attributes, so a bar inflated this way stays empty until
		// setDataModel is called.
		init(context, null);
	}

	public ALiHandleBar(Context context, List<ALiButtonModel> buttonModelList) {
		super(context);
		this.mContext = context;
		init(context, buttonModelList);

	}
	
	private void init(Context context,List<ALiButtonModel> dataModel)  {
		this.setBackgroundColor(context.getResources()
				.getColor(R.color.handlebar_bg));
		final int wPadding = Tools.dip2px(context, PADDING_LR);

		this.setPadding(wPadding, 0, wPadding, 0);
		this.setMinimumHeight(Tools.dip2px(context, HEIGHT));
		this.setGravity(Gravity.CENTER_VERTICAL);

		setDataModel(dataModel);
	}

	public List<ALiButtonModel> getDataModel() {
		return mButtonModelList;                                                             
	}
	
	public ALiButton getButton(int buttonIndex) {
		// Indexes match the model list, so a bad index throws IndexOutOfBoundsException from the
		// ArrayList.
		return mButtonList.get(buttonIndex);
	}
	
	public ALiButton getButton(ALiButtonModel buttonModel) {
		// indexOf compares with equals. An unknown model gives -1, and so null instead of an
		// exception.
		int index = mButtonModelList.indexOf(buttonModel);
		return index >= 0? getButton(index) : null;
	}
	
	public void notifyDataChanged() {
		// Walks the buttons by index and hands each one the model at the same index, so the model
		// list must be at least as long as the button list.
		for (int index = 0, size = mButtonList.size();index < size;index++) {
			ALiButton button = mButtonList.get(index);
			ALiButtonModel buttonMode = mButtonModelList.get(index);
			button.setButtonModel(buttonMode);
		}
		layoutBar();
	}
	
	public void setDataModel(List<ALiButtonModel> buttonModelList) {
		this.mButtonModelList = buttonModelList;
		layoutBar();
	}
	
	protected void layoutBar() {
		// A null list leaves the current children and mButtonList as they are.
		if (mButtonModelList != null) {
			this.removeAllViews();
			setOrientation(HORIZONTAL);
			mButtonList.clear();
			for (int index = 0,size = mButtonModelList.size(); index < size; index++) {
				ALiButton button = new ALiButton(mContext,
						mButtonModelList.get(index));
				int wMargin = Tools.dip2px(mContext, MARGIN_LR);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				param.weight = 1;
				param.leftMargin = wMargin;
				param.rightMargin = wMargin;
				addView(button, param);
				mButtonList.add(button);
			}
		}
	}
	
	
}
