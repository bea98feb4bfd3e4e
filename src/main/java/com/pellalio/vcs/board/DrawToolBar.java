/*
 * Inflates the whiteboard toolbar and turns its taps into pen settings on the owning
 * DrawFrameLayout. The pen, highlighter and eraser buttons act as a radio group: resetStatus
 * clears all three selections and the tapped one is marked selected. The color button opens a
 * popup whose numeric code is mapped to a color resource and a matching swatch. The clean button
 * defers to a DrawActionEvent if one is set and otherwise calls DrawFrameLayout.clean.
 * setDrawFrameLayout must run before any tap has an effect.
 */
package com.pellalio.vcs.board;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellalio.vcs.R;

class DrawToolBar extends FrameLayout implements View.OnClickListener {

    /**
     * When set, this handles the clean button in place of the direct clean call.
     */
    DrawActionEvent drawActionEvent;
    private LinearLayout penLl;
    private LinearLayout highlighterLl;
    private LinearLayout colorLl;
    private LinearLayout eraserLl;
    private LinearLayout cleanLl;
    private ImageView colorIv;
    private LinearLayout toolBarLl;
    private DrawFrameLayout drawFrameLayout;
    /**
     * Popup created once in init and reused on each color tap.
     */
    private BoardColorSlcPopWindow boardPopColorSlc;

    public void setDrawActionEvent(DrawActionEvent drawActionEvent) {
        this.drawActionEvent = drawActionEvent;
    }

    public void setDrawFrameLayout(DrawFrameLayout drawFrameLayout) {
        this.drawFrameLayout = drawFrameLayout;
    }

    private void init() {
        View.inflate(getContext(), R.layout.board_toolbar, this);

        penLl = (LinearLayout) findViewById(R.id.board_pen_ll);
        highlighterLl = (LinearLayout) findViewById(R.id.board_highlighter_ll);
        colorLl = (LinearLayout) findViewById(R.id.board_color_ll);
        eraserLl = (LinearLayout) findViewById(R.id.board_eraser_ll);
        cleanLl = (LinearLayout) findViewById(R.id.board_clean_ll);
        colorIv = (ImageView) findViewById(R.id.board_color_iv);
        toolBarLl = (LinearLayout) findViewById(R.id.tool_bar_ll);
        // The initial state matches DrawFrameLayout's defaults of pen and blue.
        penLl.setSelected(true);
        colorIv.setBackgroundResource(R.drawable.board_color_blue);
        penLl.setOnClickListener(this);
        highlighterLl.setOnClickListener(this);
        colorLl.setOnClickListener(this);
        eraserLl.setOnClickListener(this);
        cleanLl.setOnClickListener(this);

        boardPopColorSlc = new BoardColorSlcPopWindow(getContext(), new BoardColorSlcPopWindow.CallBack() {
            @Override
            public void onCallBack(int color) {
                // Codes outside the five COLOR_ constants are ignored.
                if (drawFrameLayout == null) return;

                switch (color) {
                    case DrawFrameLayout.COLOR_RED:
                        drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_red));
                        colorIv.setBackgroundResource(R.drawable.board_color_red);
                        break;
                    case DrawFrameLayout.COLOR_ORANGE:
                        drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_orange));
                        colorIv.setBackgroundResource(R.drawable.board_color_orange);
                        break;
                    case DrawFrameLayout.COLOR_BLUE:
                        drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_blue));
                        colorIv.setBackgroundResource(R.drawable.board_color_blue);
                        break;
                    case DrawFrameLayout.COLOR_GREEN:
                        drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_green));
                        colorIv.setBackgroundResource(R.drawable.board_color_green);
                        break;
                    case DrawFrameLayout.COLOR_BLACK:
                        drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_black));
                        colorIv.setBackgroundResource(R.drawable.board_color_black);
                        break;
                }
            }
        });
    }

    /**
     * Called from DrawFrameLayout.close. It uses drawFrameLayout without a check, so
     * setDrawFrameLayout must already have run. resetStatus does not cover color, so the pen color
     * and swatch are set back to blue here.
     */
    public void reset() {
        resetStatus();
        drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_blue));
        colorIv.setBackgroundResource(R.drawable.board_color_blue);
        penLl.setSelected(true);
    }

    /**
     * true makes the tool row visible; false sets it to GONE so it takes no layout space.
     */
    public void hideBar(boolean show) {
        if (show) {
            toolBarLl.setVisibility(View.VISIBLE);
        } else {
            toolBarLl.setVisibility(View.GONE);
        }
    }

    public DrawToolBar(Context context) {
        super(context);
        init();
    }

    public DrawToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DrawToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Clears only the three tool buttons; the color swatch is left alone.
     */
    private void resetStatus() {
        penLl.setSelected(false);
        highlighterLl.setSelected(false);
        eraserLl.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until the owning layout is attached.
        if (drawFrameLayout == null) return;
        int i = v.getId();
        if (i == R.id.board_pen_ll) {
            resetStatus();
            drawFrameLayout.usePen();
            penLl.setSelected(true);
        } else if (i == R.id.board_highlighter_ll) {
            resetStatus();
            drawFrameLayout.useHighLighter();
            highlighterLl.setSelected(true);
        } else if (i == R.id.board_color_ll) {
            // Opens the picker anchored at the color button; the tool selection is unchanged,
            // since color is independent of the tool.
            boardPopColorSlc.showAtLocation(colorLl);
        } else if (i == R.id.board_eraser_ll) {
            resetStatus();
            drawFrameLayout.useEraser();
            eraserLl.setSelected(true);
        } else if (i == R.id.board_clean_ll) {
            if (drawActionEvent != null) {
                drawActionEvent.onClean();
            } else {
                drawFrameLayout.clean();
            }
        }
    }
}
