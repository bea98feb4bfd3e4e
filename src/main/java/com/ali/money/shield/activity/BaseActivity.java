/*
 * Builds a portrait page from a BaseTemplate and puts off data loading until the page has drawn
 * once. onCreate sets the orientation and a translucent status bar and creates a main-looper
 * Handler. initUI then asks subclasses for a template, a body, a right panel and a top tips view,
 * and installs the template's PageView as the content. The PageView's first draw calls
 * onDispatchDraw, which posts MSG_START_LOAD_DATA so the handler runs onCreateInit and
 * onResumeInit. Later resumes call onResumeInit directly, and helpers fade the tips view and slide
 * the right panel over the body.
 */
package com.ali.money.shield.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ali.money.shield.utils.Log;

/**
 * Subclasses supply createTemplate, createBodyByLayoutID, onCreateInit and onResumeInit. The
 * activity registers itself as the template's draw listener, so the template's first draw starts
 * initialization.
 */
public abstract class BaseActivity extends BaseStatisticsActivity implements BaseTemplate.DispatchDrawListener {

    /**
     * Not null after initUI, because it falls back to EmptyTemplate when createTemplate returns
     * null.
     */
    protected BaseTemplate mTemplate;

    /**
     * 对应layout
     */
    protected View mBodyView;

    /**
     * Right panel from createRightHideView; when it is null, showRightHideView and
     * dismissRightHideView do nothing.
     */
    protected View mHideView;

    /**
     * 顶部弹出tips
     */
    protected View mTopTipsView;

    /**
     * Created once in initHandler on the main looper. onDispatchDraw posts to it, which works
     * because onCreate calls initHandler before initUI.
     */
    protected Handler mHandler;

    /**
     * 页面onCreate后初始化，保证页面快速显示
     */
    private static final int MSG_START_LOAD_DATA = -1;

    /**
     * Assigned before super.onCreate, so it is already set while the superclass's onCreate runs.
     */
    protected Context mApplication;

    /**
     * 右侧弹出视图时覆盖在body上的半透明黑色背景View
     */
    private View mBodyTopBlackBGView;

