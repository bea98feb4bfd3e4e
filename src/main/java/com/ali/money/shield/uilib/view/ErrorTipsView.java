/*
 * Shows one of two panels in a FrameLayout overlay: a loading panel with an optional frame
 * animation and text, or a tips panel with an image, title, summary and button. Every constructor
 * calls init, which inflates error_tips_layout into this view and caches its children. The
 * showLoadding variants make the loading panel visible and hide the tips panel, while showEmpty
 * and showError do the reverse, and dismiss hides both panels and the view itself. The setters
 * change single parts of the tips panel without switching panels, and attachToRoot adds the view,
 * centred, to the hosting activity's content frame.
 */
package com.ali.money.shield.uilib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.ALiButton;

public class ErrorTipsView extends FrameLayout {
    private Context mContext;
    private FrameLayout mLayout;
    private LinearLayout loadding;
    private LinearLayout mTipsLayout;
    private TextView loadingText;
    private ImageView mImg;
    private TextView mTitle;
    private TextView mSummry;
    private ALiButton mBtn;
    /**
     * Stays null unless the loading image's drawable is an AnimationDrawable, so every start call
     * checks for null first.
     */
    private AnimationDrawable loadingAnimation = null;

    public ErrorTipsView(Context context, int imageRes, String tip,
                         String summry, boolean needBtn) {
        super(context);
        mContext = context;
        init();
        // Only this constructor fills the tips panel, and it must run after init has cached the
        // views. The other constructors keep the layout's defaults until showEmpty, showError or
        // the setters run.
        initView(imageRes, tip, summry, needBtn);
    }

