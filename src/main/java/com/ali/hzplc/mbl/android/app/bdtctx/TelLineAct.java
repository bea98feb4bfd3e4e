/*
 * Shows the outcome of a request while a dotted TelLineView stands in for the wait. Other code
 * reaches the live screen through LoadInstance() and calls changeUI with a result code and a
 * message. changeUI swaps the waiting state for a result text and a dismiss button, and stores the
 * code. Each exit path reads that stored code to decide what it reports back to the launching
 * activity.
 */
package com.ali.hzplc.mbl.android.app.bdtctx;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.TelLineView;
import com.belvaren.jwztc.R;

public class TelLineAct extends BaseAct implements View.OnClickListener {

	/**
	 * Extra key under which the result intent carries mCode back to the caller.
	 */
	public static final String FINISH_PARENT_ACT= "FINISH_PARENT_ACT";
	public static final int TEL_LINE_CODE=10010;
	/**
	 * Set at the end of onCreate so that code holding no reference can reach this screen and call
	 * changeUI.
	 */
	private static TelLineAct INSTANCE =null;
	private TextView mHintTxt1;
	private TextView mHintTxt2;
	private ImageView mTelLineImg;
	private ImageView mTelNullImg;
	private TelLineView mTlV;
	private Button mCanBt;
	/**
	 * Holds the code from the latest changeUI call and stays 0 until one happens, so no exit path
	 * treats a screen that never got a result as success.
	 */
	private int mCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tel_line_act_layout);
		mHead=(HeadView)findViewById(R.id.headView);
		mHead.setTitleContent(getString(R.string.menu_txt_bdtctx));
		Drawable drawable_returnKey = getResources().getDrawable(R.drawable.warning_opt_return_nor);
        drawable_returnKey.setBounds(0, 0, drawable_returnKey.getIntrinsicWidth(), drawable_returnKey.getIntrinsicHeight());    
        mHead.getLeftTxtV().setCompoundDrawables(drawable_returnKey, null, null, null);
		mHead.setLeftVisible(true);
		mHead.setRightVisible(true);
		mHead.getRightTxtV().setText(R.string.lbl_fns);
		mHead.setBackOnClickListner(this);
		mHead.setRightOnClickListner(this);
		mHintTxt1=(TextView)findViewById(R.id.text1);
		mHintTxt2=(TextView)findViewById(R.id.text2);
		mTelLineImg=(ImageView)findViewById(R.id.telLineImg);
		mTelNullImg=(ImageView)findViewById(R.id.telNullImg);
		mTlV=(TelLineView)findViewById(R.id.telLineV);
		mTlV.setDotSize(5.0F);
		mCanBt=(Button)findViewById(R.id.canBtn);
		// Plays the exit animation, then leaves it to returnData to decide whether a result is set
		// before finishing.
		mCanBt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.bottom_dialog_exit, 0);
				returnData();
			}
		});
		INSTANCE=this;
	}
	
	public static TelLineAct LoadInstance(){
		return INSTANCE;
	}
	
	/**
	 * Code 200 builds a notice from msg and shows the success image. Code 0 shows a fixed failure
	 * text and ignores msg. Code 100 shows msg and makes mTelNullImg visible, and any other code
	 * shows msg alone. Every branch then hides the second hint and the dot view and reveals the
	 * dismiss button with its result background.
	 */
	public void changeUI(int code,String msg){
		mCode=code;
		if(code==200){
			mHintTxt1.setText("已通知"+msg+"的车主挪车");
			mTelLineImg.setVisibility(View.VISIBLE);
		}else{
			if(code==0){
				mHintTxt1.setText("ISV服务器提交失败");
			}else if(code==100){
				mHintTxt1.setText(msg);
				mTelNullImg.setVisibility(View.VISIBLE);
			}else{
				mHintTxt1.setText(msg);
			}
		}
		mHintTxt2.setVisibility(View.INVISIBLE);
		mCanBt.setVisibility(View.VISIBLE);
		mTlV.setVisibility(View.INVISIBLE);
		mCanBt.setBackgroundResource(R.drawable.know_bt_selector);
	}
	
	/**
	 * Only code 200 sets RESULT_OK with mCode under FINISH_PARENT_ACT; with any other code the
	 * screen finishes without setting a result.
	 */
	public void returnData(){
		if(mCode==200){
			Intent intent=new Intent();
			intent.putExtra(FINISH_PARENT_ACT, mCode);
			setResult(RESULT_OK, intent);	
		}
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// The left header text returns mCode with RESULT_OK whatever its value, while the
		// right-hand text closes without setting a result.
		switch (v.getId()) {
			case R.id.leftTxtV:
				Intent intent=new Intent();
				intent.putExtra(FINISH_PARENT_ACT, mCode);
				setResult(RESULT_OK, intent);	
				finish();
				break;
			case R.id.rightTxtV:
				finish();
				break;
		}
	}
	
	/**
	 * The result is set before the base class handles the back key, so the caller receives it when
	 * the screen closes.
	 */
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only a back key after a successful notification is passed on; all other key-ups are consumed
		if (keyCode == KeyEvent.KEYCODE_BACK && mCode==200) {
			Intent intent=new Intent();
			intent.putExtra(FINISH_PARENT_ACT, mCode);
			setResult(RESULT_OK, intent);	
			overridePendingTransition(R.anim.bottom_dialog_exit, 0);
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

}
