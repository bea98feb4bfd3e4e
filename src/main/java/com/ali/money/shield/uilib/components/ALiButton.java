/*
 * A Button whose text style, background and padding come from an integer type code. Every
 * constructor ends in setALiButtonType, using type 1 by default, the XML type attribute, or a
 * model's style type. setALiButtonType picks a text appearance and up to three drawable ids, which
 * setbg turns into a StateListDrawable, and then sets padding. onMeasure forces a fixed height per
 * type, and onTouchEvent swaps the text look on press and release for some types. mType is shared
 * state: the enable and disable helpers overwrite it around setALiButtonType, which skips a type
 * it already holds, so one style can be shown while the caller's type is remembered.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.model.ALiButtonModel;
import com.ali.money.shield.uilib.util.Tools;

/**
 * button control.
 * the look of the button (text style, background states and padding) is chosen by its type,
 * see the TYPE_ALIBUTTON_* constants; setbg(idarray) builds the background from up to three pictures
 * **/
public class ALiButton extends Button {
	public static final String ATTRBUTE_TYPE = "type";
	
	/**
	 * Heights in dp for the big, small and min-small classes, converted with Tools.dip2px in
	 * onMeasure and setViewHeight.
	 */
	public static final int SIZE_BIG_BUTTON_H = 45;
	public static final int SIZE_SMALL_BUTTON_H = 30;
	public static final int SIZE_MIN_SMALL_BUTTON_H = 20;
	//follow values regard to the padding of the button
	public static final int ALIBUTTON_LR_PADDING = 13;
	/**
	 * Horizontal padding in dp is 13 for every type except TYPE_ALIBUTTON_SMALL_GREEN, which uses
	 * 6.
	 */
	public static final int ALIBUTTON_LR_PADDING_SMALL = 6;
	
	/**
	 * Vertical padding in dp per size class. setALiButtonType picks one per type and falls back to
	 * the big value for types that set none, such as TYPE_ALIBUTTON_BIG_GREEN.
	 */
	public static final float ALIBUTTON_BIG_TB_PADDING = 10.5f;
	public static final float ALIBUTTON_SMALL_TB_PADDING = 6.5f;
	public static final float ALIBUTTON_MIN_SMALL_TB_PADDING = 3.5f;
	
	private Context mContext;
	/**
	 * enum type of button
	 * **/ 
	public static final int TYPE_ALIBUTTON_BIG_BLUE = 1;
	public static final int TYPE_ALIBUTTON_BIG_WHITE = 2;
	public static final int TYPE_ALIBUTTON_BIG_ORANGE = 3;
	public static final int TYPE_ALIBUTTON_SMALL_HOLLOW_ORANGE = 4;
	public static final int TYPE_ALIBUTTON_SMALL_HOLLOW_BLUE = 5;
	public static final int TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY = 6;
	public static final int TYPE_ALIBUTTON_SMALL_ORANGE = 7;
	public static final int TYPE_ALIBUTTON_SMALL_WHITEBG_BLUETXT = 8;
	public static final int TYPE_ALIBUTTON_SMALL_WHITEBG_ORGTXT = 9;
	public static final int TYPE_ALIBUTTON_BIG_HOLLOW_ORANGE = 10;
	public static final int TYPE_ALIBUTTON_BIG_GREEN = 11;
	public static final int TYPE_ALIBUTTON_SMALL_BLUE = 12;
	public static final int TYPE_ALIBUTTON_SMALL_UNABLE = 13;
	public static final int TYPE_ALIBUTTON_SMALL_GREEN = 14;
	public static final int TYPE_ALIBUTTON_BIG_LIGHT_BLUE = 15;
	public static final int TYPE_ALIBUTTON_SMALL_DEEP_BLUE = 16;
	public static final int TYPE_ALIBUTTON_SMALL_SMS_RESEND = 17;
	public static final int TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY_LIGHT = 18;
	
	//disable button style
	public static final int TYPE_ALIBUTTON_BIG_UNABLE = 100;
	public static final int TYPE_ALIBUTTON_SMALL_SMS_RESEND_UNABLE = 101;//短信重发disable状态
	public static final int TYPE_ALIBUTTON_BIG_LIGHT_BLUE_DISABLE = 102;//大浅蓝色disable状态
	/**
	 * Text read by the XML constructor, with a resource reference resolved to its string.
	 */
	private CharSequence mText;
	
	// integer:type, as constants defined above   
	private int mType;
	private TextView mTextView;
	
