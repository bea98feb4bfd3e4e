/*
 * Shows a one-line simple time-log entry from ALiTimeSimpleLogSLItemModel in an inflated layout
 * sized to that model's Height. On each updateView, the model's special type picks the text width,
 * and the enabled state and listener decide clickability.
 */
package com.ali.money.shield.uilib.components.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.model.ALiTimeSimpleLogSLItemModel;
import com.ali.money.shield.uilib.components.model.BaseItemModel;
import com.ali.money.shield.uilib.util.Tools;

public class ALiTimeLogSLSPItemView<T extends BaseItemModel> 
                                        extends RelativeLayout 
                                        implements IUpdateItem<T>,  
                                        View.OnClickListener {

    //UI View
    private  ALiTimeSimpleLogSLItemModel mModel;
    private TextView mText;
    
    
    protected Context mContext;
    
    //Construction function
    public ALiTimeLogSLSPItemView(Context context) {
        super(context);
        init(context);
    } 

    
    private void init(Context context) {
        // The context is kept for the dip2px width conversions in updateView.
        mContext = context;
        AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ALiTimeSimpleLogSLItemModel.Height);
        this.setLayoutParams(itemLayoutParams);
        this.setMinimumHeight(ALiTimeSimpleLogSLItemModel.Height);
        this.setBackgroundResource(R.drawable.selector_item_bg);

        View item1View = LayoutInflater.from(context).inflate(R.layout.time_log_simple_item, null);
        this.addView(item1View);

        mText = (TextView)findViewById(R.id.item_text);
        
    }
    

    @Override
    public void onClick(View v) {

        
    }
    
    @Override
    public void updateView(T model) {
        mModel = (ALiTimeSimpleLogSLItemModel)model;
        mText.setText(mModel.getText());
        // The cast requires the text's parent in time_log_simple_item to be a RelativeLayout. The
        // special type makes the text 188dp wide instead of 164dp, 24dp more. The params object is
        // edited in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mText.getLayoutParams();
        if (mModel.getSpeciaclType()) {
            layoutParams.width = Tools.dip2px(mContext, 188);
        }else {
            layoutParams.width = Tools.dip2px(mContext, 164);
        }
        this.setEnabled(model.isEnable());

        // The row stays clickable when a listener exists or the model is enabled; with neither,
        // clicks are turned off.
        if (model.getIItemOnClickListener() != null ||  model.isEnable()) {
            this.setOnClickListener(this);
        }else { 
            this.setOnClickListener(null);
        }
    }
}
