package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.money.shield.R;

/**
 * The pages' title bar (layout uilib_main_title): a back button on the left, the title in the
 * middle, an optional button on the right.
 */
public class ALiCommonTitle extends RelativeLayout {
    private final TextView mTitle;
    private final TextView mLeftText;
    private final View mLeftRoot;
    private final View mRightRoot;

    public ALiCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.uilib_main_title, this, true);
        mTitle = (TextView) findViewById(R.id.main_title_center_text);
        mLeftText = (TextView) findViewById(R.id.main_title_left_icon);
        mLeftRoot = findViewById(R.id.main_title_left_root);
        mRightRoot = findViewById(R.id.main_title_right_root);
    }

    /** Title text and a back button that runs the listener. */
    public void setModeReturn(int titleRes, View.OnClickListener onBack) {
        mTitle.setText(titleRes);
        mLeftRoot.setVisibility(VISIBLE);
        mLeftRoot.setOnClickListener(onBack);
    }

    public void setRightRootVisibility(boolean visible) {
        mRightRoot.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Keeps the back arrow, without its text. */
    public void unShowLeftText() {
        mLeftText.setText(null);
    }
}
