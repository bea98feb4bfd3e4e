/*
 * A dialog that shows a caller-supplied RelativeLayout in a full-width, wrap-height window at the
 * bottom or centre of the screen. It can use the ActionSheetAnimation window animation and closes
 * on outside touches. onCreate sets the window attributes and then adds the view, with a content
 * width equal to the display width less needFaraway pixels.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ali.money.shield.R;

public class ALiFraudInterceptDialog extends ALiBaseDialog {

    private Context mContext;
    private RelativeLayout mDialogView;
    private boolean mIsNeedAnimation;
    private boolean mIsGravityCenter;

    private int mNeedFaraway;

    public ALiFraudInterceptDialog(Context context, View view, int needFaraway,
            boolean isNeedAnimation, boolean isGravityCenter) {

        super(context);
        mContext = context;
        // The view must be a RelativeLayout, or this cast throws.
        mDialogView = (RelativeLayout) view;
        mIsNeedAnimation = isNeedAnimation;
        mIsGravityCenter = isGravityCenter;
        mNeedFaraway = needFaraway;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        showGravity(lp);
        // 1 is the value of ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        lp.screenOrientation = 1;
        doAnimation(lp);
        this.getWindow().setAttributes(lp);

        // Example: a 1080 px wide display with needFaraway 60 gives content 1020 px wide.
        int width = getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        super.setContentView(mDialogView, params);
    }

    private void doAnimation(WindowManager.LayoutParams lp) {

        if (mIsNeedAnimation) {
            lp.windowAnimations = R.style.ActionSheetAnimation;
        }
    }

    private void showGravity(WindowManager.LayoutParams lp) {

        if (mIsGravityCenter) {
            lp.gravity = Gravity.CENTER;
        } else {
            lp.gravity = Gravity.BOTTOM;
        }
    }

    @SuppressWarnings("deprecation")
    private int getWidth() {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // This is the default display's full width in pixels, not the dialog window's width, minus
        // the margin.
        return display.getWidth() - mNeedFaraway;
    }
}
