/*
 * Draws a percentage in large text and can roll it one step at a time from one value to another.
 * startScoreRollAnimation clamps both ends to 0–100 and posts a message to mHandler. Each message
 * runs updateScore, which moves the value by one, invalidates, and queues the next message 100 ms
 * later until the target is passed. onDraw picks a left offset by digit count, and onMeasure sizes
 * the view from a sample string's width and the text height.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.util.Tools;

public class ALiAnimationScoreView extends View {
    private Paint mScorePaint;
    private Paint mTipPaint;
    private int mFromScore = 0;
    private int mToScore = 0;
    private boolean isDrawing = false;
    /**
     * Sample text for measuring; its width covers "100%" plus two extra characters of room.
     */
    private final String STRING = "100%__";
    private int mViewWidth = 0;

    private Context mContext;

    private boolean isUp;

    private final int START_ANIMATION = 0x0000;

    /**
     * Set true only when onDraw draws 100 during a roll; any lower drawn value sets it back to
     * false.
     */
    private boolean animationFinished = false;

    /**
     * Created without a looper argument, so updateScore runs on the thread that constructed the
     * view.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_ANIMATION:
                    updateScore();
                    break;
                default:
                    break;
            }
        }
    };

    public boolean isAnimationFinished() {
        return animationFinished;
    }

    public void setAnimationFinished(boolean animationFinished) {
        this.animationFinished = animationFinished;
    }

    public ALiAnimationScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ALiAnimationScoreView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        mScorePaint = new Paint();
        mScorePaint.setColor(mContext.getResources().getColor(R.color.white));
        mScorePaint.setTextSize(Tools.dip2px(mContext, 60));
        mScorePaint.setAntiAlias(true);
        animationFinished = false;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT); // 透明背景
        // 宽度未测量出来时使用默认宽度
        if (mViewWidth <= 0) {
            mViewWidth = Tools.dip2px(mContext, 150);
        }
        // isDrawing stays true after any start call, and then the current mFromScore is drawn;
        // before the first call mToScore, initially 0, is drawn.
        if (isDrawing) {
            // The offset shifts left as the text grows: one digit at a third of the width, two
            // digits at a quarter, 100 at a sixth. With 450 px that is 150, 112 and 75 px.
            if (mFromScore < 10) {
                canvas.drawText(String.valueOf(mFromScore) + "%", mViewWidth / 3,
                        getStringHeight(mScorePaint), mScorePaint);
                animationFinished = false;
            } else if (mFromScore < 100) {
                canvas.drawText(String.valueOf(mFromScore) + "%", mViewWidth / 4,
                        getStringHeight(mScorePaint), mScorePaint);
                animationFinished = false;
            } else {
                canvas.drawText(String.valueOf(mFromScore) + "%", mViewWidth / 6,
                        getStringHeight(mScorePaint), mScorePaint);
                animationFinished = true;
            }
        } else {
            if (mFromScore < 10) {
                canvas.drawText(String.valueOf(mToScore) + "%", mViewWidth / 3,
                        getStringHeight(mScorePaint), mScorePaint);
            } else if (mToScore >= 100) {
                canvas.drawText(String.valueOf(mToScore) + "%", mViewWidth / 6,
                        getStringHeight(mScorePaint), mScorePaint);
            } else {
                canvas.drawText(String.valueOf(mToScore) + "%", mViewWidth / 4,
                        getStringHeight(mScorePaint), mScorePaint);
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size from super with the sample width and the text height plus 20 px,
        // whatever the parent's specs.
        setMeasuredDimension(getStringWidth(mScorePaint, STRING),
                getStringHeight(mScorePaint) + 20);
        // getWidth reflects the last layout, so it is 0 on the first measure pass and onDraw falls
        // back to 150dp.
        mViewWidth = getWidth();
    }

    /**
     * Rolling 30 to 33: steps draw 31, 32 and 33. The next step reaches 34, which is past the
     * target, so the value snaps back to 33 and no message is queued.
     */
    private void updateScore() {
        if (isDrawing) {
            if (isUp) {
                mFromScore++;
                if (mFromScore <= mToScore) {
                    invalidate();
                    mHandler.sendEmptyMessageDelayed(START_ANIMATION, 100);
                } else {
                    mFromScore = mToScore;
                }
            } else {
                mFromScore--;
                if (mFromScore >= mToScore) {
                    invalidate();
                    mHandler.sendEmptyMessageDelayed(START_ANIMATION, 100);
                } else {
                    mFromScore = mToScore;
                }
            }
        }
    }

    /**
     * 开始执行滚动动画的方法
     * 
     * @param fromScore
     * @param toScore 所得分数
     */
    public void startScoreRollAnimation(int fromScore, int toScore) {
        // Example: (-5, 150) becomes a roll from 0 to 100.
        if (fromScore > 0) {
            mFromScore = (fromScore > 100 ? 100 : fromScore);
        } else {
            mFromScore = 0;
        }
        if (toScore > 0) {
            mToScore = (toScore > 100 ? 100 : toScore);
        } else {
            mToScore = 0;
        }
        // Cancels a roll in progress so that two message chains never run at once.
        mHandler.removeMessages(START_ANIMATION);
        if (mFromScore - mToScore == 0) {
            isDrawing = true;
            postInvalidate();
        } else {
            isDrawing = true;
            if (mFromScore > mToScore) {
                isUp = false;
            } else {
                isUp = true;
            }
            // 开始滚动动画
            mHandler.sendEmptyMessage(START_ANIMATION);
        }
    }

    public int getToScore() {
        return mToScore;
    }

    public int getFromScore() {
        return mFromScore;
    }

    /**
     * The value goes straight to Paint.setColor, so it must be a packed ARGB color, not a resource
     * id.
     */
    public void setTextColor(int colorID) {
        if (mScorePaint != null) {
            mScorePaint.setColor(colorID);
        }
        invalidate();
    }

    // 计算分数字符串的长度，动态确定控件的宽度
    private int getStringWidth(Paint mPaint, String str) {
        int iRet = 0;
        // Sums each character's width rounded up, so the result is never below the true width;
        // null or empty text gives 0.
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            mPaint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    private int getStringHeight(Paint mPaint) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ceil runs before the division and the cast truncates after it: descent minus top of 70.4
        // gives 71 / 1.5 = 47.3, so 47. onDraw also uses this value as the text baseline y.
        return (int) (Math.ceil(fm.descent - fm.top) / 1.5);
    }
}
