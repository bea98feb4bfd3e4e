// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the 1.x class name,
// listeners and its built-in header and footer, over the 2.x kernel that Maven Central serves
// (io.github.scwang90:refresh-layout-kernel), which does the pulling, refreshing and loading.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Installs a header and footer that are only a centred line of text, in place of the library's own
 * default ones, and wraps each 1.x listener so that the kernel's callback hands it this layout.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new Header(context));
        setRefreshFooter(new Footer(context));
    }

    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(layout -> listener.onRefresh(this));
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(layout -> listener.onLoadMore(this));
        return this;
    }

    /** A line of text that tells the state of the pull, for the header or for the footer. */
    private static class Indicator extends SimpleComponent {
        final TextView mText;
        /** What shows while nothing is pulled. */
        String mIdleText = "";
        private final boolean mFooter;

        Indicator(Context context, boolean footer) {
            super(context, null, 0);
            mFooter = footer;
            mText = new TextView(context);
            mText.setGravity(Gravity.CENTER);
            int height = (int) (56 * context.getResources().getDisplayMetrics().density);
            addView(mText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        @Override
        public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            if (newState == RefreshState.None) {
                mText.setText(mIdleText);
            } else if (!mFooter && newState.isHeader) {
                // Every header state except Refreshing, release-to-refresh included, shows the
                // same pull text.
                mText.setText(newState == RefreshState.Refreshing ? "正在刷新…" : "下拉刷新");
            } else if (mFooter && newState.isFooter) {
                mText.setText("正在加载…");
            }
        }
    }

    private static final class Header extends Indicator implements RefreshHeader {
        Header(Context context) {
            super(context, false);
        }
    }

    private static final class Footer extends Indicator implements RefreshFooter {
        Footer(Context context) {
            super(context, true);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            mIdleText = noMoreData ? "没有更多数据了" : "";
            mText.setText(mIdleText);
            return true;
        }
    }
}
