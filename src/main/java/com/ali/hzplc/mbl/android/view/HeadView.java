/*
 * Title bar built from an inflated layout: a left button, a title with an optional image below it,
 * a right button, a new-feature icon and a global message strip. Most methods only toggle
 * visibility, enabled state or click listeners of those child views. popupGlobMsg slides the
 * message strip in and can start a Timer whose ticks pass through mGlobMsgHandler to slide it out
 * on the UI thread; a tap or closeGlobMsg can hide it as well. Each hide path cancels the same
 * timer and clears the text when the slide-out ends.
 */
package com.ali.hzplc.mbl.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaren.jwztc.R;

import java.util.Timer;
import java.util.TimerTask;

public class HeadView extends FrameLayout {

    private Context mContext;

    private TextView mTitleTxtV;

    private LinearLayout mHeadImgLL;
    /**
     * 标题下面加一个图标
     */
    private ImageView mHeadImgV;

    private RippleView mLeftTxtV;

    private RippleView mRightTxtV;

    private TextView mGlobMsgTxtV;

    /**
     * timer
     */
    private Timer mGlobMsgTimer;

    private ImageView mNewFunIcon;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view; the timer thread posts here so the views are only touched on that thread.
     * A tick value of zero or less is the signal to close.
     */
    @SuppressLint("HandlerLeak")
    private Handler mGlobMsgHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what <= 0) {
                // Stops further ticks before the slide-out starts.
                mGlobMsgTimer.cancel();
                Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
                outAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding and clearing wait for the slide-out to end, so the text stays
                        // visible while it animates.
                        mGlobMsgTxtV.setVisibility(View.GONE);
                        mGlobMsgTxtV.setText("");
                    }
                });
                mGlobMsgTxtV.startAnimation(outAnim);
            }
        };
    };

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        findViewById(context);
    }

    public HeadView(Context context) {
        super(context);
        this.mContext = context;
        findViewById(context);
    }

    private void findViewById(Context context) {
        // The layout is inflated without attaching and then added as a child; every lookup below
        // depends on this happening first.
        addView(LayoutInflater.from(context).inflate(R.layout.head_view_layout, this, false));

        mHeadImgLL = (LinearLayout) findViewById(R.id.headImgLL);
        mHeadImgV = (ImageView) findViewById(R.id.headImgV);

        mLeftTxtV = (RippleView) findViewById(R.id.leftTxtV);

        mTitleTxtV = (TextView) findViewById(R.id.titleTxtV);

        mRightTxtV = (RippleView) findViewById(R.id.rightTxtV);

        mGlobMsgTxtV = (TextView) findViewById(R.id.globMsgTxtV);

        mNewFunIcon = (ImageView) findViewById(R.id.newFunIcon);
    }

    public void setHeadImgVisible(boolean flag) {
        mHeadImgLL.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public boolean getHeadImgVisible() {
        // INVISIBLE counts as visible here; only GONE returns false, and the left and right
        // getters follow the same rule.
        return mHeadImgLL.getVisibility() == View.GONE ? false : true;
    }

    public void setHeadImgEnable(boolean flag) {
        mHeadImgLL.setEnabled(flag);
        mHeadImgV.setEnabled(flag);
    }

    public void setHeadImgOnClickListner(OnClickListener lstn) {
        mHeadImgV.setOnClickListener(null);
        mHeadImgV.setOnClickListener(lstn);
    }

    public ImageView getNewFunIcon() {
        return mNewFunIcon;
    }

    /**
     * Only replaces the reference that getNewFunIcon returns; the view inside the inflated layout
     * is left as it is.
     */
    public void setNewFunIcon(ImageView mNewFunIcon) {
        this.mNewFunIcon = mNewFunIcon;
    }

    public ImageView getHeadImg() {
        return mHeadImgV;
    }

    public LinearLayout getHeadImgLL() {
        return mHeadImgLL;
    }

    public void resizeHeadImg(int w, int h) {
        getHeadImgLL().getLayoutParams().width = w;
        // Both boxes are made square from w, with the image 5 pixels smaller: w = 60 gives a 60×60
        // container and a 55×55 image.
        getHeadImgLL().getLayoutParams().height = getHeadImgLL().getLayoutParams().width;
        getHeadImg().getLayoutParams().width = w - 5;
        getHeadImg().getLayoutParams().height = getHeadImg().getLayoutParams().width;
    }

    public void setLeftVisible(boolean flag) {
        mLeftTxtV.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public boolean getLeftVisible() {
        return mLeftTxtV.getVisibility() == View.GONE ? false : true;
    }

    public void setLeftEnable(boolean flag) {
        mLeftTxtV.setEnabled(flag);
    }

    public void setBackOnClickListner(OnClickListener lstn) {
        mLeftTxtV.setOnClickListener(null);
        mLeftTxtV.setOnClickListener(lstn);
    }

    public RippleView getLeftTxtV() {
        return mLeftTxtV;
    }

    public TextView getGlobMsg() {
        return mGlobMsgTxtV;
    }

    public void setTitleVisible(boolean flag) {
        mTitleTxtV.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setTitleContent(String content) {
        // Setting content also makes the title visible, undoing an earlier setTitleVisible(false).
        mTitleTxtV.setVisibility(View.VISIBLE);
        mTitleTxtV.setText(content);
    }

    public void setTitleOnClickListner(OnClickListener lstn) {
        mTitleTxtV.setOnClickListener(lstn);
    }

    public TextView getTitle() {
        return mTitleTxtV;
    }

    public void setRightVisible(boolean flag) {
        mRightTxtV.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public boolean getRightVisible() {
        return mRightTxtV.getVisibility() == View.GONE ? false : true;
    }

    public RippleView getRightTxtV() {
        return mRightTxtV;
    }

    public void setRightOnClickListner(OnClickListener lstn) {
        mRightTxtV.setOnClickListener(null);
        mRightTxtV.setOnClickListener(lstn);
    }

    /**
     * popup global message
     */
    public void popupGlobMsg(String msg, int leftIconRscId, int rightIconRscId, OnClickListener lstn, boolean autoClose) {
        // A call while the strip is already visible does nothing, so a new message never replaces
        // one on screen.
        if (this.mGlobMsgTxtV.getVisibility() != View.VISIBLE) {
            this.mGlobMsgTxtV.setVisibility(View.VISIBLE);
            this.mGlobMsgTxtV.setText(msg);
            // A zero resource id leaves that side's drawable as it was, which may be an icon from
            // an earlier message.
            if (leftIconRscId != 0) {
                Drawable leftIcon = getResources().getDrawable(leftIconRscId);
                // Bounds are set by hand because setCompoundDrawables uses each drawable's current
                // bounds; indices 0 to 3 of getCompoundDrawables are left, top, right and bottom,
                // and reading them again keeps the other sides, including a left icon set just
                // above.
                leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
                this.mGlobMsgTxtV.setCompoundDrawables(
                        leftIcon, this.mGlobMsgTxtV.getCompoundDrawables()[1],
                        this.mGlobMsgTxtV.getCompoundDrawables()[2], this.mGlobMsgTxtV.getCompoundDrawables()[3]);
            }
            if (rightIconRscId != 0) {
                Drawable leftIcon = getResources().getDrawable(rightIconRscId);
                leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
                this.mGlobMsgTxtV.setCompoundDrawables(
                        this.mGlobMsgTxtV.getCompoundDrawables()[0],
                        this.mGlobMsgTxtV.getCompoundDrawables()[1],
                        leftIcon,
                        this.mGlobMsgTxtV.getCompoundDrawables()[3]);
            }

            Animation inAnim = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
            // Attached with setAnimation, so the slide-in plays when the strip is next drawn after
            // being made visible.
            mGlobMsgTxtV.setAnimation(inAnim);

            // A Timer is created even without autoClose, so the close paths always have a timer to
            // cancel; each shown message replaces the previous reference.
            mGlobMsgTimer = new Timer();
            if (autoClose) {
                TimerTask timerTask = new TimerTask() {
                    // Countdown read and decremented on the timer thread: ticks carry 3, 2, 1, 0,
                    // so with a 50 ms delay and a 500 ms period the close signal comes about 1550
                    // ms after showing.
                    int i = 3;

                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = i--;
                        mGlobMsgHandler.sendMessage(msg);
                    }
                };
                mGlobMsgTimer.schedule(timerTask, 50, 500);
            }

            // Tap-to-close is installed only when lstn is null. Otherwise lstn is installed in its
            // place.
            if (lstn == null)
                this.mGlobMsgTxtV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling first keeps a pending countdown from starting a second
                        // slide-out.
                        mGlobMsgTimer.cancel();
                        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
                        outAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mGlobMsgTxtV.setVisibility(View.GONE);
                                mGlobMsgTxtV.setText("");
                            }
                        });
                        mGlobMsgTxtV.startAnimation(outAnim);
                    }
                });
            else
                this.mGlobMsgTxtV.setOnClickListener(lstn);
        }
    }

    /**
     * close global message
     */
    public void closeGlobMsg() {
        // The timer is null only if no message has been shown yet; the slide-out is started
        // whether or not the strip is showing.
        if (mGlobMsgTimer != null)
            mGlobMsgTimer.cancel();
        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mGlobMsgTxtV.setVisibility(View.GONE);
                mGlobMsgTxtV.setText("");
            }
        });
        mGlobMsgTxtV.startAnimation(outAnim);
    }
}
