/*
 * Shows one time-log row: a time, a status icon, an action text, and an optional location icon and
 * text, inflated from a layout sized to ALiTimeLogSLItemModel.Height. updateView copies the model
 * into these views and resizes the icon area according to the special type. onMeasure shrinks the
 * location text style when the text wraps past one line. updateLocationText reapplies the normal
 * style on every bind, so a reused row starts over before the next measure.
 */
package com.ali.money.shield.uilib.components.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.model.ALiImageModel;
import com.ali.money.shield.uilib.components.model.ALiTimeLogSLItemModel;
import com.ali.money.shield.uilib.components.model.BaseItemModel;
import com.ali.money.shield.uilib.util.Tools;

public class ALiTimeLogSLItemView<T extends BaseItemModel> 
                                        extends RelativeLayout 
                                        implements IUpdateItem<T>,
                                        View.OnClickListener   {

    //UI View
    private  ALiTimeLogSLItemModel mModel;
    private  TextView mTimeText;
    private  ImageView mStatusIcon;
    private  TextView mInfoText;
    private  ImageView mLocaitonIcon;
    private  TextView mLocationText;
    private RelativeLayout mIconLayout;
    
    protected Context mContext;
    
    
    
    //Construction function
    public ALiTimeLogSLItemView(Context context) {
        super(context);
        init(context);
    } 

    
    private void init(Context context) {

        // The context is kept for the dip2px and setTextAppearance calls made on later updates.
        mContext = context;
        AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ALiTimeLogSLItemModel.Height);
        this.setLayoutParams(itemLayoutParams);
        this.setMinimumHeight(ALiTimeLogSLItemModel.Height);
        this.setBackgroundResource(R.drawable.selector_item_bg);

        View item1View = LayoutInflater.from(context).inflate(R.layout.time_log_item, null);
        this.addView(item1View);

        mTimeText = (TextView)findViewById(R.id.item_time_text);
        mStatusIcon = (ImageView)findViewById(R.id.item_time_status_icon);
        mInfoText = (TextView)findViewById(R.id.item_time_action_text);
        mLocaitonIcon = (ImageView)findViewById(R.id.item_time_location_icon);
        mLocationText = (TextView)findViewById(R.id.item_time_location_text);
        mIconLayout = (RelativeLayout)findViewById(R.id.item_time_icon_layout);
    }
    

    @Override
    public void onClick(View v) {
        
    }
    
    @Override
    public void updateView(T model) {
        mModel = (ALiTimeLogSLItemModel)model;
        mTimeText.setText(mModel.getTime());
        // The status image model is used without a null check, so it must always be present; only
        // the location image may be null.
        mStatusIcon.setImageDrawable(mModel.getStatusImageModel().getDrawableIcon());
        mInfoText.setText(mModel.getInfo());
        
        CharSequence location = mModel.getLocationText();
        updateLocationText(location);
        
        ALiImageModel locationImage = mModel.getLocationImageModel();
        // A null location image hides the icon with GONE, so it takes no space in the row.
        mLocaitonIcon.setVisibility(locationImage != null ? View.VISIBLE : View.GONE);
        if (locationImage != null) {
            mLocaitonIcon.setImageDrawable(locationImage.getDrawableIcon());
        }
        
        // The cast requires the icon layout's parent in time_log_item to be a LinearLayout. Its
        // params object is edited in place.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mIconLayout.getLayoutParams();
        // The special type makes the icon area 30dp wide with a 12dp left and 2dp right margin,
        // 44dp in all. Otherwise the area is 20dp wide with a 5dp left margin, 25dp in all.
        if (mModel.getSpeciaclType()) {
            layoutParams.width = Tools.dip2px(mContext, 30);
            layoutParams.setMargins(Tools.dip2px(mContext, 12), 0 ,Tools.dip2px(mContext, 2), 0);
        }else  {
            layoutParams.width = Tools.dip2px(mContext, 20);
            layoutParams.setMargins(Tools.dip2px(mContext, 5), 0 ,0, 0);
        }
        
        this.setEnabled(model.isEnable());

        
        // The row stays clickable when a listener exists or the model is enabled; otherwise the
        // listener is cleared.
        if (model.getIItemOnClickListener() != null ||  model.isEnable()) {
            this.setOnClickListener(this);
        }else {
            this.setOnClickListener(null);
        }
    }
    

    private void updateLocationText(CharSequence location) {
        // A null location hides the text with GONE. Non-null text gets a trailing space and the
        // normal style, which also undoes a small style left from an earlier bind.
        if (location == null) {
            mLocationText.setVisibility(View.GONE);
        }else {
            mLocationText.setVisibility(View.VISIBLE);
            mLocationText.setText(location + " ");
            mLocationText.setTextAppearance(mContext, R.style.TimeLogLocationTextStyle);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The line count is only known after measuring, so the check follows super.onMeasure. A
        // location that wraps to two or more lines switches to the smaller style.
        if (mLocationText.getLineCount() > 1) {
            mLocationText.setTextAppearance(mContext, R.style.TimeLogLocationTextSmallStyle);
        }
    }
}
