/*
 * Renders a one-row settings item with a title and a content line from an inflated layout, sized
 * to ItemConfig.ITEM_H_MIN_ONE. ALiItemViewFactor builds it for model type 31. updateView must run
 * before any click, because onClick reads the model that updateView stores. A click on the whole
 * row is reported to the model's listener as CLICK_TYPE_ENTIRETY.
 */
package com.ali.money.shield.uilib.components.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.model.ALiFraudSettingsArrowsItemModel;
import com.ali.money.shield.uilib.components.model.BaseItemModel;

public class ALiFraudSettingsArrowsItemView<T extends BaseItemModel>
		extends RelativeLayout implements IUpdateItem<T>, View.OnClickListener {

	private ALiFraudSettingsArrowsItemModel mModel;
	private TextView mTitleView;
	private TextView mContentView;

	public ALiFraudSettingsArrowsItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		// List-style layout params let the row sit directly in an AbsListView. The minimum height
		// keeps the row at least that tall even when its content is shorter.
		AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ItemConfig.ITEM_H_MIN_ONE);
        this.setLayoutParams(itemLayoutParams);
        this.setMinimumHeight(ItemConfig.ITEM_H_MIN_ONE);
        this.setBackgroundResource(R.drawable.selector_item_bg);
        
        LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, ItemConfig.ITEM_H_MIN_ONE);
        View item1View = LayoutInflater.from(context).inflate(R.layout.fraud_intercept_settings_layout, null);
        this.addView(item1View, layoutParam);

        mTitleView = (TextView)findViewById(R.id.title);
        mContentView = (TextView)findViewById(R.id.content);

        // The row is clickable from construction; updateView may later remove the listener.
        this.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (mModel.getIItemOnClickListener() != null) {
			mModel.getIItemOnClickListener().onClick(mModel, IItemOnClickListener.CLICK_TYPE_ENTIRETY);
		}
	}

	@Override
	public void updateView(T model) {
		mModel = (ALiFraudSettingsArrowsItemModel)model;
		
		mTitleView.setText(mModel.getTitle());

		mContentView.setText(mModel.getTips());
		
		this.setEnabled(mModel.isEnable());

		// The row stays clickable when either a listener exists or the model is enabled. With
		// neither, the listener is removed so the row takes no clicks.
		if (mModel.getIItemOnClickListener() != null ||  mModel.isEnable()) {
			this.setOnClickListener(this);
		}else {
			this.setOnClickListener(null);
		}
	
	}

}