	/** constructors **/
	public ALiButton(Context context, ALiButtonModel model)
	{
		super(context);
		mContext=context;
		// setButtonModel also applies the model's text, click listener and enabled flag.
		this.setButtonModel(model);
	}
	public ALiButton(Context context,int type){
		super(context);
		mContext=context;
		this.setALiButtonType(type);
	}
	public ALiButton(Context context){
		super(context);
		mContext=context;
		this.setALiButtonType(TYPE_ALIBUTTON_BIG_BLUE);
	}
	
	public ALiButton(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		mContext = context;
		// The raw attribute value. A resource reference arrives as "@" followed by the numeric id,
		// so "@123" would be resolved through getString(123).
		String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		if (text != null && text.startsWith("@")) {
			try {
				// A non-numeric tail after "@" throws NumberFormatException, which is caught, so
				// mText stays null. An id of 0 or below gives an empty string.
				int value = Integer.valueOf((String)text.subSequence(1, text.length()));
				if (value > 0) {
					mText = mContext.getString(value);
				} else {
					mText = "";
				}
			} catch (NumberFormatException nfe) {
			}
		} else {
			mText = text;
		}
		TypedArray a = context.obtainStyledAttributes(attrs,  
				R.styleable.ALiButton);
		// When the type attribute is missing, the button falls back to TYPE_ALIBUTTON_BIG_BLUE.
		int type = a.getInteger(R.styleable.ALiButton_type, TYPE_ALIBUTTON_BIG_BLUE);
		this.setALiButtonType(type);
		a.recycle();
	}
	
