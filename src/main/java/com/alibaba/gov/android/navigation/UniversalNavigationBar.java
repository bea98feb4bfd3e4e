/*
 * Provides a title bar with back and close buttons, a title, two menu slots and an optional custom
 * menu stub, styled from TitleBarConfig at construction. Construction inflates the bar layout,
 * caches its child views, applies the configured colors, back icon and title size, then wires back
 * and close to finish the hosting Activity. showSubscribeBtn and showShareBtn create their icons,
 * set a flag and call refreshMenuViews, which rebuilds both slots from scratch each time. With
 * three or more menus, the first stays in slot one and the rest sit behind a more button that
 * opens a MenuPopupWindow.
 */
package com.alibaba.gov.android.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;
import com.alibaba.gov.android.common.view.titleconfig.TitleBarConfig;
import com.alibaba.gov.android.common.view.titleconfig.TitleBarConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航navBar,根据TitleBarConfig中的配置更新图标、颜色。
 * 菜单最多占两个位置，超过两个时第一个之后的按钮放到“更多”中
 * 如果只有一个按钮，这个按钮放在第二个位置
 */
public class UniversalNavigationBar extends LinearLayout implements IUniversalNavigationBar {

    private RelativeLayout mTitleContainer;//标题栏container
    private ImageView mBackImageView;//标题栏返回按钮
    private ImageView mCloseImageView;//标题栏关闭按钮
    private TextView mTitleTextView;//标题栏文本
    private FrameLayout mFlMenuOne;//标题栏菜单first
    private FrameLayout mFlMenuTwo;//标题栏菜单second
    private ViewStub mCustomMenuViewStub;//标题栏自定义菜单
    private MenuPopupWindow mMenuPopupWindow;

    private View statusBarAdjustView;

    private ImageView subscribeMenuView;
    /**
     * These flags make refreshMenuViews append the subscribe icon and then the share icon after
     * any caller-supplied menus.
     */
    private boolean showSubscribeMenuView = false;
    private ImageView shareMenuView;
    private boolean showShareMenuView;
    private ViewGroup universalNavigationBarView;

    public UniversalNavigationBar(Context context) {
        this(context, null);
    }