    /**
     * True until the first onResume. That first resume skips onResumeInit, because the load
     * message runs it after the first draw.
     */
    private boolean mIsFirstOnRusume = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mApplication = getApplication();
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        changeToTransTitle();
        // The handler is created before initUI so it exists by the time the PageView's first draw
        // calls onDispatchDraw.
        initHandler();
        initUI();
    }

    private void changeToTransTitle(){
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19); older versions keep the opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume it only clears the flag. Calling onResumeInit here as well would run
        // it twice for that launch, since MSG_START_LOAD_DATA also calls it.
        if (!mIsFirstOnRusume) {
            // onResume 都需要调用这个
            onResumeInit();
        } else {
            mIsFirstOnRusume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The template must exist before any view is added to it. Body, right panel and tips are added
     * in that order, so each later view is drawn above the earlier ones in the PageView.
     */
    void initUI() {
        mTemplate = createTemplate();
        if (mTemplate == null) {
            mTemplate = new EmptyTemplate(this);
        }
        mTemplate.setDrawCallBackListener(this);

        int layoutID = createBodyByLayoutID();
        // A positive layout id wins. Zero or a negative id falls back to createBodyByView, which
        // returns null by default and leaves the page without a body.
        if (layoutID > 0) {
            long start = System.currentTimeMillis();
            // Inflating with a null parent drops the XML root's layout params; the template sets
            // its own params in addBodyView.
            mBodyView = LayoutInflater.from(this).inflate(layoutID,null);
            Log.i("PerfTrace", "inflate layout cast: "+(System.currentTimeMillis() - start));
        } else {
            mBodyView = createBodyByView();
        }
        if (mBodyView != null) {
            mTemplate.addBodyView(mBodyView);
        }

        mHideView = createRightHideView();
        if (mHideView != null) {
            mTemplate.addRightHideView(mHideView);
        }

        mTopTipsView = createTopTipsView();
        if (mTopTipsView != null) {
            mTemplate.addTopTipsView(mTopTipsView);
        }
        setContentView(mTemplate.getPageView());
    }

    /**
     * 创建页面模板，返回null时使用EmptyTemplate
     */
    protected abstract BaseTemplate createTemplate();

    @Override
    public void onDispatchDraw() {
        // Posts with a 1 ms delay instead of running inside the draw pass, so onCreateInit and
        // onResumeInit run after the first frame.
        mHandler.sendEmptyMessageDelayed(MSG_START_LOAD_DATA, 1);
    }

    /**
     * Calling it again returns the existing handler. Every message goes through the
     * MSG_START_LOAD_DATA check first and is then passed to onHandlerMessage, the load message
     * included.
     */
    protected final Handler initHandler() {
        if (mHandler == null) {
            mHandler = new Handler(this.getMainLooper()) {

                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case MSG_START_LOAD_DATA: {
                            onCreateInit();
                            onResumeInit();
                            // Clears any other queued MSG_START_LOAD_DATA, so a duplicate post
                            // doesn't run the init hooks a second time.
                            mHandler.removeMessages(MSG_START_LOAD_DATA);
                            break;
                        }
                        default:
                            break;
                    }
                    onHandlerMessage(msg);
                };
            };
        }
        return mHandler;
    }

    /**
     * Hook for subclasses that post their own messages to mHandler; the default ignores them. The
     * what value -1 is taken by the base class for load start.
     */
    public void onHandlerMessage(Message msg) {

    }

    /**
     * Called only when createBodyByLayoutID returns 0 or less.
     */
    protected View createBodyByView() {
        return null;
    }

    /**
     * body 的layout ID
     */
    protected abstract int createBodyByLayoutID();

    /**
     * Activity启动后通过Handler执行初始化操作
     */
    protected abstract void onCreateInit();

    /**
     * 页面首次绘制后及之后每次onResume时调用
     */
    protected abstract void onResumeInit();

    /**
     * Returning a view turns on the right slide-in panel; returning null turns it off.
     */
    protected View createRightHideView() {
        return null;
    };

    /**
     * Returning a view lets showTopTipsView and dismissTopTipsView fade it in and out.
     */
    protected View createTopTipsView() {
        return null;
    };

    /**
     * 渐显顶部tips，使其消失需要调用dismissTopTipsView()
     */
    protected void showTopTipsView() {
        if (mTopTipsView != null) {
            mTopTipsView.setVisibility(View.VISIBLE);
            mTopTipsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 保护tips不被点击穿透
                }
            });
            AlphaAnimation aniShow = new AlphaAnimation(0, 1);
            aniShow.setDuration(300);
            mTopTipsView.startAnimation(aniShow);
        }
    }

    protected void dismissTopTipsView() {
        if (mTopTipsView != null) {
            AlphaAnimation aniDis = new AlphaAnimation(1, 0);
            aniDis.setDuration(300);
            mTopTipsView.startAnimation(aniDis);
            // When the 300 ms fade ends, the view becomes INVISIBLE and loses its click listener,
            // so taps reach the views beneath again.
            aniDis.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTopTipsView.setVisibility(View.INVISIBLE);
                    mTopTipsView.setOnClickListener(null);
                }
            });
        }
    }

    /**
     * 顶部提示是否正在显示
     *
     * @return true：正在显示，否则false
     */
    protected boolean getTopTipsViewIsShow() {
        // Reads the visibility flag, so it stays true during the 300 ms fade-out until
        // onAnimationEnd hides the view.
        return mTopTipsView.getVisibility() == View.VISIBLE;
    }

    /**
     * 从右侧滑入显示隐藏视图，body同时向左滑出
     */
    protected void showRightHideView() {
        if (mHideView != null) {
            mHideView.setClickable(true);
            // Uses the panel's laid-out width. For example, a 300 px panel starts 300 px right of
            // its place while the body moves 300 px left.
            int dxTranslate = mHideView.getWidth();
            mHideView.setVisibility(View.VISIBLE);
            TranslateAnimation ani = new TranslateAnimation(dxTranslate, 0, 0, 0);
            ani.setDuration(300);
            // setFillAfter keeps both views at their end positions on screen. The view animation
            // doesn't change their layout positions.
            ani.setFillAfter(true);
            mHideView.startAnimation(ani);

            TranslateAnimation ani1 = new TranslateAnimation(0, -dxTranslate, 0, 0);
            ani1.setDuration(300);
            ani1.setFillAfter(true);
            mBodyView.startAnimation(ani1);

            // The dimming overlay is created once and reused across show and dismiss cycles.
            if (mBodyTopBlackBGView == null) {
                mBodyTopBlackBGView = new View(this);
                mBodyTopBlackBGView.setBackgroundColor(0x44000000);
            }
            // The overlay is as wide as the body and starts below the title through topMargin. The
            // template gives that margin, and EmptyTemplate gives 0.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mBodyView.getWidth(),
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = mTemplate.getTitleLayoutH();
            Log.i("BaseActivity", "BaseActivity showRightHideView getChildCount "+mTemplate.getPageView().getChildCount());
            // Inserted at index childCount-1, so the child added last stays drawn above the
            // overlay and all other children are beneath it.
            mTemplate.getPageView().addView(mBodyTopBlackBGView, mTemplate.getPageView().getChildCount()-1, layoutParams);
        }
    }

    /**
     * Works only after showRightHideView has created the overlay; earlier calls do nothing.
     */
    protected void setBodyTopBlackBGViewClick(View.OnClickListener l) {
        if (mBodyTopBlackBGView != null) {
            mBodyTopBlackBGView.setOnClickListener(l);
        }
    }

    /**
     * 滑动两个View来隐藏右侧视图
     */
    protected void dismissRightHideView() {
        if (mHideView != null) {
            int dxTranslate = mHideView.getWidth();
            TranslateAnimation ani = new TranslateAnimation(0, dxTranslate, 0, 0);
            ani.setDuration(300);
            ani.setFillAfter(true);
            mHideView.startAnimation(ani);
            TranslateAnimation ani1 = new TranslateAnimation(-dxTranslate, 0, 0, 0);
            ani1.setDuration(300);
            ani1.setFillAfter(true);
            mBodyView.startAnimation(ani1);
            // The overlay is removed at once, not after the 300 ms slide ends.
            mTemplate.getPageView().removeView(mBodyTopBlackBGView);
            ani.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel becomes invisible and stops taking clicks only when its slide-out
                    // has finished.
                    mHideView.setVisibility(View.INVISIBLE);
                    mHideView.setClickable(false);
                }
            });
        }
    }

}
