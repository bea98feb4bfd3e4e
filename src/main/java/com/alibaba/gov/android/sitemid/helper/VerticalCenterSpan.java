/*
 * Replaces the span's text with the same text drawn through a copy of the line's paint set to the
 * given size. Measuring and drawing both use that copy, so they agree on width, and the line's own
 * paint is left untouched.
 */
package com.alibaba.gov.android.sitemid.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text at the given size (px), centred on the line's height.
 */
public class VerticalCenterSpan extends ReplacementSpan {
    private final int mFontSizePx;

    public VerticalCenterSpan(int fontSizePx) {
        mFontSizePx = fontSizePx;
    }

    private Paint sized(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(mFontSizePx);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) sized(paint).measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = sized(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // (descent + ascent) / 2 is the glyph centre's offset from the baseline. For example, top
        // 0, bottom 40, ascent -20 and descent 6 give a baseline of 20 + 7 = 27, which puts the
        // glyph centre at 20.
        float baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text, start, end, x, baseline, p);
    }
}
