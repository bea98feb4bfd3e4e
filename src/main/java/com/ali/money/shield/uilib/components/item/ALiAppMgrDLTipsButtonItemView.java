/*
 * Renders one download row for a list: app icon, name, a tips text with its own small icon and
 * optional text style, and an action button, taken from a tips-button item model. The constructor
 * inflates the layout once and caches its views. updateView stores the bound model and pushes its
 * icon, texts, style and button model into those views. Row clicks are routed to that model's
 * listener.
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
import com.ali.money.shield.uilib.components.model.ALiAppMgrDLTipsButtonItemModel;
import com.ali.money.shield.uilib.components.model.BaseItemModel;

import java.lang.ref.SoftReference;

/**
 * support:app_icon,app_name,app_tips,tips_icon, app_button
 */
public class ALiAppMgrDLTipsButtonItemView<T extends BaseItemModel> extends RelativeLayout
        implements IUpdateItem<T>, View.OnClickListener {

    protected Context mContext;

    private ImageView mIconView;
    /**
     * Written only by updateView. onClick depends on it, so binding must come before any click.
     */
    private ALiAppMgrDLTipsButtonItemModel mModel;
    private TextView mTitleView;
    private TextView mTipsView;
    private ALiButton mButton;
    private ImageView mTipsIconView;

    public ALiAppMgrDLTipsButtonItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The row height is fixed through AbsListView.LayoutParams, the type the list expects, and
        // is also the minimum height.
        AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, ItemConfig.APP_ITEM_HEIGHT);
        setLayoutParams(itemLayoutParams);
        setMinimumHeight(ItemConfig.APP_ITEM_HEIGHT);
        setBackgroundResource(R.drawable.selector_item_bg);

        // A null parent drops the layout root's own size attributes. The content must be added
        // before the view lookups below.
        addView(LayoutInflater.from(context).inflate(
                R.layout.appmgr_dl_tips_button_item, null));
        mIconView = (ImageView) findViewById(R.id.app_icon);
        mTitleView = (TextView) findViewById(R.id.app_name);
        mTipsView = (TextView) findViewById(R.id.app_tips);
        mTipsIconView = (ImageView) findViewById(R.id.tips_icon);
        mButton = (ALiButton) findViewById(R.id.app_button);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every row reports position 0, and the model carries the item's identity.
        if (mModel.getIItemOnClickListener() != null) {
            mModel.getIItemOnClickListener().onClick(mModel, 0);
        }
    }

    @Override
    public void updateView(T t) {

        mModel = (ALiAppMgrDLTipsButtonItemModel) t;

        // Order of preference: a soft-referenced drawable still in memory, then the default icon,
        // the drawable icon and the bitmap. If every source is null, the previous binding's icon
        // remains.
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

        // Unlike the main icon, this is set without a null check, so a model with no tips drawable
        // clears the tips icon.
        mTipsIconView.setImageDrawable(mModel.getALiTipsImageModel().getDrawableIcon());

        mTitleView.setText(mModel.getTitle());
        mTipsView.setText(mModel.getTips());
        // A style id of 0 means no style is applied. A recycled row then keeps the text appearance
        // applied for an earlier model.
        if (mModel.getTipsModel().getStyleID() != 0) {
            mTipsView.setTextAppearance(mContext, mModel.getTipsModel().getStyleID());
        }
        mButton.setButtonModel(mModel.getALiButtonModel());

        if (t.isEnable()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

        // The click handler is dropped only for a model that is disabled and has no listener.
        // Otherwise this handler stays and forwards to the listener when there is one.
        if (t.getIItemOnClickListener() == null && !t.isEnable()) {
            setOnClickListener(null);
        } else {
            setOnClickListener(this);
        }
    }

}