    public UniversalNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here; init must run before setDefaultListener because it assigns the
     * image views the listeners are attached to.
     */
    public UniversalNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setDefaultListener();
    }

    private void init(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getWindow() != null) {
                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            }

        }
        // The layout is inflated with attachToRoot false, so it is held in
        // universalNavigationBarView and returned by getUniversalNavigationBarView rather than
        // added to this LinearLayout here.
        this.universalNavigationBarView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.universal_navigation_bar, this, false);

        mTitleContainer = (RelativeLayout) universalNavigationBarView.findViewById(R.id.rl_head);
        statusBarAdjustView = universalNavigationBarView.findViewById(R.id.h5_status_bar_adjust_view);
        mBackImageView = (ImageView) universalNavigationBarView.findViewById(R.id.iv_back);
        mCloseImageView = (ImageView) universalNavigationBarView.findViewById(R.id.iv_close);
        mTitleTextView = (TextView) universalNavigationBarView.findViewById(R.id.tv_title);
        mFlMenuOne = (FrameLayout) universalNavigationBarView.findViewById(R.id.menu_one);
        mFlMenuTwo = (FrameLayout) universalNavigationBarView.findViewById(R.id.menu_two);
        mCustomMenuViewStub = (ViewStub) universalNavigationBarView.findViewById(R.id.gov_foundation_custom_menu);

        dynamicChangeViaConfig();
    }

    /**
     * 根据配置动态改变导航栏的样式
     */
    private void dynamicChangeViaConfig() {
        String backgroundColor = TitleBarConfig.getInstance().getBackgroundColor();
        // Each setting is applied only when non-empty, leaving the layout default otherwise;
        // Color.parseColor throws IllegalArgumentException for a malformed color string.
        if (!TextUtils.isEmpty(backgroundColor)) {
            mTitleContainer.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        String backIcon = TitleBarConfig.getInstance().getBackIcon();
        if (!TextUtils.isEmpty(backIcon)) {
            mBackImageView.setImageURI(Uri.parse(backIcon));
        }

        String titleSize = TitleBarConfig.getInstance().getTitleSize();
        // A titleSize that is not a number, such as "large", is swallowed, and the layout's text
        // size remains.
        if (!TextUtils.isEmpty(titleSize)) {
            try {
                mTitleTextView.setTextSize(Float.parseFloat(titleSize));
            } catch (Exception e) {
            }
        }

        String titleColor = TitleBarConfig.getInstance().getTitleColor();
        if (!TextUtils.isEmpty(titleColor)) {
            mTitleTextView.setTextColor(Color.parseColor(titleColor));
        }
    }

    private void setDefaultListener() {
        mBackImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called only when the bar's context is an Activity; with any other
                // context the default back and close taps do nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        mCloseImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public ViewGroup getUniversalNavigationBarView() {
        return universalNavigationBarView;
    }

    public void setBackBtnOnClickListener(OnClickListener c) {
        mBackImageView.setOnClickListener(c);
    }

    public void setCloseBtnOnClickListener(OnClickListener listener) {
        mCloseImageView.setOnClickListener(listener);
    }

    public void setCloseBtnVisibility(int visibility) {
        mCloseImageView.setVisibility(visibility);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void showSubscribeBtn(boolean hasSubscribe, OnClickListener listener) {
        showSubscribeMenuView = true;
        // The bundled icon is chosen first. A configured URL, iconUrl1 when subscribed and
        // iconUrl2 otherwise, overrides it only when non-empty.
        int subscribeId = hasSubscribe ? R.mipmap.subscribe_icon : R.mipmap.no_subscribe_icon;

        this.subscribeMenuView = NavMenuTools.getRectangleImageView(getContext(), subscribeId);
        TitleBarConfigBean.MenuBean menuBean = TitleBarConfig.getInstance().getSubscribe();
        if (menuBean != null) {
            String imageUrl = hasSubscribe ? menuBean.getIconUrl1() : menuBean.getIconUrl2();
            if (!TextUtils.isEmpty(imageUrl)) {
                this.subscribeMenuView.setImageURI(Uri.parse(imageUrl));
            }
        }

        this.subscribeMenuView.setOnClickListener(listener);//外面代理对象
        // Passing null rebuilds the slots from the subscribe and share flags alone, so menus
        // passed to an earlier refreshMenuViews call are dropped.
        refreshMenuViews(null);
    }

    @Override
    public void showShareBtn(String title, String desc, String shareUrl) {
        showShareMenuView = true;
        this.shareMenuView = NavMenuTools.getSquareImageView(getContext(), R.mipmap.share_icon);

        // A new listener is built per call, capturing these texts; a null or empty title means the
        // bar's title at tap time is shared.
        this.shareMenuView.setOnClickListener(new ShareBtnOnClickListener(getContext(), this, title, desc, shareUrl));
        refreshMenuViews(null);
    }

    @Override
    public String getTitle() {
        return mTitleTextView.getText().toString();
    }

    public void setCustomViewStubLayout(int layoutId) {
        // A ViewStub can be inflated only once, since it replaces itself in its parent, so a
        // second call throws IllegalStateException.
        mCustomMenuViewStub.setLayoutResource(layoutId);
        mCustomMenuViewStub.inflate();
        mCustomMenuViewStub.setVisibility(VISIBLE);
    }

    public void setStatusBarAdjustViewHeight(int height) {
        // LayoutParams here resolves to LinearLayout.LayoutParams because this class extends
        // LinearLayout; the view's parent must supply that type or the cast fails.
        LayoutParams layoutParams = (LayoutParams) statusBarAdjustView.getLayoutParams();
        layoutParams.height = height;
        statusBarAdjustView.setLayoutParams(layoutParams);
        statusBarAdjustView.setVisibility(View.VISIBLE);

    }


    @Override
    @Deprecated
    public void refreshMenuViews(List<View> menus) {

        // A caller's list is modified in place, with the subscribe and share icons appended to it.
        // For example, one caller view with both flags set gives size 3, so the caller view takes
        // slot one and subscribe and share go into the more popup.
        if (menus == null) {
            menus = new ArrayList<>();
        }
        if (showSubscribeMenuView) {
            menus.add(subscribeMenuView);
        }
        if (showShareMenuView) {
            menus.add(shareMenuView);
        }

        int size = menus.size();

        switch (size) {
            case 0:
                //都不显示
                mFlMenuOne.setVisibility(View.GONE);
                mFlMenuTwo.setVisibility(View.GONE);
                setChildView(mFlMenuOne, null);
                setChildView(mFlMenuTwo, null);
                break;

            // With one menu, slot one is cleared and hidden, and the single button goes into slot
            // two.
            case 1:
                //只有一个时放在第二个位置
                setChildView(mFlMenuOne, null);
                setChildView(mFlMenuTwo, menus.get(0));
                break;

            case 2:
                setChildView(mFlMenuTwo, null);
                setChildView(mFlMenuOne, menus.get(0));
                setChildView(mFlMenuTwo, menus.get(1));
                break;

            // Slot one shows the first menu and slot two the more icon. popupMenus is a subList
            // view of menus, so it reflects the backing list rather than a separate copy.
            default:
                setChildView(mFlMenuOne, menus.get(0));
                setChildView(mFlMenuTwo, createMoreImage());
                //size >= 3的情况，其余按钮放到“更多”弹出菜单中
                final List<View> popupMenus = menus.subList(1, menus.size());
                mFlMenuTwo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click toggles the popup: a showing popup is hidden; otherwise a new
                        // MenuPopupWindow is built and shown below slot two with a fixed gray
                        // background.
                        if (mMenuPopupWindow != null && mMenuPopupWindow.isPopupWindowShow()) {
                            mMenuPopupWindow.hidePopupWindow();
                        } else {
                            mMenuPopupWindow = new MenuPopupWindow(getContext(), mFlMenuTwo, popupMenus, "#D8D8D8", "#FF000000");
                            mMenuPopupWindow.showPopupWindow();
                        }
                    }
                });
                break;
        }

    }

    private ImageView createMoreImage() {
        return NavMenuTools.getResizedImageView(getContext(), R.mipmap.more_icon, 24, 24);
    }

    private void setChildView(FrameLayout container, View view) {
        // Clearing first keeps at most one child per slot. A null view hides the slot, and a
        // non-null one is centered vertically and made visible.
        if (container.getChildCount() != 0) {
            container.removeAllViews();
        }
        if (view == null) {
            container.setVisibility(GONE);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            container.setVisibility(View.VISIBLE);
            // The view must not already have another parent, or addView throws
            // IllegalStateException.
            container.addView(view, lp);
        }

    }

}
