/*
 * A view that uses the shape_circle drawable as its background and always measures itself as a
 * square whose side is UILibConfig.canvasHeight plus Tools.dip2px of 80.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.frame.UILibConfig;
import com.ali.money.shield.uilib.util.Tools;

public class ALiCircleShape extends View{
	private Context mContext;
	public ALiCircleShape(Context context,AttributeSet attrs){
		super(context,attrs);
		this.init(context);
	}
	
	public ALiCircleShape(Context context){
		super(context);
		this.init(context);
	}
	
	private void init(Context context){
		mContext = context;
		this.setBackgroundResource(R.drawable.shape_circle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's specs are ignored; for example, canvasHeight 600 and a converted 240 give
		// 840 by 840.
		this.setMeasuredDimension(UILibConfig.canvasHeight + Tools.dip2px(mContext, 80),
				UILibConfig.canvasHeight + Tools.dip2px(mContext, 80));
	}
}
