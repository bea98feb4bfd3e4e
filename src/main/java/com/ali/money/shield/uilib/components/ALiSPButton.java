/*
 * Horizontal row holding one single-line TextView followed by an arrow image, both centred
 * vertically. Callers set the label through setText and pick a red or blue background selector
 * through setType. Both children are built by init inside each constructor, so mTextView exists
 * before any setter can run.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.util.Tools;

public class ALiSPButton extends LinearLayout{
	private TextView mTextView;
	public static int Type_Red =1;
	public static int Type_blue =2;
	
	private Context mContext;
	public ALiSPButton(Context context) {
		super(context);
		this.mContext=context;
		init();
	}

	public ALiSPButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		init();
 	}
	
	public void setText(CharSequence content){
		this.mTextView.setText(content);
	}

	/**
	 * Only Type_Red and Type_blue change the background. Any other value leaves the current
	 * background untouched.
	 */
	public void setType(int type){
		if(type == Type_blue) {
			this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_spbutton_blue_bg));
		}else if(type == Type_Red) {
			this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_spbutton_red_bg));
		}
	}
	
	
	private void init() {
		
		// The text gets 15dp on its left and 8dp above and below. The arrow gets 15dp on each
		// side, so the label starts 15dp in and the arrow ends 15dp before the right edge.
		int lrmargin=Tools.dip2px(mContext, 15);
		int tbmargin=Tools.dip2px(mContext, 8);
		
		this.mTextView=new TextView(mContext);
		this.mTextView.setSingleLine();
		// Without font padding the text's height hugs the glyphs, so the 8dp margins alone set the
		// vertical spacing.
		this.mTextView.setIncludeFontPadding(false);
		this.mTextView.setTextAppearance(mContext,R.style.common_text_w2);
		
    	LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	textLayoutParams.setMargins(lrmargin, tbmargin, 0, tbmargin);
    	this.mTextView.setLayoutParams(textLayoutParams);
    	this.addView(this.mTextView);
    	
    	ImageView imageView=new ImageView(mContext);
    	imageView.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.arrow_more));
    	LinearLayout.LayoutParams imagelLayoutParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	imagelLayoutParams.setMargins(lrmargin, 0, lrmargin, 0);
    	imageView.setLayoutParams(imagelLayoutParams);
    	this.addView(imageView);
    	
    	// The row sizes itself to its two children in both directions.
    	LinearLayout.LayoutParams buttonLayoutParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	this.setOrientation(HORIZONTAL);
    	this.setGravity(Gravity.CENTER_VERTICAL);
    	this.setLayoutParams(buttonLayoutParams);
		
		
	}

}