	protected void setViewHeight() {
		// Replaces the layout params with LinearLayout params holding the current measured width
		// and a height chosen by type. Types that are not listed keep the measured height. Both
		// measured values stay zero until a measure pass has run.
		int heightMeasureSpec = this.getMeasuredHeight();
		switch (mType) {
		case TYPE_ALIBUTTON_BIG_BLUE:
		case TYPE_ALIBUTTON_BIG_LIGHT_BLUE: 
		case TYPE_ALIBUTTON_BIG_WHITE:
		case TYPE_ALIBUTTON_BIG_ORANGE:
		case TYPE_ALIBUTTON_BIG_HOLLOW_ORANGE:
		case TYPE_ALIBUTTON_BIG_LIGHT_BLUE_DISABLE:
			heightMeasureSpec = Tools.dip2px(mContext, SIZE_BIG_BUTTON_H);
			break;

		case TYPE_ALIBUTTON_SMALL_ORANGE: 
		case TYPE_ALIBUTTON_SMALL_BLUE: 
		case TYPE_ALIBUTTON_SMALL_DEEP_BLUE:
			heightMeasureSpec = Tools.dip2px(mContext, SIZE_MIN_SMALL_BUTTON_H);
			break;
		case TYPE_ALIBUTTON_SMALL_HOLLOW_ORANGE:
		case TYPE_ALIBUTTON_SMALL_HOLLOW_BLUE: 
		case TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY: 
		case TYPE_ALIBUTTON_SMALL_WHITEBG_BLUETXT:
		case TYPE_ALIBUTTON_SMALL_WHITEBG_ORGTXT: 
		case TYPE_ALIBUTTON_SMALL_GREEN: 
			heightMeasureSpec = Tools.dip2px(mContext, SIZE_SMALL_BUTTON_H);
			break;
		case TYPE_ALIBUTTON_SMALL_UNABLE:
			heightMeasureSpec = Tools.dip2px(mContext, SIZE_MIN_SMALL_BUTTON_H);
			break;
		default:
			break;
		}
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(this.getMeasuredWidth(),heightMeasureSpec);
		this.setLayoutParams(params);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// For the listed types, the incoming height spec is replaced by that type's dp height
		// passed through Tools.dip2px. Any other type keeps the parent's spec.
		switch (mType) {
		case TYPE_ALIBUTTON_BIG_BLUE:
		case TYPE_ALIBUTTON_BIG_LIGHT_BLUE: 
		case TYPE_ALIBUTTON_BIG_WHITE:
		case TYPE_ALIBUTTON_BIG_ORANGE:
		case TYPE_ALIBUTTON_BIG_HOLLOW_ORANGE:
		case TYPE_ALIBUTTON_BIG_LIGHT_BLUE_DISABLE:
			heightMeasureSpec = Tools.dip2px(mContext, SIZE_BIG_BUTTON_H);
			break;
		case TYPE_ALIBUTTON_SMALL_HOLLOW_ORANGE:
		case TYPE_ALIBUTTON_SMALL_HOLLOW_BLUE: 
		case TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY_LIGHT: 
		case TYPE_ALIBUTTON_SMALL_WHITEBG_BLUETXT:
		case TYPE_ALIBUTTON_SMALL_WHITEBG_ORGTXT: 
		case TYPE_ALIBUTTON_SMALL_GREEN: 
			heightMeasureSpec = Tools.dip2px(mContext, SIZE_SMALL_BUTTON_H);
			break;
		case TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY: 
		case TYPE_ALIBUTTON_SMALL_ORANGE: 
			heightMeasureSpec = Tools.dip2px(mContext, SIZE_SMALL_BUTTON_H);
			break;
		case TYPE_ALIBUTTON_SMALL_BLUE: 
			heightMeasureSpec = Tools.dip2px(mContext, SIZE_MIN_SMALL_BUTTON_H);
			break;
		case TYPE_ALIBUTTON_SMALL_DEEP_BLUE: 
			heightMeasureSpec = Tools.dip2px(mContext, SIZE_MIN_SMALL_BUTTON_H);
			break;
		case TYPE_ALIBUTTON_SMALL_UNABLE:
			heightMeasureSpec = Tools.dip2px(mContext, SIZE_MIN_SMALL_BUTTON_H);
			break;
		default:
			break;
		}
		// The width spec always passes through unchanged.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	// set ALiButton's type, changing text style, background and padding
	public void setALiButtonType(int type){
		// Reacts only when the type changes, so calling with the current type does nothing. mType
		// starts at 0, so the first call with any constant applies. An unknown type still updates
		// mType and the padding but leaves the text and background as they were.
		if(mType != type){
			mType=type;
			
			//set background 
			Integer[] imgIntIds= {null,null,null};
			// Default vertical padding for the cases that set none, namely
			// TYPE_ALIBUTTON_BIG_GREEN and unknown types.
			float pdt = Tools.dip2px(mContext, ALIBUTTON_BIG_TB_PADDING);
			switch(type){
			case TYPE_ALIBUTTON_BIG_BLUE:
				
				this.setTextAppearance(mContext,R.style.Green_Button_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_BIG_TB_PADDING);
				imgIntIds[0]=R.drawable.selector_button_blue;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_BIG_WHITE:
				pdt = Tools.dip2px(mContext, ALIBUTTON_BIG_TB_PADDING);
				this.setTextAppearance(mContext,R.style.White_Button_Text);	
				imgIntIds[0]=R.drawable.selector_button_white;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_BIG_ORANGE:
				pdt = Tools.dip2px(mContext, ALIBUTTON_BIG_TB_PADDING);
				this.setTextAppearance(mContext,R.style.Red_Button_Text);	
				imgIntIds[0]=R.drawable.selector_button_orange;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_HOLLOW_ORANGE:
				this.setTextAppearance(mContext,R.style.Small_Hollow_Orange_Button_Normal_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_SMALL_TB_PADDING);
				imgIntIds[0]=R.drawable.shape_hollow_orange_button_default;
				imgIntIds[1]=R.drawable.shape_small_hollow_orange_button_pressed;				
				imgIntIds[2]=R.drawable.shape_small_hollow_orange_button_pressed;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_HOLLOW_BLUE:
				this.setTextAppearance(mContext,R.style.Small_Hollow_Blue_Button_Normal_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_SMALL_TB_PADDING);
				imgIntIds[0]=R.drawable.shape_hollow_blue_button_default;
				imgIntIds[1]=R.drawable.shape_small_hollow_blue_button_pressed;		
				imgIntIds[2]=R.drawable.shape_small_hollow_blue_button_pressed;	
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY:
				this.setTextAppearance(mContext,R.style.Small_Hollow_Gray_Button_Normal_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_SMALL_TB_PADDING);
				imgIntIds[0]=R.drawable.shape_hollow_gray_button_default;
				imgIntIds[1]=R.drawable.shape_small_hollow_gray_button_pressed;	
				imgIntIds[2]=R.drawable.shape_small_hollow_gray_button_pressed;	
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_ORANGE:
				this.setTextAppearance(mContext, R.style.Small_Red_Button_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_MIN_SMALL_TB_PADDING);
				imgIntIds[0]=R.drawable.selector_button_orange;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_WHITEBG_BLUETXT:
				this.setTextAppearance(mContext,R.style.Small_Hollow_Blue_Button_Normal_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_SMALL_TB_PADDING);
				imgIntIds[0]=R.drawable.selector_button_white_bg;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_WHITEBG_ORGTXT:
				this.setTextAppearance(mContext,R.style.Small_White_Bg_Orange_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_SMALL_TB_PADDING);
				imgIntIds[0]=R.drawable.selector_button_white_bg;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_BIG_HOLLOW_ORANGE:
				this.setTextAppearance(mContext,R.style.Small_Hollow_Orange_Button_Normal_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_BIG_TB_PADDING);
				imgIntIds[0]=R.drawable.shape_hollow_orange_button_default;
				// Slot 1 stays null, so this type has no focused image and only the pressed image
				// differs from normal.
				imgIntIds[2]=R.drawable.shape_small_hollow_orange_button_pressed;				
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_BIG_GREEN:
				// Text color and size are set directly, not through a style. Slot 2 is null, so a
				// pressed but unfocused button matches the enabled entry and shows the default
				// image.
				this.setTextColor(Color.WHITE);
				this.setTextSize(14f);
				imgIntIds[0]=R.drawable.shape_big_green_button_default;
				imgIntIds[1]=R.drawable.shape_big_green_button_pressed;	
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_BLUE:
				this.setTextAppearance(mContext, R.style.common_text_w11);
				pdt = Tools.dip2px(mContext, ALIBUTTON_SMALL_TB_PADDING);
				imgIntIds[0]=R.drawable.was_bt_chongxinfasong;
				
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_UNABLE:
				this.setTextAppearance(mContext, R.style.common_text_w5);
				pdt = Tools.dip2px(mContext, ALIBUTTON_SMALL_TB_PADDING);
				imgIntIds[0]=R.drawable.was_bt_daoshu;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_GREEN:
				this.setTextAppearance(mContext,R.style.Green_Button_Text);
				imgIntIds[0]=R.drawable.button_kaiqi;
				imgIntIds[1]=R.drawable.button_kaiqi_click;
				imgIntIds[2]=R.drawable.button_kaiqi_click;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				pdt = Tools.dip2px(mContext, ALIBUTTON_MIN_SMALL_TB_PADDING);
				break;
			case TYPE_ALIBUTTON_BIG_LIGHT_BLUE:
				this.setTextAppearance(mContext,R.style.Green_Button_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_BIG_TB_PADDING);
				imgIntIds[0]=R.drawable.verify_suc_button;
				imgIntIds[1]=R.drawable.verify_suc_button_click;
				imgIntIds[2]=R.drawable.verify_suc_button_click;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_DEEP_BLUE:
				this.setTextAppearance(mContext, R.style.common_text_w11);
				pdt = Tools.dip2px(mContext, ALIBUTTON_SMALL_TB_PADDING);
				imgIntIds[0]=R.drawable.selector_button_blue;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY_LIGHT:
				imgIntIds[0]=R.drawable.shape_small_hollow_gray_light_button;
				imgIntIds[1]=R.drawable.shape_small_hollow_gray_light_button_pressed;
				imgIntIds[2]=R.drawable.shape_small_hollow_gray_light_button_pressed;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				this.setTextAppearance(mContext,R.style.Small_Hollow_Gray_Button_Normal_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_SMALL_TB_PADDING);
				break;
			case TYPE_ALIBUTTON_BIG_UNABLE:
				this.setTextAppearance(mContext,R.style.Green_Button_Text);
				pdt = Tools.dip2px(mContext, ALIBUTTON_BIG_TB_PADDING);
				imgIntIds[0]=R.drawable.shape_big_button_unable_bg;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_SMALL_SMS_RESEND_UNABLE:
				this.setTextAppearance(mContext, R.style.common_text_w11);
				pdt = Tools.dip2px(mContext, ALIBUTTON_SMALL_TB_PADDING);
				imgIntIds[0]=R.drawable.shape_small_button_unable_bg;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			case TYPE_ALIBUTTON_BIG_LIGHT_BLUE_DISABLE:
				// Uses the same images as TYPE_ALIBUTTON_BIG_LIGHT_BLUE; only the text style
				// differs.
				this.setTextAppearance(mContext,R.style.Green_Button_Text_Disable);
				pdt = Tools.dip2px(mContext, ALIBUTTON_BIG_TB_PADDING);
				imgIntIds[0]=R.drawable.verify_suc_button;
				imgIntIds[1]=R.drawable.verify_suc_button_click;
				imgIntIds[2]=R.drawable.verify_suc_button_click;
				this.setBackgroundDrawable(this.setbg(imgIntIds));
				break;
			}
			int lradding = Tools.dip2px(mContext, ALIBUTTON_LR_PADDING);
			if(TYPE_ALIBUTTON_SMALL_GREEN == type){
				lradding = Tools.dip2px(mContext, ALIBUTTON_LR_PADDING_SMALL);
			}
			// Padding is applied after the background, because setBackgroundDrawable can replace
			// the view's padding with the drawable's own. For example, TYPE_ALIBUTTON_SMALL_GREEN
			// gets 6 dp at the sides and 3.5 dp at top and bottom, each converted through
			// Tools.dip2px.
			this.setPadding(lradding, (int)pdt, lradding, (int)pdt);
		}
	}
	
	// ids: [0] normal, [1] focused, [2] pressed; null entries are skipped
	public StateListDrawable setbg(Integer[] mImageIds){
		// The order of addState matters: StateListDrawable uses the first entry whose state set
		// matches. Focused entries therefore win over pressed, and the catch-all empty set goes
		// last. With only slot 0 filled, enabled and disabled buttons both show that one image.
		// The array needs at least three elements, or indexing throws
		// ArrayIndexOutOfBoundsException.
		StateListDrawable bg = new StateListDrawable();  
		if(mImageIds[1] != null){
			Drawable drawable = this.getResources().getDrawable(mImageIds[1]);  
			bg.addState(View.ENABLED_FOCUSED_STATE_SET, drawable);  
			bg.addState(View.FOCUSED_STATE_SET, drawable);  
		}
		
		if(mImageIds[2] != null){
			Drawable drawable = this.getResources().getDrawable(mImageIds[2]);  
			bg.addState(View.PRESSED_ENABLED_STATE_SET, drawable);  
		}
		
		if(mImageIds[0] != null){
			 Drawable drawable = this.getResources().getDrawable(mImageIds[0]);  
			 bg.addState(View.ENABLED_STATE_SET, drawable);  
			 // EMPTY_STATE_SET matches any state, so it also covers a disabled button.
			 bg.addState(View.EMPTY_STATE_SET, drawable);  
		}
		
		return bg;
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			
			// Only the text look changes here, because the background already follows the pressed
			// state through its state list. Types that are not listed keep their text look.
			switch(mType){
			case TYPE_ALIBUTTON_SMALL_HOLLOW_ORANGE:
				this.setTextAppearance(mContext, R.style.Small_Hollow_Orange_Button_Pressed_Text);
				break;
			case TYPE_ALIBUTTON_SMALL_HOLLOW_BLUE:
				this.setTextAppearance(mContext, R.style.Small_Hollow_Blue_Button_Pressed_Text);
				break;
			case TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY:
				this.setTextAppearance(mContext, R.style.Small_Hollow_Gray_Button_Pressed_Text);
				break;
			case TYPE_ALIBUTTON_BIG_HOLLOW_ORANGE:
				this.setTextAppearance(mContext, R.style.Big_Hollow_Orange_Button_Pressed_Text);
				break;
			case TYPE_ALIBUTTON_BIG_GREEN:
				this.setTextColor(Color.WHITE);
				this.setTextSize(14f);
				break;
			case TYPE_ALIBUTTON_SMALL_GREEN:
				this.setTextAppearance(mContext, R.style.Green_Button_Text);
				break;
			case TYPE_ALIBUTTON_BIG_LIGHT_BLUE:
				this.setTextAppearance(mContext, R.style.Green_Button_Text);
				break;
			case TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY_LIGHT:
				this.setTextAppearance(mContext, R.style.Small_Hollow_Gray_Button_Pressed_Text);
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {

			// CANCEL also restores the normal text, so a press that is intercepted does not leave
			// the pressed look behind.
			switch(mType){
			case TYPE_ALIBUTTON_SMALL_HOLLOW_ORANGE:
				this.setTextAppearance(mContext, R.style.Small_Hollow_Orange_Button_Normal_Text);
				break;
			case TYPE_ALIBUTTON_SMALL_HOLLOW_BLUE:
				this.setTextAppearance(mContext, R.style.Small_Hollow_Blue_Button_Normal_Text);
				break;
			case TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY:
				this.setTextAppearance(mContext, R.style.Small_Hollow_Gray_Button_Normal_Text);
				break;
			case TYPE_ALIBUTTON_BIG_HOLLOW_ORANGE:
				this.setTextAppearance(mContext, R.style.Big_Hollow_Orange_Button_Normal_Text);
				break;
			case TYPE_ALIBUTTON_BIG_GREEN:
				this.setTextColor(Color.WHITE);
				this.setTextSize(14f);
				break;
			case TYPE_ALIBUTTON_SMALL_GREEN:
				this.setTextAppearance(mContext, R.style.Green_Button_Text);
				break;
			case TYPE_ALIBUTTON_BIG_LIGHT_BLUE:
				this.setTextAppearance(mContext, R.style.Green_Button_Text);
				break;
			case TYPE_ALIBUTTON_SMALL_HOLLOW_GRAY_LIGHT:
				this.setTextAppearance(mContext, R.style.Small_Hollow_Gray_Button_Normal_Text);
				break;
			}
			
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

		}
		// Every event still goes to Button, so click handling, the pressed state and the return
		// value come from the framework.
		return super.onTouchEvent(event);
	}
	
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
	}
	
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
	}
	
