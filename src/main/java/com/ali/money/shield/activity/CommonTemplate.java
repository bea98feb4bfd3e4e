/*
 * Builds a page with a title bar inflated from uilib_main_title: a back button on the left that
 * finishes the hosting Activity, a centered title, and a right button with an optional drawable
 * and click listener. The constructor wires these views and hides the red dots and the second
 * right button. It adds the bar to the PageView unless needTitleOver asks for the body under a
 * transparent title, then applies the blue background. addBodyView places the body below the bar,
 * or full-size beneath it. The right panel sits below the bar on the right edge, and the tips view
 * fills the page, hidden. The bar can be swapped for another view and restored.
 */
package com.ali.money.shield.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.money.shield.R;

public class CommonTemplate extends BaseTemplate {

    private boolean isFraudActivitySettings = false;
    private boolean isFraudSettingCliced;
    protected ViewGroup mTitleLayout;

    private ViewGroup mLeftTopLayout;
    private ViewGroup mRightTopLayout;
    private ViewGroup mRightSecLayout;
    private TextView mLeftTopImage;
    private TextView mTitleTextView;
    private CharSequence mTitleText;
    private TextView mRightTopImage;
    private TextView mRightSecImage;
    private ImageView rightTopRedDot;
    private ImageView rightSecRedDot;
    private ImageView leftTopRedDot;

    private View mBarLineView;

    private View mReplaceTitleView;

