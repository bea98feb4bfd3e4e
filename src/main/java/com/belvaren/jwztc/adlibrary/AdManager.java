/*
 * Shows a list of ad pictures as swipeable pages in a borderless popup, with a white "×" mark in
 * the top corner. The setters are chained before showAdDialog and fix the picture box: the screen
 * width minus the padding on both sides, with the height derived from the width-per-height ratio.
 * The adapter makes one stretched ImageView per ad and loads it with Glide. The popup is kept in
 * mDialog so the close mark and every picture can dismiss it; a picture also hands its ad to the
 * optional listener.
 */
package com.belvaren.jwztc.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.jwztc.adlibrary.transformer.DepthPageTransformer;
import com.belvaren.jwztc.tab.bean.Advertisement;
import com.belvaren.jwztc.utils.DensityUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A popup of ad pictures over the screen, one page each; a tap on a picture closes the popup and
 * goes to the click listener, the close mark only closes it.
 */
public class AdManager {
    /** Entry animation: the popup slides up from the bottom. */
    public static final int ANIM_DOWN_TO_UP = -11;

    private final Activity mActivity;
    /**
     * The list is kept as given, not copied; the pager's page count reads its size.
     */
    private final List<Advertisement.Data> mAds;
    private OnImageClickListener mListener;
    /**
     * The default padding is 44 dp per side, and the default ratio 0.75 makes the height 4/3 of
     * the width.
     */
    private int mPaddingDp = 44;
    private float mWidthPerHeight = 0.75f;
    private Dialog mDialog;

    public AdManager(Activity activity, List<Advertisement.Data> ads) {
        mActivity = activity;
        mAds = ads;
    }

    public AdManager setOnImageClickListener(OnImageClickListener listener) {
        mListener = listener;
        return this;
    }

    /** The space, in dp, left on each side of the picture. */
    public AdManager setPadding(int dp) {
        mPaddingDp = dp;
        return this;
    }

    /** The picture's width divided by its height. */
    public AdManager setWidthPerHeight(float widthPerHeight) {
        mWidthPerHeight = widthPerHeight;
        return this;
    }

    public void showAdDialog(int animType) {
        // If dip2px turns 44 dp into 132 px, a 1080 px wide screen gives a width of 1080 − 264 =
        // 816. The height is then 816 / 0.75 = 1088.
        int width = mActivity.getResources().getDisplayMetrics().widthPixels - 2 * DensityUtil.dip2px(mActivity, mPaddingDp);
        int height = (int) (width / mWidthPerHeight);
        FrameLayout root = new FrameLayout(mActivity);
        ViewPager pager = new ViewPager(mActivity);
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setAdapter(new AdPagerAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        TextView close = new TextView(mActivity);
        close.setText("×");
        close.setTextSize(28);
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is assigned further down, before show, so it is set by the time this can
                // be clicked.
                mDialog.dismiss();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        mDialog = new Dialog(mActivity);
        // Android needs the no-title feature requested before setContentView, so this order must
        // stay.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is 48 dp taller than the pager. Because the pager is centred, this leaves
        // about 24 dp above it, where the top-end close mark sits.
        mDialog.setContentView(root, new ViewGroup.LayoutParams(width, height + DensityUtil.dip2px(mActivity, 48)));
        // The transparent background leaves only the pictures and the close mark visible over the
        // screen.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animType == ANIM_DOWN_TO_UP) {
            // The content starts one full screen height below its place and slides to 0 over 300
            // ms. Any other animType shows it with no animation.
            TranslateAnimation slide = new TranslateAnimation(0, 0, mActivity.getResources().getDisplayMetrics().heightPixels, 0);
            slide.setDuration(300);
            root.startAnimation(slide);
        }
        mDialog.show();
    }

    public interface OnImageClickListener {
        void onImageClick(View view, Advertisement.Data data);
    }

    private class AdPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mAds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, so this check and destroyItem both rely
            // on instantiateItem returning the view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Advertisement.Data ad = mAds.get(position);
            ImageView image = new ImageView(mActivity);
            // FIT_XY stretches the picture to the pager box, so the shown shape comes from the
            // ratio setting rather than from the image.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setContentDescription("广告");
            Glide.with(mActivity).load(ad.getImage()).placeholder(new ColorDrawable(Color.parseColor("#D6E4F5"))).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the listener runs, so the listener always sees
                    // it already closing.
                    mDialog.dismiss();
                    if (mListener != null) {
                        mListener.onImageClick(v, ad);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
