/*
 * Banner showing where the device is and whether the site should follow it. updateView either
 * starts a location request or, with location off, offers a button that opens this app's system
 * settings. The location callback stores the province, city, county and area code, then compares
 * the code with the one given through setInitialCityCode. A match shows the current place, and a
 * difference shows a prompt whose button reports the located place, or a fixed fallback region, to
 * the listener. A failed request shows a tip that retries when tapped.
 */
package com.alibaba.gov.android.sitemid.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.gov.android.sitemid.R;
import com.alibaba.gov.android.sitemid.Tools;
import com.alibaba.gov.android.sitemid.helper.SiteLocationHelper;
import com.alibaba.gov.android.sitemid.helper.VerticalCenterSpan;

public class LocationView extends FrameLayout {

    private TextView mLocateTip;
    private TextView mDescTv;
    private TextView mRightBtn;
    private ImageView mLocationIcon;

    private String mCityCode;
    private String mProvinceName;
    private String mCityName;
    private String mCountyName;
    private OnChangedBtnClickListener mListener;

    /**
     * Area code the current site was opened with. It must be set before a location result arrives
     * for the match test to see it.
     */
    private String mInitialCityCode;


    public LocationView(Context context) {
        this(context, null);
    }

    public LocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_site_location_info, this);
        mLocateTip = findViewById(R.id.tv_locate_tip);
        mDescTv = findViewById(R.id.tv_desc);
        mRightBtn = findViewById(R.id.btn_right);
        mLocationIcon = findViewById(R.id.img_location);
        setListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void setListener() {
        mLocateTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 开启定位
                mLocateTip.setText("定位中...");
                // Tapping the tip restarts the request, which is how the failure tip retries. The
                // result callback then moves the banner to another state.
                startLocation();
            }
        });
    }

    private boolean checkCurrentLocation() {
        // An empty initial code never matches, so the located place is then always offered as a
        // switch.
        return !TextUtils.isEmpty(mInitialCityCode)
                && mInitialCityCode.equals(mCityCode);
    }

    public void updateView(boolean isLocationEnable) {
        // 是否开启定位功能
        if (isLocationEnable) {
            //显示正在定位
            showLocatingView();
            startLocation();
        } else {
            // 开启定位功能
            showLocationUnEnableView();
        }
    }

    // 正在定位
    private void showLocatingView() {
        setViewVisibility(false, true, false);
    }

    // 当前位置
    private void showCurrentLocation() {
        String currentLocation = "";
        if (!TextUtils.isEmpty(mCityName)) {
            currentLocation += mCityName;
        }
        if (!TextUtils.isEmpty(mCountyName)) {
            currentLocation += " " + mCountyName;
        }

        // With neither city nor county known, the description keeps its previous text but is still
        // shown.
        if (!TextUtils.isEmpty(currentLocation)) {
            String descStr = currentLocation + "  GPS当前定位";
            SpannableStringBuilder spanString = new SpannableStringBuilder(descStr);
            VerticalCenterSpan verticalCenterSpan = new VerticalCenterSpan(Tools.dp2px(14));
            // With city A and county B the text is "A B", then two spaces and the GPS label. The
            // vertical centring span covers only that label, from the end of the place name to the
            // end of the text.
            spanString.setSpan(verticalCenterSpan, currentLocation.length(), descStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString = getDecorationSpanString(spanString, 0, currentLocation.length());

            AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
            // The place name alone is sized to 18, and the true flag makes that size
            // density-independent.
            spanString.setSpan(span, 0, currentLocation.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mDescTv.setText(spanString);
        }

        setViewVisibility(true, false, false);
    }

    private SpannableStringBuilder getDecorationSpanString(SpannableStringBuilder spanString, int spanBegin, int spanEnd) {
        spanString.setSpan(new ForegroundColorSpan(0xFF404956),
                spanBegin, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), spanBegin, spanEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    // 点击切换
    private void showUpdateLocationTip() {
        mRightBtn.setText("切换");
        String descLeft = getLeftDesc();
        String descRight = getLocationDesc();
        String desc = descLeft + descRight + "”，是否切换?";
        SpannableStringBuilder spanString = new SpannableStringBuilder(desc);
        // Only the place part between the fixed lead-in and the closing question is styled: it
        // starts at the lead-in's length and runs for the place text's length.
        spanString = getDecorationSpanString(spanString, descLeft.length(),
                descLeft.length() + descRight.length());

        mDescTv.setText(spanString);
        setViewVisibility(true, false, true);
        // The right button is shared with the location-off prompt, so its click action is set
        // again here to replace the settings action.
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换当前位置的城市
                if (isZJProvince()) {
                    // Inside the province the located values are sent; otherwise a fixed code and
                    // label go out with no city or county.
                    if (mListener != null) {
                        mListener.onClicked(mCityCode, mProvinceName, mCityName, mCountyName);
                    }
                } else if (mListener != null) {
                    // 切换浙江本级
                    mListener.onClicked("339900","浙江省本级", null,null);
                }
            }
        });
    }

    private String getLeftDesc() {
        String leftDesc = "定位显示您不在浙江省，我们为您推荐";
        if (isZJProvince()) {
            leftDesc = "定位显示您在 “";
        }
        return leftDesc;
    }

    private String getLocationDesc() {
        if (isZJProvince()) {
            return mCityName + " " + mCountyName;
        }
        return "“浙江省本级";
    }

    private boolean isZJProvince() {
        // Either test is enough, so a result without the province name still counts when its area
        // code starts with 33.
        return "浙江省".equals(mProvinceName)
                || (!TextUtils.isEmpty(mCityCode)
                && mCityCode.startsWith("33"));
    }

    // 定位失败
    private void showErrorLocationTip() {
        mLocateTip.setText("定位失败，请点击重试");
        setViewVisibility(false, true, false);
    }

    private void showLocationUnEnableView() {
        mDescTv.setText("您已经关闭定位功能，是否去开启？");
        mRightBtn.setText("开启");
        setViewVisibility(true, false, true);
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到应用详情设置页面
                Intent intent = new Intent();
                // Opens the system settings page for this app, identified by a package URI built
                // from its own package name.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                getContext().startActivity(intent);
            }
        });
    }

    private void setViewVisibility(boolean showDesc, boolean showLocatingView, boolean showRightBtn) {
        mRightBtn.setVisibility(showRightBtn ? VISIBLE : GONE);
        mDescTv.setVisibility(showDesc ? VISIBLE : GONE);
        mLocateTip.setVisibility(showLocatingView ? VISIBLE : GONE);
        // Every state change also makes the whole banner visible, so it cannot stay hidden after
        // any update.
        setVisibility(VISIBLE);
    }

    // 定位完成判断是否是当前位置
    private void updateViewAfterLocation() {
        if (checkCurrentLocation()) {
            // 显示当前位置
            showCurrentLocation();
        } else {
            showUpdateLocationTip();
        }
    }

    private void startLocation() {
        SiteLocationHelper.getInstance().startLocation(aMapLocation -> {
            setVisibility(VISIBLE);
            if (aMapLocation != null) {
                // Error code 0 is taken as success. Any other code, or a null result, shows the
                // retry tip and keeps the previously stored place.
                if (aMapLocation.getErrorCode() == 0) {
                    mProvinceName = aMapLocation.getProvince();
                    mCityName = aMapLocation.getCity();
                    mCountyName = aMapLocation.getDistrict();
                    mCityCode = aMapLocation.getAdCode();
                    updateViewAfterLocation();
                } else {
                    showErrorLocationTip();
                }
            } else {
                showErrorLocationTip();
            }
        });
    }


    public void setInitialCityCode(String cityCode) {
        this.mInitialCityCode = cityCode;
    }

    public void setOnChangedBtnClickListener(OnChangedBtnClickListener listener) {
        this.mListener = listener;
    }


    public interface OnChangedBtnClickListener {
        void onClicked(String cityCode, String province, String city, String county);
    }
}
