/*
 * Renders one download row for a list: app icon, name, a left and a right tips text, and an action
 * button, taken from a tips-button item model. The constructor inflates the row once and caches
 * its child views. updateView then stores each bound model and copies its fields into them. Row
 * clicks go to the listener of the model bound last.
 */
package com.ali.money.shield.uilib.components.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.ALiButton;
import com.ali.money.shield.uilib.components.model.ALiAppMgrDLSPTipsButtonItemModel;
import com.ali.money.shield.uilib.components.model.BaseItemModel;

import java.lang.ref.SoftReference;

/**
 * support:app_icon,app_name,app_tips_left,app_tips_right, app_button
 */
public class ALiAppMgrDLSPTipsButtonItemView<T extends BaseItemModel> extends RelativeLayout
        implements IUpdateItem<T>, View.OnClickListener {

    protected Context mContext;

    private ImageView mIconView;
    /**
     * Assigned only in updateView. onClick reads it, so a row must be bound before it is clicked.
     */
    private ALiAppMgrDLSPTipsButtonItemModel mModel;
    private TextView mTitleView;
    private TextView mLeftTipsView;
    private TextView mRightTipsView;
    private ALiButton mButton;

    public ALiAppMgrDLSPTipsButtonItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The fixed row height is stored as AbsListView.LayoutParams for the hosting list and
        // repeated as the minimum height.
        AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, ItemConfig.APP_ITEM_HEIGHT);
        setLayoutParams(itemLayoutParams);
        setMinimumHeight(ItemConfig.APP_ITEM_HEIGHT);
        setBackgroundResource(R.drawable.selector_item_bg);

        // The inflated tree is added with a null parent, so its root's layout attributes are
        // dropped. It has to be attached before the findViewById lookups that follow.
        addView(LayoutInflater.from(context).inflate(
                R.layout.appmgr_dl_sptips_button_item, null));
        mIconView = (ImageView) findViewById(R.id.app_icon);
        mTitleView = (TextView) findViewById(R.id.app_name);
        mLeftTipsView = (TextView) findViewById(R.id.app_tips_left);
        mRightTipsView = (TextView) findViewById(R.id.app_tips_right);
        mButton = (ALiButton) findViewById(R.id.app_button);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener always receives position 0 together with the model.
        if (mModel.getIItemOnClickListener() != null) {
            mModel.getIItemOnClickListener().onClick(mModel, 0);
        }
    }

    @Override
    public void updateView(T t) {

        mModel = (ALiAppMgrDLSPTipsButtonItemModel) t;

        // Fallback chain: a live soft-referenced drawable, then the default, drawable and bitmap
        // icons. With none set, the icon left by an earlier binding stays visible.
        SoftReference<Drawable> drawableRef = mModel.getALiImageModel().getSoftReferenceIcon();
        if (drawableRef != null && drawableRef.get() != null) {
            mIconView.setImageDrawable(drawableRef.get());
        } else if (mModel.getALiImageModel().getDefaultIcon() != null) {
            mIconView.setImageDrawable(mModel.getALiImageModel().getDefaultIcon());
        } else if (mModel.getALiImageModel().getDrawableIcon() != null) {
            mIconView.setImageDrawable(mModel.getALiImageModel().getDrawableIcon());
        } else if (mModel.getALiImageModel().getBitmapIcon() != null) {
            mIconView.setImageBitmap(mModel.getALiImageModel().getBitmapIcon());
        }

        mTitleView.setText(mModel.getTitle());
        mLeftTipsView.setText(mModel.getLeftTips());
        mRightTipsView.setText(mModel.getRightTips());
        // The button's look and state come entirely from the button model attached to this item.
        mButton.setButtonModel(mModel.getALiButtonModel());

        if (t.isEnable()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

        // Clearing the handler needs both a disabled model and no listener. For example, an
        // enabled model with a null listener keeps this handler, and its clicks are ignored in
        // onClick.
        if (t.getIItemOnClickListener() == null && !t.isEnable()) {
            setOnClickListener(null);
        } else {
            setOnClickListener(this);
        }
    }

}
