/*
 * Horizontal progress bar that paints the current percentage as bold green text centered over the
 * bar. setProgress turns the raw progress into a whole percent and caches its label, and onDraw
 * paints that label after the normal bar; each constructor creates the Paint through initPaint.
 */
package com.ali.hzplc.mbl.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.belvaren.jwztc.R;

public class AmazPrgBr extends ProgressBar {

    private int mProgress;

    /**
     * 是否显示文本
     */
    private boolean mDsplTxt = true;
    /**
     * 文本值
     */
    private String mText = "";
    /**
     * 文本大小
     */
    private int mTextSzie = 44;

    private Context mContext;

    public AmazPrgBr(Context context) {
        super(context);
        this.mContext = context;
        initPaint();
    }

    public AmazPrgBr(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initPaint();
    }

    public AmazPrgBr(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initPaint();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Scaled to 0 to 100 with truncation: progress 37 of max 200 gives 18.5, stored as 18 and
        // shown as "18%".
        mProgress = (int) ((progress * 1.0f / getMax()) * 100);
        // While text display is off the label keeps its last value and is not drawn; until the
        // first setProgress it is empty.
        if (mDsplTxt)
            mText = String.valueOf(mProgress) + "%";
    }

    private Paint mPaint;

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The progress drawable is set from the resource on every draw, replacing any drawable set
        // elsewhere.
        setProgressDrawable(mContext.getResources().getDrawable(R.drawable.amaz_process_horizontal_progressbar_ii));
        mPaint.setColor(Color.parseColor("#78DA6A"));

		/*paint the text*/
        if (mDsplTxt) {
            mPaint.setTextSize(mTextSzie);
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);

            Rect rect = new Rect();
            mPaint.getTextBounds(mText, 0, mText.length(), rect);
            // Text bounds are measured from the baseline origin, so subtracting their center puts
            // the text's middle on the view's middle: width 400 with bounds 2 to 82 gives x = 200
            // - 42 = 158; centerY is negative for text above the baseline, which moves the
            // baseline below the middle.
            int x = getWidth() / 2 - rect.centerX();
            int y = getHeight() / 2 - rect.centerY();
            canvas.drawText(mText, x, y, mPaint);
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void setTextSize(int size) {
        mTextSzie = size;
    }

    public void setDsplTxt(boolean b) {
        mDsplTxt = b;
    }
}
