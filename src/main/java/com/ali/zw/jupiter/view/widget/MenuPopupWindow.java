/*
 * Shows a narrow drop-down menu under an anchor view, built from image views the caller supplies.
 * showPopupWindow inflates a fresh vertical layout on every call, stacks the items with 1dp
 * divider lines between them, and wraps the layout in a MyPopupWindow that is 88dp wide and
 * shifted 8dp left of the anchor. The item views are reused across showings, so
 * MyPopupWindow.dismiss detaches them from the layout and the next showPopupWindow can add them
 * again. isPopupWindowShow and hidePopupWindow both work before the first show, because they check
 * for a null window.
 */
package com.ali.zw.jupiter.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ali.zw.jupiter.R;

import java.util.List;

public class MenuPopupWindow {
    private Context mContext;
    private View mTargetView;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private RightMenuAdapter mRightMenuAdapter;
    private List<View> mMenuViewList;
    private LinearLayout mMenuLayout;
    private String mBackgroundColor;
    private String mTextColor;

    public MenuPopupWindow(Context context, View targetView, List<View> menuViewList, String backgroundColor, String textColor) {
        this.mTargetView = targetView;
        this.mContext = context;
        this.mMenuViewList = menuViewList;
        this.mBackgroundColor = backgroundColor;
        this.mTextColor = textColor;
    }

    public void showPopupWindow() {
        mMenuLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.jupiter_popup_window_menu, null);
        for (int index = 0; index < mMenuViewList.size(); index++) {
            // Every list entry must be an ImageView, or this cast throws ClassCastException.
            ImageView menuItem = (ImageView) mMenuViewList.get(index);
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            menuParams.setMargins(0, dp2px(8.0F), 0, dp2px(8.0F));
            mMenuLayout.addView(menuItem, menuParams);
            // Dividers go only between items, so three items give item, line, item, line, item.
            if (index < (mMenuViewList.size() - 1)) {
                View viewLine = new View(mContext);
                viewLine.setBackgroundColor(Color.parseColor("#E8E9EC"));
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(dp2px(72.0F), dp2px(1.0F));
                lineParams.gravity = Gravity.CENTER_HORIZONTAL;
                mMenuLayout.addView(viewLine, lineParams);
            }
        }
        mPopupWindow = new MyPopupWindow(mContext);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setWidth(dp2px(88.0F));
        mPopupWindow.setContentView(mMenuLayout);
        // Color.parseColor throws IllegalArgumentException when mBackgroundColor is not a
        // recognised color string such as #RRGGBB.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor(mBackgroundColor)));

        // With focusable and outside-touchable both set, a tap outside the window or the back key
        // closes it, and that runs the dismiss override below.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        int xOff = dp2px(-8.0F);
        mPopupWindow.showAsDropDown(mTargetView, xOff, 0);

    }

    private int getLeftPadding(ImageView view) {
        return (dp2px(88.0F) - view.getWidth()) / 2;
    }

    private int getTopPadding(ImageView view) {
        return (dp2px(40.0F) - view.getHeight()) / 2;
    }

    class MyPopupWindow extends PopupWindow {

        public MyPopupWindow(LinearLayout contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        public MyPopupWindow(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            // A View can have only one parent, so the items are released here; otherwise the next
            // showPopupWindow could not add them to its new layout.
            if (mMenuLayout != null) {
                mMenuLayout.removeAllViews();
            }
            super.dismiss();
        }
    }

    public boolean isPopupWindowShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void hidePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel: 1dp at density 2.625 gives 2.625 +
     * 0.5 = 3.125, which truncates to 3.
     */
    private int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5F);
    }
}
