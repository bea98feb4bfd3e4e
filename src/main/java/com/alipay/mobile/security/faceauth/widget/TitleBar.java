/*
 * Builds a bar in code from two square image buttons, each vertically centred: a back button
 * pinned to the left edge and a sound toggle pinned to the right. Callers attach click listeners
 * and call enableSound to swap the toggle's icon. The bar keeps no sound state of its own, so the
 * caller must track the on or off state and pass it back each time.
 */
package com.alipay.mobile.security.faceauth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.util.DisplayUtil;

/**
 * 标题栏：左边返回，右边声音开关
 */
public class TitleBar extends RelativeLayout {

    private ImageView mBack;
    private ImageView mSound;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The 40 dp side is turned into pixels once, and both buttons' layout params share that
        // value.
        int size = DisplayUtil.dip2px(context, 40);
        mBack = new ImageView(context);
        mBack.setImageResource(R.drawable.face_title_back);
        mBack.setContentDescription(context.getString(R.string.face_detect_title_back));
        LayoutParams backParams = new LayoutParams(size, size);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBack, backParams);

        mSound = new ImageView(context);
        mSound.setContentDescription(context.getString(R.string.face_detect_title_sound));
        LayoutParams soundParams = new LayoutParams(size, size);
        soundParams.addRule(ALIGN_PARENT_RIGHT);
        soundParams.addRule(CENTER_VERTICAL);
        addView(mSound, soundParams);
        setGravity(Gravity.CENTER_VERTICAL);
        // No image is set on mSound before this call, so the toggle starts with its on icon.
        enableSound(true);
    }

    public void setBackButtonListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setSoundButtonListener(OnClickListener listener) {
        mSound.setOnClickListener(listener);
    }

    public void enableSound(boolean enable) {
        mSound.setImageResource(enable ? R.drawable.simple_top_audio_open : R.drawable.simple_top_audio_close);
    }
}
