/*
 * Base for page templates that own a RelativeLayout PageView, into which subclasses place a body,
 * an optional right panel and optional top tips. The constructor creates the PageView with the
 * page_bg color. The PageView reports its first successful draw once to the registered
 * DispatchDrawListener, which BaseActivity uses to start loading. mType records which TYPE_
 * constant a subclass sets.
 */
package com.ali.money.shield.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ali.money.shield.R;

public abstract class BaseTemplate {

    public static final int TYPE_COMMON = 1;
    public static final int TYPE_ACTIONBAR = 2;
    public static final int TYPE_EMPTY = 3;

    protected Context mContext;
    protected PageView mPageView;
    protected int mType;
    /**
     * Read by PageView on every draw. If it is still null at the first draw, the notice comes on
     * the first draw after it is set.
     */
    private DispatchDrawListener mDispatchDrawListener;

    protected abstract void addBodyView(View bodyView);

    protected abstract void addRightHideView(View hideView);

    /**
     * Height of the title area in px, used as the top margin of BaseActivity's dimming overlay.
     */
    protected abstract int getTitleLayoutH();

    /**
     * The default doesn't attach the tips view, so it never appears on screen.
     */
    protected void addTopTipsView(View tipsView) {
    }

    protected BaseTemplate(Context context) {
        mContext = context;
        mPageView = new PageView(context);
        mPageView.setBackgroundColor(context.getResources().getColor(R.color.page_bg));
    }

    public PageView getPageView() {
        return mPageView;
    }

    public void setDrawCallBackListener(DispatchDrawListener l) {
        mDispatchDrawListener = l;
    }

    /**
     * 在PageView绘制后通知页面初始化
     */
    interface DispatchDrawListener {
        void onDispatchDraw();
    }


    public class PageView extends RelativeLayout  {

        private boolean mIsFirstShowDone;

        /**
         * Starts true. When it is set to false, onInterceptTouchEvent takes every touch, so
         * children get none.
         */
        private boolean mIsPageInitDone = true;

        public PageView(Context context) {
            super(context);
        }

        protected void dispatchDraw(Canvas canvas) {
            // A draw exception is logged and swallowed, and that frame doesn't count as the first
            // show.
            try {
                super.dispatchDraw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // 页面第一次显示后通知回调
            if (!mIsFirstShowDone && mDispatchDrawListener != null) {
                mIsFirstShowDone = true;
                mDispatchDrawListener.onDispatchDraw();
            }
        };

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!mIsPageInitDone) {
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }

        public void setPageInitDone(boolean pageInitDone) {
            mIsPageInitDone = pageInitDone;
        }
    }

}
