/*
 * A ListView whose fixed header row grows as the user drags down from the top, and whose footer
 * row triggers loading more. Downward drag becomes header height at half the finger distance. On
 * release, a header at least 60dp tall enters the refreshing state and calls onRefresh, and a
 * shorter one collapses. The caller ends each state with stopRefresh or stopLoadMore.
 */
package com.ali.hzplc.mbl.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。列表首行固定为下拉刷新头（因此条目点击的position比适配器下标大1），
 * 末行为"加载更多"页脚：点击页脚或滑到底部时加载更多。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/** 松手即刷新的下拉距离（dp） */
	private static final int PULL_REFRESH_DP = 60;

	/**
	 * Receives the start of a refresh and of a load-more; the list stays busy until the caller
	 * answers with the matching stop call.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉刷新头：随下拉增高，显示提示文字 */
	public static class Header extends TextView {
		public Header(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setHeight(0);
		}

		public void setTxtColor(int color) {
			setTextColor(color);
		}
	}

	private final Header mHeader;
	private final TextView mFooter;
	private IXListViewListener mListener;
	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = true;
	private boolean mRefreshing;
	private boolean mLoading;
	/**
	 * -1 means there is no previous touch Y, so the next move counts as zero distance.
	 */
	private float mLastY = -1;
	/**
	 * Current header height in pixels, never negative.
	 */
	private int mHeaderHeight;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new Header(context);
		// Added as not selectable, so tapping the header gives no item click.
		addHeaderView(mHeader, null, false);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setText("查看更多");
		int pad = dp(12);
		mFooter.setPadding(0, pad, 0, pad);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		// super is used so the list listens to its own scroll state; a later setOnScrollListener
		// call on this list would replace it and end scroll-triggered load more.
		super.setOnScrollListener(this);
	}

	private int dp(int v) {
		// Converts dp to pixels and truncates; for example, 60dp at density 3 gives 180.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	public Header getHeader() {
		return mHeader;
	}

	public void setXListViewListener(IXListViewListener lstn) {
		mListener = lstn;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		if (!enable) {
			// Collapses any half-pulled header; an ongoing refresh stays flagged until
			// stopRefresh.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		// Footer visibility also gates startLoadMore, so hiding the footer blocks loading.
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 显示或隐藏"加载更多"页脚 */
	public void switchFooterVisiable(boolean visible) {
		// Unlike setPullLoadEnable, this leaves the enable flag alone, but a hidden footer still
		// blocks startLoadMore.
		mFooter.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		mRefreshing = false;
		// The flag is cleared first so that setHeaderHeight resets the text to empty at height 0.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		// Clamped at zero so an upward drag can shrink the header but never make it negative.
		// While refreshing the text is fixed; otherwise it reads release at 60dp or more, pull
		// above 0, and nothing at 0.
		mHeaderHeight = Math.max(0, height);
		mHeader.setHeight(mHeaderHeight);
		if (mRefreshing) {
			mHeader.setText("正在刷新…");
		} else {
			mHeader.setText(mHeaderHeight >= dp(PULL_REFRESH_DP) ? "松开刷新" : mHeaderHeight > 0 ? "下拉刷新" : "");
		}
	}

	private void startLoadMore() {
		// Ignored when disabled, already loading or with the footer hidden, so a click and a
		// scroll arriving together start only one load.
		if (!mPullLoadEnable || mLoading || mFooter.getVisibility() != View.VISIBLE) {
			return;
		}
		mLoading = true;
		mFooter.setText("正在加载…");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The first move after a reset counts as zero; with a last Y of 500 and a raw Y of
			// 540, dy is 40, which adds 20px to the header.
			float dy = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Drag is taken over when the header row is at the top and the finger moves down, or
			// when the header is already open so that upward moves can shrink it; the event is
			// consumed so the list does not scroll at the same time.
			if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && (dy > 0 || mHeaderHeight > 0)) {
				setHeaderHeight(mHeaderHeight + (int) (dy / 2));
				return true;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// A second finger resets the reference point, so switching pointers does not make the
			// header jump.
			mLastY = -1;
			break;
		// Up, cancel and any other action end the drag. At density 2 the threshold is 120px: a
		// 130px header snaps to 120 and onRefresh runs, while a 100px header drops to 0.
		default:
			mLastY = -1;
			if (mPullRefreshEnable && !mRefreshing && mHeaderHeight > 0) {
				if (mHeaderHeight >= dp(PULL_REFRESH_DP)) {
					mRefreshing = true;
					setHeaderHeight(dp(PULL_REFRESH_DP));
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so this fires only when scrolling stops
		// with the final row showing.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	/**
	 * Required by the scroll listener interface; nothing happens on each scroll frame.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