    public ErrorTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ErrorTipsView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ErrorTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated views as children of this view, which is
        // why findViewById on this finds error_tips_layout.
        LayoutInflater.from(mContext).inflate(R.layout.error_tips_layout,
                this);
        mLayout = (FrameLayout) findViewById(R.id.error_tips_layout);
        loadding = (LinearLayout) mLayout.findViewById(R.id.loading_layout);
        final ImageView iv = (ImageView) loadding.findViewById(R.id.loading);
        // A missing loading image or a static drawable leaves loadingAnimation null, so the
        // loading panel still works, just without animation.
        if (iv != null && iv.getDrawable() instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) iv.getDrawable();
        }
        loadingText = (TextView) mLayout.findViewById(R.id.loading_text);
        mImg = (ImageView) mLayout.findViewById(R.id.image);
        mTipsLayout = (LinearLayout) mLayout.findViewById(R.id.tips_layout);
        mTitle = (TextView) mLayout.findViewById(R.id.title);
        mSummry = (TextView) mLayout.findViewById(R.id.summry);
        mBtn = (ALiButton) mLayout.findViewById(R.id.refresh);
    }
 
    /**
     * Hides the panels and this view but does not stop loadingAnimation.
     */
    public void dismiss() {
        loadding.setVisibility(View.GONE);
        mTipsLayout.setVisibility(View.GONE);
        this.setVisibility(View.GONE);
    }

    /**
     * A null tip or summry hides that text view instead of leaving empty text. The button text is
     * always reset to the refresh string, whether or not the button is shown.
     */
    protected void initView(int imageRes, String tip, String summry,
                            boolean needBtn) {
        mImg.setImageResource(imageRes);
        if (tip != null) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(tip);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        if (summry != null) {
            mSummry.setVisibility(View.VISIBLE);
            mSummry.setText(summry);
        } else {
            mSummry.setVisibility(View.GONE);
        }
        mBtn.setText(R.string.common_refresh);
        if (needBtn) {
            mBtn.setVisibility(View.VISIBLE);

        } else {
            mBtn.setVisibility(View.GONE);
        }

    }
    
    /**
     * Only null hides the title; any non-null string, including an empty one, makes it visible.
     */
    public void setTitle(String tip){
        if (tip != null) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(tip);
        } else {
            mTitle.setVisibility(View.GONE);
        }
    }
    public void setSummry(String summry){
        if (summry != null) {
            mSummry.setVisibility(View.VISIBLE);
            mSummry.setText(summry);
        } else {
            mSummry.setVisibility(View.GONE);
        }
    }
    public void hideBtn(){
        mBtn.setVisibility(View.GONE);
    }
    
    /**
     * This also makes the button visible and resets its text to the refresh string, so setBtnText
     * must be called after it to keep custom text.
     */
    public void setBtnClickListener(View.OnClickListener onClickListener) {
        mBtn.setVisibility(View.VISIBLE);
        mBtn.setText(R.string.common_refresh);
        mBtn.setOnClickListener(onClickListener);

    }
    public void setBtnText(String btnText){
        mBtn.setText(btnText);
    }
    
    public void showLoadding() {
        loadding.setVisibility(View.VISIBLE);
        mTipsLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        // The setBackgroundResource call that follows replaces this colour, so the loadding_bg
        // drawable is what ends up drawn.
        loadding.setBackgroundColor(getResources().getColor(
                R.color.loading_bg));
        loadding.setBackgroundResource(R.drawable.loadding_bg);
        // The animation starts only if it is not already running, so repeated showLoadding calls
        // leave a running animation as it is.
        if(loadingAnimation!=null && !loadingAnimation.isRunning()){
            loadingAnimation.start();
        }
    }

    public void showLoadding(String str) {
        loadding.setVisibility(View.VISIBLE);
        loadingText.setText(str);
        mTipsLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        loadding.setBackgroundColor(getResources().getColor(
                R.color.loading_bg));
        loadding.setBackgroundResource(R.drawable.loadding_bg);
        if(loadingAnimation!=null && !loadingAnimation.isRunning()){
            loadingAnimation.start();
        }
    }
    /**
     * Changes only the text and not visibility, so it shows only while the loading panel is
     * visible.
     */
    public void updateLoading(String str){
        loadingText.setText(str);
    }

    public void showLoadding(String str, boolean isNeedBg) {
        loadding.setVisibility(View.VISIBLE);
        loadingText.setText(str);
        mTipsLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        // With isNeedBg false the loading panel gets a transparent background instead of the
        // loadding_bg drawable.
        if (isNeedBg) {
            loadding.setBackgroundColor(getResources().getColor(
                    R.color.loading_bg));
            loadding.setBackgroundResource(R.drawable.loadding_bg);
        } else {
            loadding.setBackgroundResource(R.color.transparent);
        }
        setBackgroundColor(getResources().getColor(R.color.transparent));
        if(loadingAnimation!=null && !loadingAnimation.isRunning()){
            loadingAnimation.start();
        }
    }

    /**
     * All three arguments are resource ids; title and summry are resolved through getString, so
     * they must be string ids. Unlike the loading states, this state hides the button and paints
     * the whole view white.
     */
    public void showEmpty( int img, int title, int summry){
        setImg(img);
        setTitle(getContext().getString(title));
        setSummry(getContext().getString(summry));
        mBtn.setVisibility(View.GONE);
        loadding.setVisibility(View.GONE);
        mTipsLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Uses fixed network-error strings and shows the refresh button, but attaches no listener; a
     * click handler comes only from setBtnClickListener.
     */
    public void showError() {
        setImg(R.drawable.wuwangluo_kongbaiye_ic);
        setTitle(getContext().getString(R.string.net_err_title));
        setSummry(getContext().getString(R.string.net_err_summry));
        mBtn.setVisibility(View.VISIBLE);
        mBtn.setText(R.string.common_refresh);
        loadding.setVisibility(View.GONE);
        mTipsLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        setBackgroundColor(getResources().getColor(
                R.color.white));
    }

    public void setTitleMargins(int left, int top, int right, int bottom) {
        // The cast requires the title's parent to supply LinearLayout.LayoutParams. The params are
        // edited in place and then set again so the new margins take effect.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        mTitle.setLayoutParams(lp);
    }

    public void setSummryMargins(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSummry.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        mSummry.setLayoutParams(lp);
    }

    public void setTitleStyle(int style) {
        // Uses the older setTextAppearance(Context, int) form with the context stored at
        // construction.
        mTitle.setTextAppearance(mContext, style);
    }

    public void setSummryStyle(int style) {
        mSummry.setTextAppearance(mContext, style);
    }

    public void setImg(int imgRes) {
        mImg.setImageResource(imgRes);
    }
    
    public void attachToRoot() {
        // The view's context must be an Activity, or the cast throws ClassCastException. If the
        // content view is not a FrameLayout, nothing is added.
        ViewGroup vp = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        if (vp != null && vp instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            vp.addView(this, lp);
        }
    }
}
