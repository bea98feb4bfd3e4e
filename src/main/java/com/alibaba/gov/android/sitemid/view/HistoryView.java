/*
 * Horizontal strip of recently visited sites, where each history entry is a path of sites shown as
 * one tag named after its last site. updateView builds the tags from the paths and records each
 * path by name in mSiteMap, skipping names already recorded. updateViewInternal then appends those
 * tags to the container. Tapping a tag hands the stored path back through the listener. The clear
 * label empties the map and the container and hides the strip before telling the listener.
 */
package com.alibaba.gov.android.sitemid.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.sitemid.R;
import com.alibaba.gov.android.sitemid.Tools;
import com.alibaba.gov.android.sitemid.data.HistorySiteInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryView extends LinearLayout {

    private LinearLayout mSiteContainer;
    private TextView mClearTv;
    private OnHistoryViewEventLister mListener;
    /**
     * Maps each tag name to the full site path it stands for. It persists across updateView calls,
     * so it also serves to drop duplicate names.
     */
    private Map<String, List<SiteModel>> mSiteMap;

    public HistoryView(Context context) {
        this(context, null);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_history_access_site_info, this);
        mSiteContainer = findViewById(R.id.scroll_view_history_site_container);
        mClearTv = findViewById(R.id.tv_clear);
        mSiteMap = new ArrayMap<>();
        setListener();
    }

    private void setListener() {
        mClearTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // State is reset here before the listener is told, so the strip is already empty
                // when clearHistoryData runs.
                setVisibility(GONE);
                mSiteMap.clear();
                mSiteContainer.removeAllViews();
                if (mListener != null) {
                    mListener.clearHistoryData();
                }
            }
        });
    }

    public void updateView(List<List<SiteModel>> siteList) {
        List<HistorySiteInfo> sites = new ArrayList<>();

        if (siteList != null && !siteList.isEmpty()) {
            for (List<SiteModel> siteModelList : siteList) {
                if (siteModelList == null || siteModelList.isEmpty()) {
                    continue;
                }
                HistorySiteInfo historySiteInfo = new HistorySiteInfo();
                // The last site of a path gives the tag its label: for a path A, B, C the tag
                // reads C's name.
                SiteModel siteModel = siteModelList.get(siteModelList.size() - 1);
                if (siteModel != null) {
                    if (!TextUtils.isEmpty(siteModel.name)) {
                        if (TextUtils.isEmpty(historySiteInfo.name)) {
                            historySiteInfo.name = siteModel.name;
                        } else {
                            historySiteInfo.name += (" " + siteModel.name);
                        }
                    }
                    // A name seen in this call or an earlier one is skipped, so two paths ending
                    // in the same site give one tag and the first path is kept.
                    if (mSiteMap.containsKey(historySiteInfo.name)) {
                        continue;
                    }
                }
                sites.add(historySiteInfo);
                mSiteMap.put(historySiteInfo.name, siteModelList);
            }
        }
        updateViewInternal(sites);
        // updateViewInternal hides the strip when this batch added nothing, so tags left from
        // earlier calls make it visible again here.
        if (mSiteContainer.getChildCount() > 0) {
            setVisibility(VISIBLE);
        }
    }

    public void updateViewInternal(List<HistorySiteInfo> sites) {
        boolean hasSite = sites != null && !sites.isEmpty();
        if (hasSite) {
            for (int i = 0; i < sites.size(); i++) {
                HistorySiteInfo historySiteInfo = sites.get(i);
                // site tag
                final TextView textView = generateItemView(historySiteInfo);
                mSiteContainer.addView(textView);
                // set layout params: right and left margins
                LayoutParams lp = (LayoutParams) textView.getLayoutParams();
                // Layout params exist only once the tag is in the container, which is why margins
                // are set after addView. Every tag gets 8dp on the right, and the first tag of the
                // list passed in also gets 16dp on the left.
                lp.rightMargin = Tools.dp2px(8);
                lp.leftMargin = Tools.dp2px(i == 0 ? 16 : 0);
            }
        }
        setVisibility(hasSite ? VISIBLE : GONE);
    }

    private TextView generateItemView(final HistorySiteInfo historySiteInfo) {
        TextView textView = new TextView(getContext());
        if (historySiteInfo != null) {
            textView.setText(historySiteInfo.name);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFF404956);
            textView.setTextSize(14);
            textView.setHeight(Tools.dp2px(32));
            textView.setPadding(Tools.dp2px(8), 0, Tools.dp2px(8), 0);
            textView.setBackgroundResource(R.drawable.ep_site_bg_history_item);

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag's name is the key back into the map, so a tap returns the whole path
                    // rather than only its last site.
                    if (mListener != null && mSiteMap != null) {
                        mListener.onItemClicked(mSiteMap.get(historySiteInfo.name));
                    }
                }
            });
        }
        return textView;
    }

    public void setListener(OnHistoryViewEventLister listener) {
        this.mListener = listener;
    }

    public interface OnHistoryViewEventLister {
        void onItemClicked(List<SiteModel> sites);

        void clearHistoryData();
    }
}
