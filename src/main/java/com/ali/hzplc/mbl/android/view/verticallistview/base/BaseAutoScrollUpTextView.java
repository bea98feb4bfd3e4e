/*
 * A ListView that owns its data list and internal adapter and steps through the rows one at a
 * time. start posts a task that moves to the next row every mTimer milliseconds and wraps to the
 * first row after the last; stop cancels it. Subclasses only build row views, and clicks are
 * forwarded as the row position to this class's own listener interface.
 */
package com.ali.hzplc.mbl.android.view.verticallistview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 向上滚动的单行轮播列表：每隔setTimer设定的时间上移一条，点击回调条目序号
 */
public abstract class BaseAutoScrollUpTextView<T> extends ListView {
	private final ArrayList<T> mData = new ArrayList<T>();
	private long mTimer = 3000;
	private int mPosition = 0;
	private OnItemClickListener mOnItemClickListener;

	private final Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			if (mData.size() > 1) {
				// Wraps around, so with 3 items the positions go 1, 2, 0, 1; each scroll takes 500
				// ms and puts the row at the top.
				mPosition = (mPosition + 1) % mData.size();
				smoothScrollToPositionFromTop(mPosition, 0, 500);
			}
			// Reschedules even with 0 or 1 items, so the loop keeps running until stop and starts
			// moving once setData supplies more rows.
			postDelayed(this, mTimer);
		}
	};

	private final BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getItemView(mData.get(position), convertView, parent);
		}
	};

	public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		setDivider(null);
		setAdapter(mAdapter);
		// Row clicks reach this platform listener, which passes only the position on to this
		// class's listener if one is set.
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(position);
				}
			}
		});
	}

	/** 条目视图 */
	protected abstract View getItemView(T item, View convertView, ViewGroup parent);

	public void setData(ArrayList<T> data) {
		mData.clear();
		// Copies the elements, so later changes to the caller's list do not affect the rows; a
		// null list would throw here.
		mData.addAll(data);
		// Resets the cursor so the next tick scrolls to row 1; the list's current scroll position
		// is not reset here.
		mPosition = 0;
		mAdapter.notifyDataSetChanged();
	}

	public void setTimer(long millis) {
		// Read at each reschedule, so a new interval applies after the next tick.
		mTimer = millis;
	}

	public void start() {
		// Removing first keeps repeated start calls from running several loops at once.
		removeCallbacks(mScroll);
		postDelayed(mScroll, mTimer);
	}

	public void stop() {
		removeCallbacks(mScroll);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
