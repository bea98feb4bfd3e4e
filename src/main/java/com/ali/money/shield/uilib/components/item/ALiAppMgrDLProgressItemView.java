/*
 * Renders one download row for a list: app icon, name, a download-info line, a speed line, a
 * progress bar and an action button, all taken from a progress-item model. The constructor builds
 * the row once and caches its child views. The list then calls updateView for each model it binds,
 * which stores the model and copies its fields into those views. Row clicks go to the listener
 * held by the most recently bound model.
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
import com.ali.money.shield.uilib.components.ALiProgressBar;
import com.ali.money.shield.uilib.components.model.ALiAppMgrDLProgressItemModel;
import com.ali.money.shield.uilib.components.model.BaseItemModel;

import java.lang.ref.SoftReference;

/**
 * support:app_icon,app_name,app_download_info,app_download_speed, app_progressbar,app_button
 */
public class ALiAppMgrDLProgressItemView<T extends BaseItemModel> extends RelativeLayout
        implements IUpdateItem<T>, View.OnClickListener {

    protected Context mContext;

    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mTextDownloadInfo;
    private TextView mTextDownloadSpeed;
    private ALiButton mButton;
    private ALiProgressBar mProgressBar;

    /**
     * Set only by updateView and read by onClick, so updateView has to run before the row is
     * clicked.
     */
    private ALiAppMgrDLProgressItemModel mModel;

    public ALiAppMgrDLProgressItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The fixed row height is set as AbsListView.LayoutParams, the params type list views use
        // for their children, and repeated as the minimum height.
        AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, ItemConfig.APP_ITEM_HEIGHT);
        setLayoutParams(itemLayoutParams);
        setMinimumHeight(ItemConfig.APP_ITEM_HEIGHT);
        setBackgroundResource(R.drawable.selector_item_bg);

        // With a null parent, the layout root's own width and height attributes are not applied.
        // The inflated tree must be added before the findViewById calls below can reach its
        // children.
        addView(LayoutInflater.from(context).inflate(
                R.layout.appmgr_dl_tips_progressbar_button_item, null));

        mIconView = (ImageView) findViewById(R.id.app_icon);
        mTitleView = (TextView) findViewById(R.id.app_name);
        mTextDownloadInfo = (TextView) findViewById(R.id.app_download_info);
        mTextDownloadSpeed = (TextView) findViewById(R.id.app_download_speed);
        mButton = (ALiButton) findViewById(R.id.app_button);
        mProgressBar = (ALiProgressBar) findViewById(R.id.app_progressbar);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Position 0 is passed for every row, so the model, not the position, identifies the item.
        if (mModel.getIItemOnClickListener() != null) {
            mModel.getIItemOnClickListener().onClick(mModel, 0);
        }
    }

    @Override
    public void updateView(T t) {

        mModel = (ALiAppMgrDLProgressItemModel) t;

        // Icon sources are tried in order: a soft-referenced drawable that has not been cleared,
        // then the default icon, the drawable icon and the bitmap. If all of them are null, the
        // image view keeps whatever a previously bound model put there.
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
        mTextDownloadInfo.setText(mModel.getInfoText());
        mTextDownloadSpeed.setText(mModel.getSpeedText());
        // The model's percent goes straight to the progress bar, with no range check here.
        mProgressBar.setProgress(mModel.getPercent());
        mButton.setButtonModel(mModel.getALiButtonModel());

        if (t.isEnable()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

        // The handler is removed only when the model is disabled and has no listener. An enabled
        // model without a listener still gets this handler, whose click then does nothing.
        if (t.getIItemOnClickListener() == null && !t.isEnable()) {
            setOnClickListener(null);
        } else {
            setOnClickListener(this);
        }
    }

}
