/*
 * Shows the outcome of a traffic report submission. The "flag" extra selects the content: "fail"
 * swaps in the failure icon, texts and retry label and hides the bank-card prompts. Otherwise the
 * layout's success content stays. The submit label either hands REQUEST_FAIL_CODE back to the
 * caller for a retry or opens the report list. A clickable span in the second tip and the
 * bank-card label both open AddBankCardAct.
 */
package com.ali.hzplc.mbl.android.app.jtwfjb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.belvaren.jwztc.R;

public class JTWZJBRespAct extends BaseAct implements View.OnClickListener{

	/** 内部变量：我的举报与银行卡绑定标签 */
	private TextView mBankCardTxtV;
	
	/** 静态常量：请求失败状态码 */
	public static final int REQUEST_FAIL_CODE = 110;
	
	/** 外部变量：当前Activity的执行状态 */
	private String mFlag = "";
	
	/** 应答状态图标 */
	private ImageView mRespImg;
	/** 应答状态TextView */
	private TextView mRespTxtV;
	/** 应答提示1 */
	private TextView mRespTip1;
	/** 应答提示2 */
    private TextView mRespTip2;
    /** 应答提示2需要的LinearLayout */
    private LinearLayout mRespTip2LL;
	/** 我的服务标签 */
	private TextView mSbmTxtV;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jtwzjb_resp_act_layout);
		
		mHead = (HeadView) findViewById(R.id.headView);
		mHead.setTitleContent(getString(R.string.lbl_jt_wzjb_crt));
		Drawable leftIc = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(), leftIc.getIntrinsicHeight());
		// Only the left drawable is replaced; the other three are read back from the label so they
		// are kept.
		mHead.getLeftTxtV().setCompoundDrawables(leftIc, mHead.getLeftTxtV().getCompoundDrawables()[1], mHead.getLeftTxtV().getCompoundDrawables()[2], mHead.getLeftTxtV().getCompoundDrawables()[3]);
		mHead.getLeftTxtV().setTag("0");
		mHead.getLeftTxtV().setOnClickListener(this);
		mHead.setLeftVisible(true);
		mRespImg = (ImageView) findViewById(R.id.respImg);
		mRespTxtV = (TextView) findViewById(R.id.respTxtV);
		mRespTip1 = (TextView) findViewById(R.id.respTip1);
		mRespTip2 = (TextView) findViewById(R.id.respTip2);
        mRespTip2LL = (LinearLayout) findViewById(R.id.respTip2LL);
		mSbmTxtV = (TextView) findViewById(R.id.sbmTxtV);
        mBankCardTxtV = (TextView) findViewById(R.id.bankCardTxtV);
        
        Intent intent = getIntent();
        if(null != intent)
        	mFlag = intent.getStringExtra("flag");
       // Any flag other than "fail", including a missing one, leaves the success layout as
       // inflated.
       if (mFlag != null && mFlag.equals("fail")){
    		// setBackground needs API 16, which is why onCreate suppresses the NewApi lint check.
    		mRespImg.setBackground(getResources().getDrawable(R.drawable.resp_fail_icon));
            mRespTxtV.setText(getResources().getString(R.string.lbl_sbm_fail));
            mRespTip1.setText(getResources().getString(R.string.msg_fail_tip1));
            mRespTip2LL.setVisibility(View.GONE);
            mSbmTxtV.setText(getResources().getString(R.string.lbl_sbm_again));
            mBankCardTxtV.setVisibility(View.INVISIBLE);
    	}
		
		mHead.setOnClickListener(this);
		mSbmTxtV.setOnClickListener(this);
		mBankCardTxtV.setOnClickListener(this);

        mRespTip2.setText(getClickableSpan());
        //设置TextView显示超链接，否则没有下划线等效果
        mRespTip2.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
			case R.id.sbmTxtV:
                // On failure the caller receives REQUEST_FAIL_CODE with an empty Intent and
                // decides how to retry; on success the list of reports is opened and this screen
                // closes.
                if (mFlag != null && mFlag.equals("fail")){
		        	setResult(REQUEST_FAIL_CODE,intent);
		   			finish();
		        }
		        else{
		            intent.setClass(this, ListJTWZJBAct.class);
					startActivity(intent);
					finish();
		        }
				break;
			case R.id.leftTxtV:
				finish();
				break;
            case R.id.bankCardTxtV:
                intent.setClass(this, AddBankCardAct.class);
                startActivity(intent);
                finish();
                break;
		}
	}
	
	/** 
     * 点击事件 
     */ 
    class Clickable extends ClickableSpan implements View.OnClickListener {    

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    } 
    
    private SpannableString getClickableSpan() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(JTWZJBRespAct.this,AddBankCardAct.class));
            }
        };
        String tipText = getResources().getString(R.string.msg_sucs_tip2);
        SpannableString spanableInfo = new SpannableString(tipText);
        // The span covers characters 23 up to 30 of msg_sucs_tip2, so that string must be at least
        // 30 characters long or setSpan throws; the same range gets both the click handler and the
        // colour.
        int start = 23;
        int end = 30;
        spanableInfo.setSpan(new Clickable(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字点击事件  
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.an_lanse)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字颜色
        return spanableInfo;
 
    }
}
