/*
 * Shows a drop-down popup 88dp wide below a target view, stacking the given menu views vertically
 * with thin divider lines between them on a colored background. Each showPopupWindow call inflates
 * a fresh container, re-adds the same menu views and creates a new popup. Dismissing empties that
 * container, so the views can be added again on the next show. Callers toggle the popup with
 * isPopupWindowShow and hidePopupWindow.
 */
package com.alibaba.gov.android.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

//宽度88dp
//菜单项上下边距8dp，菜单项之间加分割线
public class MenuPopupWindow {
    //上下文内容
    private Context mContext;
    //点击弹出按钮
    private View mTargetView;
    private ListView mListView;
    //菜单对应的item布局,图片作为IMageView
    private List<View> mMenuViewList;
    //PopupWindow里面view
    private LinearLayout mMenuLayout;
    //菜单渲染的adapter
    private RightMenuAdapter mRightMenuAdapter;
    //菜单弹出框
    private PopupWindow mPopupWindow;
    //背景色
    private String mBackgroundColor;
    //主要是文字颜色，如果只是图片则不需要用到textColor
    private String mTextColor;

    /**
     * backgroundColor must be a string Color.parseColor accepts, such as "#D8D8D8", or
     * showPopupWindow throws IllegalArgumentException.
     */
    public MenuPopupWindow(Context context, View targetView, List<View> menuViewList, String backgroundColor, String textColor) {
        this.mTargetView = targetView;
        this.mContext = context;
        this.mMenuViewList = menuViewList;
        this.mBackgroundColor = backgroundColor;
        this.mTextColor = textColor;
    }

    public void showPopupWindow() {
        mMenuLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.jupiter_popup_window_menu, null);
        for(int i = 0 ; i < mMenuViewList.size(); i++){
            // Every entry in the menu list must be an ImageView, otherwise this cast throws
            // ClassCastException.
            ImageView iv = (ImageView) mMenuViewList.get(i);
            LinearLayout.LayoutParams lp;
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0,dp2px(8), 0,dp2px(8));
            mMenuLayout.addView(iv, lp);
            // A divider follows every item except the last, so n items give n-1 lines; three items
            // yield item, line, item, line, item.
            if(i < mMenuViewList.size()-1){ //不要加最后一条线
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#E8E9EC"));
                lp = new LinearLayout.LayoutParams(dp2px(72), dp2px(1));
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                mMenuLayout.addView(line, lp);
            }
        }

        mPopupWindow = new MyPopupWindow(mContext);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setWidth(dp2px(88));
        mPopupWindow.setContentView(mMenuLayout);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor(mBackgroundColor)));
        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, dismiss
        // it, which runs MyPopupWindow.dismiss.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // dp2px adds 0.5 and truncates, so at density 3 this is -24 + 0.5 = -23.5, which truncates
        // toward zero to -23 pixels and shifts the popup left of the target.
        int xOffset = dp2px(-8);
        mPopupWindow.showAsDropDown(mTargetView, xOffset, 0);

    }


    class MyPopupWindow extends PopupWindow{

        public MyPopupWindow(LinearLayout contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        public MyPopupWindow(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            // The menu views must be detached here because the next show adds the same views to a
            // new layout, and Android refuses to add a view that still has a parent.
            if(mMenuLayout != null) {
                mMenuLayout.removeAllViews();
            }
            super.dismiss();
        }
    }

    private int getLeftPadding(ImageView imageView) {
        return (dp2px(88) - imageView.getWidth()) / 2;
    }

    private int getTopPadding(ImageView imageView) {
        return (dp2px(40) - imageView.getHeight()) / 2;
    }

    public boolean isPopupWindowShow(){
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void hidePopupWindow(){
        if(mPopupWindow != null){
            mPopupWindow.dismiss();
        }
    }

    private int dp2px(float value) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }
}
