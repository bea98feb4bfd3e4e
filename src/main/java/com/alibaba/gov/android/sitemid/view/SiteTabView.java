/*
 * Row of tabs forming a path of sites, with the selected tab marked by its indicator line.
 * initView replaces all tabs with the given sites and leaves the last one selected. updateView
 * either selects an existing tab, or drops every tab after the selected one and appends the new
 * site as the selected tab. Each tab view is tagged with its site code, which links it to mIds,
 * the code-to-site map and mCurrentSelectedId. getSelectedSitePath walks these tags to return the
 * sites from the first tab up to the selected one.
 */
package com.alibaba.gov.android.sitemid.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.sitemid.R;
import com.alibaba.gov.android.sitemid.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本Tab
 */
public class SiteTabView extends FrameLayout {


    private LinearLayout mTabContainer;
    /**
     * Site codes of the tabs in display order, used to tell whether a site already has a tab.
     */
    private List<String> mIds;

    private String mCurrentSelectedId;

    private ArrayMap<String, SiteModel> mSiteInfoData;

    private OnTabChangeLister mListener;

    public SiteTabView(Context context) {
        this(context, null);
    }

    public SiteTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SiteTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ep_site_view_tab, this);
        mTabContainer = findViewById(R.id.ll_tab_container);

        mSiteInfoData = new ArrayMap<>();
        mIds = new ArrayList<>();
    }

    public void initView(List<SiteModel> sites) {
        // A null or empty list leaves the current tabs untouched rather than clearing them.
        if (sites == null || sites.isEmpty()) {
            return;
        }
        mTabContainer.removeAllViews();
        mIds.clear();
        mSiteInfoData.clear();
        int count = sites.size();
        for (int index = 0; index < count; index++) {
            SiteModel site = sites.get(index);
            mIds.add(site.code);
            mSiteInfoData.put(site.code, site);
            addTabItemView(site);
        }
    }

    public void updateView(SiteModel site) {
        if (site == null) {
            return;
        }

        // With tabs A, B, C and B selected, a new site D removes C and gives A, B, D with D
        // selected. An existing code such as A only moves the selection.
        if (mIds.contains(site.code)) {
            // update selected status
            updateTabItemStatus(site.code);
        } else {
            // remove tabs right to current status
            removeRightViews();
            // 加载新的Tab
            mIds.add(site.code);
            mSiteInfoData.put(site.code, site);
            addTabItemView(site);
        }
    }

    private void removeRightViews() {
        // With no tab selected the position is -1, so the loop starts at 0 and every tagged tab is
        // removed.
        int selectIndex = getSelectedTabPos();
        // The child count is read on every pass because each removal shrinks it.
        for (int index = selectIndex + 1; index < mTabContainer.getChildCount(); index++) {
            View childAt = mTabContainer.getChildAt(index);
            if (childAt.getTag() instanceof String) {
                mTabContainer.removeViewAt(index);
                mIds.remove(childAt.getTag());
                // the next child has shifted into this position
                index--;
            }
        }

    }

    private int getSelectedTabPos() {
        int count = mTabContainer.getChildCount();
        for (int pos = 0; pos < count; pos++) {
            View child = mTabContainer.getChildAt(pos);
            if (child.getTag() instanceof String) {
                if (child.getTag().equals(mCurrentSelectedId)) {
                    return pos;
                }
            }
        }
        return -1;
    }

    private void addTabItemView(final SiteModel data) {
        View tabItemView = LayoutInflater.from(getContext())
                .inflate(R.layout.ep_site_view_tab_item, mTabContainer, false);

        View indicatorLine = tabItemView.findViewById(R.id.view_indicator_line);
        TextView tabNameTv = tabItemView.findViewById(R.id.tv_tab_name);

        indicatorLine.setVisibility(View.VISIBLE);
        tabNameTv.setText(data.name);
        tabItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the selection moves, so during onTabSelected
                // mCurrentSelectedId still holds the previous tab's code.
                if (mListener != null) {
                    mListener.onTabSelected(data.code);
                }
                updateTabItemStatus(data.code);
            }
        });
        // The code tag is what every other method uses to find this tab and its site.
        tabItemView.setTag(data.code);
        mTabContainer.addView(tabItemView);

        // set layout params: right margin
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabItemView.getLayoutParams();
        lp.rightMargin = Tools.dp2px(16);

        // Each newly added tab becomes the selected one, which is why initView ends with the last
        // site selected.
        updateTabItemStatus(data.code);
    }

    private void updateTabItemStatus(String code) {
        int itemCount = mTabContainer.getChildCount();
        for (int index = 0; index < itemCount; index++) {
            View childAt = mTabContainer.getChildAt(index);
            View indicatorLine = childAt.findViewById(R.id.view_indicator_line);
            if (childAt.getTag() instanceof String) {
                boolean visible = !TextUtils.isEmpty((String) childAt.getTag())
                        && childAt.getTag().equals(code);
                // Tabs that are not chosen use INVISIBLE rather than GONE, so their indicator
                // still takes up its space.
                indicatorLine.setVisibility(visible ? VISIBLE : INVISIBLE);
            }
        }

        // The code is stored even when no tab carries it, in which case no indicator is shown.
        mCurrentSelectedId = code;
    }

    public List<SiteModel> getSelectedSitePath() {
        List<SiteModel> path = new ArrayList<>();
        int itemCount = mTabContainer.getChildCount();
        for (int index = 0; index < itemCount; index++) {
            View childAt = mTabContainer.getChildAt(index);
            if (childAt.getTag() instanceof String) {
                SiteModel siteModel = mSiteInfoData.get(childAt.getTag());
                path.add(siteModel);
                // The selected tab is added before stopping. If no tab matches the selection,
                // every tab's site is returned.
                if (childAt.getTag().equals(mCurrentSelectedId)) {
                    break;
                }
            }
        }
        return path;
    }

    public void setOnTabChangeLister(OnTabChangeLister listener) {
        this.mListener = listener;
    }

    public interface OnTabChangeLister {
        void onTabSelected(String siteCode);
    }
}