	public int getALiButtonType(){
		return mType;
	}
	
	@SuppressWarnings("deprecation")
	public void setButtonModel(ALiButtonModel btnModel)
	{
		// A style type of 0 counts as unset and maps to TYPE_ALIBUTTON_BIG_BLUE.
		int type = btnModel.getStyleType();
		if (type == 0)
		{
			type = ALiButton.TYPE_ALIBUTTON_BIG_BLUE;
		}
		this.setALiButtonType(type);
		this.setText(btnModel.getText());
		// A null listener leaves any listener already set in place.
		if (btnModel.getClickListener() != null)
		{
			this.setOnClickListener(btnModel.getClickListener());
		}
		// Goes through the overridden setEnabled, which restyles only when the enabled state
		// actually changes.
		this.setEnabled(btnModel.isEnabled());
	}
	
	private void setDiableStyle() {
		// Applies the big unable look and leaves mType at that type, so callers put their own type
		// back afterwards.
		this.setALiButtonType(TYPE_ALIBUTTON_BIG_UNABLE);
	}
	
	// disable the button with the small blue style, then remember the given type
	public void setDisabled(int saveType) {
		// Does nothing when the button is already disabled. After the small blue look is applied,
		// mType is overwritten with saveType. A later setALiButtonType(saveType) is then skipped
		// as unchanged, while setEnabled(true) forces the reapply. Example: with saveType 8 the
		// button shows the type 12 look and getALiButtonType returns 8.
		if (isEnabled()) {
			// Calls super to bypass this class's setEnabled, which would apply the big unable look
			// instead.
			super.setEnabled(false);
			this.setALiButtonType(TYPE_ALIBUTTON_SMALL_BLUE);
			mType = saveType;
		}
	}
	
