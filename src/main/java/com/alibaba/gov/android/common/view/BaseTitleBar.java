/*
 * Custom title bar that inflates its own layout, finds the back, title and right-hand views, and
 * styles them from the shared TitleBarConfig singleton at construction time. Construction runs
 * init before setListener, because the listeners are attached to views that init looks up. Both
 * back controls finish the hosting Activity by default. Callers reach each child view through the
 * getters to change its text, image or listener, and fill the custom menu stub themselves.
 */
package com.alibaba.gov.android.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.gov.android.common.view.titleconfig.TitleBarConfig;
import com.alibaba.gov.android.foundation.R;

public class BaseTitleBar extends LinearLayout {

    private RelativeLayout mTitleContainer;
    private ImageView mBackImageView;
    private TextView mBackTextView;
    private TextView mTitleTextView;
    private TextView mRightTextView;

    // 自定义菜单
    private ViewStub mCustomMenuViewStub;


    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        setListener();
    }


    /**
     * Inflating with attachToRoot true makes the layout's views children of this bar, which is
     * what lets findViewById on this view locate them. Each config value is applied only when it
     * is non-empty, so an unset value keeps the layout's default.
     */
    private void init() {
        // 初始化布局
        LayoutInflater.from(getContext()).inflate(R.layout.gov_foundation_common_title_bar, this, true);
        mTitleContainer = findViewById(R.id.gov_foundation_rl_head);
        mBackImageView = findViewById(R.id.gov_foundation_iv_back);
        mBackTextView = findViewById(R.id.gov_foundation_tv_back);
        mTitleTextView = findViewById(R.id.gov_foundation_tv_title);
        mRightTextView = findViewById(R.id.gov_foundation_tv_right);

        // 扩展菜单
        mCustomMenuViewStub = findViewById(R.id.gov_foundation_custom_menu);

        //capture config
        String backGroundColor = TitleBarConfig.getInstance().getBackgroundColor();
        if (!TextUtils.isEmpty(backGroundColor)) {
            // The configured string must be in a form Color.parseColor accepts, such as "#FF6600"
            // or "#80FF6600".
            mTitleContainer.setBackgroundColor(Color.parseColor(backGroundColor));
        }

        String backIconUrl = TitleBarConfig.getInstance().getBackIcon();
        if (!TextUtils.isEmpty(backIconUrl)) {
            // The back icon is loaded from a URI, so the config holds a URI string rather than a
            // resource id.
            mBackImageView.setImageURI(Uri.parse(backIconUrl));
        }

        String titleSize = TitleBarConfig.getInstance().getTitleSize();
        if (!TextUtils.isEmpty(titleSize)) {
            // A value such as "18" becomes 18 in setTextSize's default scaled-pixel unit. A value
            // that is not a plain float, such as "18sp", makes parseFloat throw, and the layout's
            // size is kept.
            try {
                mTitleTextView.setTextSize(Float.parseFloat(titleSize));
            } catch (Exception ignored) {
            }
        }

        String titleColor = TitleBarConfig.getInstance().getTitleColor();
        if (!TextUtils.isEmpty(titleColor)) {
            mTitleTextView.setTextColor(Color.parseColor(titleColor));
        }


    }

    /**
     * Each back control finishes the host only when this view's context is itself an Activity;
     * with any other context a click does nothing. Callers can replace this behaviour by setting
     * their own listener on the views returned by the getters.
     */
    private void setListener() {
        // 左侧默认添加返回事件, 业务方可以自己重写实现即可
        mBackTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        mBackImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public ImageView getBackImageView() {
        return mBackImageView;
    }

    public TextView getBackTextView() {
        return mBackTextView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public ViewStub getCustomMenuViewStub() {
        return mCustomMenuViewStub;
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setBackImg(Bitmap bitmap) {
        mBackImageView.setImageBitmap(bitmap);
    }

    public void setRightTextView(String text) {
        mRightTextView.setText(text);
    }

    public void setBackTextView(String text) {
        if (mBackTextView != null) {
            mBackTextView.setText(text);
        }
    }

    /**
     * GONE takes the bar out of layout entirely, so the content below moves up into its space;
     * showTitleBar brings it back.
     */
    public void hideTitleBar() {
        setVisibility(GONE);
    }

    public void showTitleBar() {
        setVisibility(VISIBLE);
    }
}
