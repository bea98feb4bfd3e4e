/*
 * Renders a single list row with an app icon, a name and a tips text, taken from a danger-icon
 * item model. Both constructors inflate the row layout at a fixed minimum-one height and cache the
 * three child views. updateView stores the model and copies its icon and texts in. Clicks reach
 * this view's own empty handler, so selecting a row triggers nothing here.
 */
package com.ali.money.shield.uilib.components.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.model.ALiDangerIconSLTipsItemModel;
import com.ali.money.shield.uilib.components.model.BaseItemModel;

import java.lang.ref.SoftReference;

/**
 * support:app_icon,app_tips,app_name
 */
public class ALiDangerIconSLTipsItemView<T extends BaseItemModel> extends RelativeLayout
        implements IUpdateItem<T>, View.OnClickListener {

    protected Context mContext;

    private ImageView mIconView;
    /**
     * Assigned on each updateView. Nothing else in this view reads it.
     */
    private ALiDangerIconSLTipsItemModel mModel;
    private TextView mTitleView;
    private TextView mTipsView;

    public ALiDangerIconSLTipsItemView(Context context) {
        super(context);
        init(context);
    }

    public ALiDangerIconSLTipsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The row gets a fixed ITEM_H_MIN_ONE height as AbsListView.LayoutParams for the hosting
        // list, and the same value as its minimum height.
        AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, ItemConfig.ITEM_H_MIN_ONE);
        setLayoutParams(itemLayoutParams);
        setMinimumHeight(ItemConfig.ITEM_H_MIN_ONE);
        setBackgroundResource(R.drawable.selector_item_bg);

        // Inflating with a null parent ignores the layout root's own size attributes. The tree
        // must be attached before the lookups below can find app_icon, app_name and app_tips.
        addView(LayoutInflater.from(context).inflate(
                R.layout.item_virus_app, null));
        mIconView = (ImageView) findViewById(R.id.app_icon);
        mTitleView = (TextView) findViewById(R.id.app_name);
        mTipsView = (TextView) findViewById(R.id.app_tips);
    }

    /**
     * Intentionally empty handler: the model's item listener is never called from this row.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void updateView(T t) {

        mModel = (ALiDangerIconSLTipsItemModel) t;

        // Icons are tried in turn: a soft-referenced drawable not yet cleared, the default icon,
        // the drawable icon and then the bitmap. If all are null, the image from an earlier
        // binding stays.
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
        mTipsView.setText(mModel.getTips());

        if (t.isEnable()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

        // This handler is attached here even though init never registers it. It is removed only
        // for a disabled model with no listener, and when attached it does nothing on click.
        if (t.getIItemOnClickListener() == null && !t.isEnable()) {
            setOnClickListener(null);
        } else {
            setOnClickListener(this);
        }
    }

}
