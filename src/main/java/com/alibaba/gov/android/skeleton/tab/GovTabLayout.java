/*
 * Tab strip that gives each tab a custom view and restyles it when the selection changes.
 * updateTabData attaches a TabItemData to each tab as its tag, inflates the item layout and
 * applies the selected or unselected look. It also installs a touch hook that lets the shared
 * ITabAdapter intercept taps. The selection listener added in the constructor calls the same
 * styling path, which skips tabs that lack a custom view or tag.
 */
package com.alibaba.gov.android.skeleton.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.foundation.utils.DrawableUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.R;
import com.alibaba.gov.android.skeleton.data.TabItemData;
import com.alibaba.gov.android.skeleton.entry.launch.TabLaunchHelper;

import java.util.List;

/**
 * 自定义Tab item，实现tab选中或未选中时，对icon和文字加载不同的图片和变色处理
 */
public class GovTabLayout extends TabLayout {
    private static final String TAG = "GovTabLayout";

    public GovTabLayout(Context context) {
        this(context, null);
    }

    public GovTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GovTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setListener();
    }

    private void setListener() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                onItemSelectStatusChanged(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                onItemSelectStatusChanged(tab, false);
            }

            @Override
            public void onTabReselected(Tab tab) {
                GLog.i(TAG, "tab: " + tab.getPosition() + "reselected");
            }
        });
    }

    public void updateTabData(List<TabItemData> tabDataList, int defaultSelectedPosition) {

        // Selecting before the custom views exist makes the listener's styling return early, so
        // the loop below applies the look explicitly; a position with no tab selects nothing.
        Tab defaultSelectTab = getTabAt(defaultSelectedPosition);
        if (defaultSelectTab != null) {
            defaultSelectTab.select();
        }

        // tabDataList must have at least getTabCount() entries, or get(position) throws
        // IndexOutOfBoundsException; MainTabActivity passes the same list it has just given the
        // pager adapter.
        for (int position = 0; position < getTabCount(); position++) {
            TabItemData tabItemData = tabDataList.get(position);
            Tab tab = getTabAt(position);
            if (tab != null) {
                tab.setTag(tabItemData);
                tab.setCustomView(LayoutInflater.from(getContext()).inflate(R.layout.gov_skeleton_tab_item_layout, this, false));
                onItemSelectStatusChanged(tab, defaultSelectedPosition == position);
                // tab切换监听
                final int finalPosition = position;
                ((View) tab.view).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Only ACTION_DOWN is checked: returning true when onTabClicked(position)
                        // agrees consumes the touch, so the tab's own touch handling never sees it
                        // and the tab does not switch; any other result lets the touch through.
                        return motionEvent.getAction() == MotionEvent.ACTION_DOWN && TabLaunchHelper.sTabAdapter != null
                                && TabLaunchHelper.sTabAdapter.onTabClicked(finalPosition);
                    }
                });
            }
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
    }

    private void onItemSelectStatusChanged(Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        // The tag is set in updateTabData, and tabs created before that have neither custom view
        // nor tag, so they are left alone here.
        TabItemData tabItemData = (TabItemData) tab.getTag();
        if (tabItemData == null) {
            return;
        }
        TextView tvText = customView.findViewById(R.id.tv_text);
        ImageView ivIcon = customView.findViewById(R.id.iv_icon);
        // 根据是否选中设置icon和文字颜色的变化
        if (isSelected) {
            updateItemStatusAfterTabSelected(tvText, ivIcon, tabItemData);
        } else {
            updateItemStatusAfterTabUnSelected(tvText, ivIcon, tabItemData);
        }
    }

    private void updateItemStatusAfterTabSelected(TextView tvText, ImageView ivIcon, TabItemData tabItemData) {
        // 选中的Icon和文字处理
        if (!TextUtils.isEmpty(tabItemData.getSelectedTextColorStr())) {
            // A non-empty color string wins over the resource id; Color.parseColor accepts forms
            // like #RRGGBB and throws IllegalArgumentException for text it cannot parse.
            tvText.setTextColor(Color.parseColor(tabItemData.getSelectedTextColorStr()));
        } else {
            tvText.setTextColor(getResources().getColor(tabItemData.getSelectedTextColor()));
        }
        tvText.setText(tabItemData.getSelectedText());

        // Icon source order: a URL loaded through the picture service, else a named drawable, else
        // the resource id.
        if (!TextUtils.isEmpty(tabItemData.getSelectedIconUrl())) {
            loadPicture(tabItemData.getSelectedIconUrl(), ivIcon);
        } else if (!TextUtils.isEmpty(tabItemData.getSelectedDrawableName())) {
            Drawable iconDrawable = DrawableUtil.getDrawableByName(tabItemData.getSelectedDrawableName());
            ivIcon.setImageDrawable(iconDrawable);
        } else {
            ivIcon.setImageResource(tabItemData.getSelectedDrawableResId());
        }
    }

    /**
     * Mirrors the selected case using the unselected fields, with the same color and icon
     * precedence.
     */
    private void updateItemStatusAfterTabUnSelected(TextView tvText, ImageView ivIcon, TabItemData tabItemData) {

        // 未选中的Icon和文字处理
        if (!TextUtils.isEmpty(tabItemData.getUnSelectedTextColorStr())) {
            tvText.setTextColor(Color.parseColor(tabItemData.getUnSelectedTextColorStr()));
        } else {
            tvText.setTextColor(getResources().getColor(tabItemData.getUnSelectedTextColor()));
        }
        tvText.setText(tabItemData.getUnSelectedText());

        if (!TextUtils.isEmpty(tabItemData.getUnSelectedIconUrl())) {
            loadPicture(tabItemData.getUnSelectedIconUrl(), ivIcon);
        } else if (!TextUtils.isEmpty(tabItemData.getUnSelectedDrawableName())) {
            Drawable iconDrawable = DrawableUtil.getDrawableByName(tabItemData.getUnSelectedDrawableName());
            ivIcon.setImageDrawable(iconDrawable);
        } else {
            ivIcon.setImageResource(tabItemData.getUnSelectedDrawableResId());
        }
    }

    /**
     * 通过PIC组件加载网络Icon
     *
     * @param iconUrl
     * @param ivIcon
     */
    private void loadPicture(String iconUrl, ImageView ivIcon) {
        IPictureLoaderService picService = (IPictureLoaderService) ServiceManager.getInstance().getService(IPictureLoaderService.class.getName());
        // If no picture service is registered, the image view keeps whatever it showed before.
        if (picService != null) {
            picService.load(getContext(), iconUrl).into(ivIcon);
        }
    }

}