	public void setSmallBtnEnabled(boolean enable, int preType) {
		// Acts only when the enabled state changes. Disabling applies
		// TYPE_ALIBUTTON_SMALL_SMS_RESEND_UNABLE and leaves mType at 101, so enabling later needs
		// preType to bring the old look back.
		if (isEnabled() != enable) {
			super.setEnabled(enable);
			if (enable) {
				this.setALiButtonType(preType);
			} else {
				this.setALiButtonType(TYPE_ALIBUTTON_SMALL_SMS_RESEND_UNABLE);
			}
		}
	}
	
	public void setBigBtnEnabled(boolean enable, int preType) {
		// Applies preType whichever way the state flips. If preType equals the current type, only
		// the enabled flag changes, because setALiButtonType skips the same type.
		if (isEnabled() != enable) {
			super.setEnabled(enable);
			this.setALiButtonType(preType);
		}
	}
	
	public void setEnabled(boolean enabled) {
		// Enabling first sets mType to TYPE_ALIBUTTON_BIG_UNABLE, so the saved type differs and
		// setALiButtonType reapplies it. For example, saved 7 becomes mType 100, then the small
		// orange style is restored with mType 7. Disabling shows the big unable look and then puts
		// the saved type back, so getALiButtonType still reports it.
		if (isEnabled() != enabled) {
			super.setEnabled(enabled);
			if (enabled) {
				int saveType = mType;
				mType = TYPE_ALIBUTTON_BIG_UNABLE;
				setALiButtonType(saveType);
			} else {
				int tmpType = mType;
				setDiableStyle();
				mType = tmpType;
			}
		}
	}
	
}