    /**
     * The context must be an Activity, because the default back listener casts it to call finish.
     */
    public CommonTemplate(Context context, CharSequence title, int rightDrawable,
                          View.OnClickListener rightListener) {
        super(context);
        mType = TYPE_COMMON;
        // Inflated with mPageView as parent so it gets its layout params, but not attached; it is
        // attached below or in addBodyView.
        mTitleLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.uilib_main_title, mPageView, false);
        rightTopRedDot = (ImageView) mTitleLayout.findViewById(R.id.reddot_right);
        leftTopRedDot = (ImageView) mTitleLayout.findViewById(R.id.reddot_left);
        rightSecRedDot = (ImageView) mTitleLayout.findViewById(R.id.reddot_right_sec);
        if(isFraudActivitySettings && !isFraudSettingCliced){
        }
        mTitleTextView = (TextView) mTitleLayout.findViewById(R.id.main_title_center_text);
        mRightTopImage = (TextView) mTitleLayout.findViewById(R.id.main_title_right_icon);
        mRightSecImage = (TextView) mTitleLayout.findViewById(R.id.main_title_right_icon_sec);
        mLeftTopImage = (TextView) mTitleLayout.findViewById(R.id.main_title_left_icon);
        mLeftTopLayout = (ViewGroup) mTitleLayout.findViewById(R.id.main_title_left_root);
        mRightTopLayout = (ViewGroup) mTitleLayout.findViewById(R.id.main_title_right_root);
        mRightSecLayout = (ViewGroup)mTitleLayout.findViewById(R.id.main_title_right_root_sec);
        View.OnClickListener finishListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity)mContext).finish();
            }
        };
        mLeftTopLayout.setOnClickListener(finishListener);
        mLeftTopImage.setBackgroundResource(R.drawable.selector_icon_back);

        // A null title shows as empty text.
        mTitleText = title == null ? "" : title;
        mTitleTextView.setText(mTitleText);

        // A positive drawable id sets the right icon; 0 clears the background the layout gave it.
        if (rightDrawable > 0) {
            mRightTopImage.setBackgroundResource(rightDrawable);
        }else{
            mRightTopImage.setBackgroundDrawable(null);
        }
        // With a null listener, the constructor sets no click listener on the right area.
        if (rightListener != null) {
            mRightTopLayout.setOnClickListener(rightListener);
        }

        // When needTitleOver is true, addBodyView adds the bar after the body so that it draws on
        // top.
        if (!needTitleOver()) {
            mPageView.addView(mTitleLayout);
        }
        rightTopRedDot.setVisibility(View.INVISIBLE);
        rightSecRedDot.setVisibility(View.INVISIBLE);
        leftTopRedDot.setVisibility(View.INVISIBLE);
        // The second right button is GONE, so it takes no space in the bar.
        mRightSecLayout.setVisibility(View.GONE);
        setBgColorBlue();
    }

    /**
     * The replacement takes the bar's id, so views placed BELOW the title by that id keep their
     * position.
     */
    public void replaceTitleLayout(View replaceView) {
        mPageView.removeView(mTitleLayout);
        mReplaceTitleView = replaceView;
        mReplaceTitleView.setId(mTitleLayout.getId());
        mPageView.addView(mReplaceTitleView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Does nothing unless a replacement is in place. It re-adds the original bar as the last
     * child, above earlier children.
     */
    public void resetTitleLayout() {
        if (mReplaceTitleView != null) {
            mPageView.removeView(mReplaceTitleView);
            mPageView.addView(mTitleLayout);
            mReplaceTitleView = null;
        }
    }

    /**
     * Turns the left button from an icon into text by clearing its background, and hides its red
     * dot.
     */
    public void setLeftTopText(String title){
        leftTopRedDot.setVisibility(View.GONE);
        mLeftTopImage.setText(title);
        mLeftTopImage.setBackgroundDrawable(null);
    }

    /**
     * Forces the right area visible and styles it as 18sp title-colored text with no background.
     */
    public void setRightTopText(String title){
        mRightTopLayout.setVisibility(View.VISIBLE);
        rightTopRedDot.setVisibility(View.GONE);
        mRightTopImage.setText(title);
        mRightTopImage.setVisibility(View.VISIBLE);
        mRightTopImage.setTextSize(18);
        mRightTopImage.setTextColor(mContext.getResources().getColor(R.color.page_tittle_text));
        mRightTopImage.setBackgroundDrawable(null);
    }

    public void setLeftTopDrawable(int drawableRes) {
        mLeftTopImage.setBackgroundResource(drawableRes);
    }

    /**
     * Sets the listener on both the icon and its layout so a tap anywhere in the area triggers it.
     * This replaces the default finish listener.
     */
    public void setLeftTopOnClick(View.OnClickListener onClick) {
        mLeftTopImage.setOnClickListener(onClick);
        mLeftTopLayout.setOnClickListener(onClick);
    }

    public void setRightTopDrawable(int drawableRes) {
        mRightTopImage.setBackgroundResource(drawableRes);
    }

    public void setRightTopOnClick(View.OnClickListener onClick) {
        mRightTopImage.setOnClickListener(onClick);
        mRightTopLayout.setOnClickListener(onClick);
    }

    /**
     * The checks skip setVisibility when the state already matches. Hiding uses INVISIBLE, so the
     * bar's layout doesn't shift.
     */
    public void setLeftTopVisible(boolean visible) {
        if (visible) {
            if (mLeftTopImage.getVisibility() != View.VISIBLE) {
                mLeftTopImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLeftTopImage.getVisibility() != View.INVISIBLE) {
                mLeftTopImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setRightTopVisible(boolean visible) {
        if (visible) {
            if (mRightTopImage.getVisibility() != View.VISIBLE) {
                mRightTopImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRightTopImage.getVisibility() != View.INVISIBLE) {
                mRightTopImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * null becomes empty text, and mTitleText keeps the last value set.
     */
    public void setTitleText(String title) {
        title = title == null ? "" : title;
        mTitleText = title;
        mTitleTextView.setText(title);
    }

    /**
     * In overlay mode the body fills the page and the transparent bar is added after it, so the
     * bar draws on top. Otherwise the body is placed below the bar by its id.
     */
    protected void addBodyView(View bodyView) {
        if (needTitleOver()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mPageView.addView(bodyView, layoutParams);
            mTitleLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_transparent));
            mPageView.addView(mTitleLayout);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, mTitleLayout.getId());
            mPageView.addView(bodyView, layoutParams);
        }
    }

    @Override
    protected void addRightHideView(View hideView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The panel starts below the title, aligned to the right edge and sized to its own width.
        // It stays hidden until showRightHideView.
        layoutParams.addRule(RelativeLayout.BELOW, mTitleLayout.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mPageView.addView(hideView, layoutParams);
        hideView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void addTopTipsView(final View tipsView) {
        // The tips view covers the whole page, title included, and starts INVISIBLE.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mPageView.addView(tipsView, layoutParams);
        tipsView.setVisibility(View.INVISIBLE);
    }

    public void unshowTitleLine(){
    }

    public void showTitleLine(){
    }

    public View getTitleLayout(){
        return mTitleLayout;
    }

    @Override
    protected int getTitleLayoutH() {
        // Returns 0 before the bar has been laid out.
        return mTitleLayout.getHeight();
    }

    /**
     * Subclasses return true to put the body under a transparent title bar. It is called from the
     * constructor, so an override runs before the subclass's own fields are initialized.
     */
    protected boolean needTitleOver() {
        return false;
    }

    public void setBgColorOrange(){
        if (mTitleLayout != null){
            int color = mTitleLayout.getContext().getResources().getColor(R.color.common_orange_bg);
            mTitleLayout.setBackgroundColor(color);
        }
    }

    public void setBgColorBlue(){
        if (mTitleLayout != null){
            int color = mTitleLayout.getContext().getResources().getColor(R.color.common_blue_bg);
            mTitleLayout.setBackgroundColor(color);
        }
        // Lets the bar take system window insets as padding. With the translucent status bar set
        // in BaseActivity, this keeps its content below the status bar.
        mTitleLayout.setClipToPadding(false);
        mTitleLayout.setFitsSystemWindows(true);
    }

    public void startAnimation(Animation anim){
        mTitleLayout.startAnimation(anim);
    }

    public ImageView getRightTopRedDot() {
        return rightTopRedDot;
    }
}
