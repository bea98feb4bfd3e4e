/*
 * Shows a small popup of five colour swatches, centred horizontally on the screen just above an
 * anchor view. Tapping a swatch maps its view id to the matching DrawFrameLayout colour constant,
 * passes that to the CallBack given at construction, and closes the popup.
 */
package com.pellalio.vcs.board;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pellalio.vcs.R;

public class BoardColorSlcPopWindow extends PopupWindow implements View.OnClickListener{
    private CallBack cb;
    /**
     * The popup size comes from dimension resources because the wrap-content view has not been
     * measured when the position is computed.
     */
    int popHeight;
    int popWidth;
    public BoardColorSlcPopWindow(Context context, CallBack cb){
        super(context);
        this.cb = cb;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.board_pop_color, null);
        View red = v.findViewById(R.id.board_color_red);
        View orange = v.findViewById(R.id.board_color_orange);
        View blue = v.findViewById(R.id.board_color_blue);
        View green = v.findViewById(R.id.board_color_green);
        View black = v.findViewById(R.id.board_color_black);
        red.setOnClickListener(this);
        orange.setOnClickListener(this);
        blue.setOnClickListener(this);
        green.setOnClickListener(this);
        black.setOnClickListener(this);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Gives the popup a transparent background, since colour 0 has zero alpha.
        setBackgroundDrawable(new ColorDrawable(0));
        popHeight = this.getContentView().getContext().getResources().getDimensionPixelSize(R.dimen.board_color_slc_height);
        popWidth = this.getContentView().getContext().getResources().getDimensionPixelSize(R.dimen.board_color_slc_width);
    }

    public void showAtLocation(View anchor){
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: a 1080 px screen and popWidth 400 give x 340; an anchor top of 1500, popHeight
        // 150 and a 9 px gap give y 1341.
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, getMobileWidth()/2-popWidth/2, location[1] - popHeight - getGapPx());
    }

    private int getGapPx() {
        float scale = this.getContentView().getContext().getResources().getDisplayMetrics().density;
        // Converts 3 dp to pixels, rounding to nearest; at density 3 this is (int) 9.5 = 9.
        return (int) (3.0f * scale + 0.5f);
    }

    public int getMobileWidth()
    {
        // The content view's context is cast to Activity, so the popup must be built with an
        // Activity context or this throws ClassCastException.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((Activity) this.getContentView().getContext()).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the swatches skips the callback but still dismisses the
        // popup.
        int id = v.getId();
        if(id== R.id.board_color_red){
            cb.onCallBack(DrawFrameLayout.COLOR_RED);
        }else if(id== R.id.board_color_orange){
            cb.onCallBack(DrawFrameLayout.COLOR_ORANGE);
        }else if(id== R.id.board_color_blue){
            cb.onCallBack(DrawFrameLayout.COLOR_BLUE);
        }
        else if(id== R.id.board_color_green){
            cb.onCallBack(DrawFrameLayout.COLOR_GREEN);
        }
        else if(id== R.id.board_color_black){
            cb.onCallBack(DrawFrameLayout.COLOR_BLACK);
        }
        dismiss();
    }

    public interface CallBack {
        void onCallBack(int selectValue);
    }
}
