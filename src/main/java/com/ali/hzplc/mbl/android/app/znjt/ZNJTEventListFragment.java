/*
 * Lists the events behind the visible markers in the current map view, sorted by type or by
 * distance and paged ten at a time. genEventList reads the markers from ZNJTMainAct's map and
 * fills the full list. genPages cuts that list into page copies. showEventList puts the first page
 * into the list the adapter displays, and each pull-up load appends the next page. genEventList
 * needs the views that onCreateView builds, so it must not run before onCreateView.
 */
package com.ali.hzplc.mbl.android.app.znjt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

import com.ali.hzplc.mbl.android.mdl.ZNJTEventMdl;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.view.adpt.ZNJTEventListAdpt;
import com.ali.hzplc.mbl.android.view.pulltorefresh.XListView;
import com.amap.api.maps2d.model.Marker;
import com.belvaren.jwztc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 * 智能交通事件列表
 * 
 */
public class ZNJTEventListFragment extends Fragment implements XListView.IXListViewListener {
	
	/**
	 * Kept across onCreateView calls so the views, adapter and lists are built once and reused.
	 */
	private View mView;
	
	private RadioGroup mSortByRdoGrp; // 排序
	private View mIndicator; // 指示条
	private XListView mListView;
	private ZNJTEventListAdpt mAdpt;
	
	private int mPageCount = 10; // 分页长度
	private int mPageIdx = 0; // 页数
	/**
	 * The adapter holds this list; it is changed only in place (clear/addAll), never reassigned.
	 */
	private List<ZNJTEventMdl> mList = new ArrayList<ZNJTEventMdl>(); // 显示的列表对象
	private List<ZNJTEventMdl> mMainList = new ArrayList<ZNJTEventMdl>(); // 全部列表对象
	/**
	 * Pages are copies of ranges of mMainList, rebuilt by genPages after every sort.
	 */
	private List<List<ZNJTEventMdl>> mLists = new ArrayList<List<ZNJTEventMdl>>(); // 多页对象
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
            mView = inflater.inflate(R.layout.znjt_event_list_fragment_layout, container, false);
            mSortByRdoGrp = (RadioGroup) mView.findViewById(R.id.sortByRdoGrp);
            mSortByRdoGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup rdoGrp, int checkedId) {
					// Flag 0 means the type option; every other option is treated as distance and
					// given 2.
					scrollIndicator(checkedId == R.id.sortByTypeRdo ? 0 : 2);
					sort(checkedId == R.id.sortByTypeRdo ? 0 : 2);
					genPages();
					showEventList();
				}
			});

            mIndicator = mView.findViewById(R.id.indicator);
            // Half of the first value from Comm.GetScreenPix, matching the one-width shift that
            // scrollIndicator makes for the second option.
            mIndicator.getLayoutParams().width = Comm.GetScreenPix(getActivity())[0] / 2;
            mListView = (XListView) mView.findViewById(R.id.listView);
            mListView.getHeader().setTxtColor(Color.parseColor("#484848"));
            mListView.setPullRefreshEnable(false);
            mListView.setPullLoadEnable(true);
            // The footer stays hidden until genEventList finds more markers than fit on one page.
            mListView.switchFooterVisiable(false);
            mListView.setXListViewListener(this);
            
            mAdpt = new ZNJTEventListAdpt(getActivity(), mList);
            mListView.setAdapter(mAdpt);
        }

        return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
    	
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
	    // mPageIdx is the index of the next page to append. With 25 events there are 3 pages, and
	    // after the first is shown loads add pages 1 and 2, then stop at 4 <= 3.
	    if (mPageIdx + 1 <= mLists.size()) {
	    	mList.addAll(mLists.get(mPageIdx++));
    	    mAdpt.notifyDataSetChanged();
	    }
    }
    
    /**
     * 生成事件列表
     */
    @SuppressWarnings("deprecation")
	public void genEventList() {
    	// 当前地图视野内Marker集合
    	List<Marker> markers = ZNJTMainAct.LoadInstance().getMapFragment().getAMap().getMapScreenMarkers();
    	// The footer decision counts every marker on screen, before invisible ones and those
    	// without an event are filtered out.
    	if (markers != null)
    		mListView.switchFooterVisiable(markers.size() > mPageCount);
    	mMainList.clear();
    	for (Marker m : markers) {
    		if (m.isVisible()) {
	    		// The event model is the object attached to the marker; markers without one are
	    		// left out.
	    		ZNJTEventMdl mdl = (ZNJTEventMdl) m.getObject();
	    		if (mdl != null)
	    			mMainList.add(mdl);
    		}
    	}
    	// Keeps the sort the user last picked in the radio group.
    	sort(mSortByRdoGrp.getCheckedRadioButtonId() == R.id.sortByTypeRdo ? 0 : 2);
    	genPages();
    	showEventList();
    }
    
    /**
     * 指示条动画
     * 
     * @param idx 0: 类型；2: 距离
     */
    private void scrollIndicator(int idx) {
        // Each animation starts from the origin, so choosing type leaves the indicator at the left
        // and any other option slides it one indicator width right.
        TranslateAnimation animation = new TranslateAnimation(0, idx == 0 ? 0
                : mIndicator.getLayoutParams().width, 0, 0);
        animation.setDuration(70);
        // Without fillAfter the indicator would snap back to its start when the 70 ms animation
        // ends.
        animation.setFillAfter(true);
        mIndicator.startAnimation(animation);
    }
    
    /**
     * 对事件列表进行排序
     */
    private void sort(int flag) {
    	Collections.sort(mMainList, 
    			flag == 0 ? new EventTypeComparator() : new EventDistComparator());
    }
    
    /**
     * 生成多页数据集
     */
    private void genPages() {
    	mLists.clear();
    	// The division is integer division done before the cast, so ceil(quotient + 0.1) is always
    	// quotient + 1. For 25 events that gives 2 + 1 = 3 pages; for 20 it also gives 3, the last
    	// one empty; for 0 it gives one empty page, which showEventList relies on.
    	int times = (int) Math.ceil((double)(mMainList.size() / mPageCount) + 0.1);
    	for (int i = 0; i < times; i++)
    		mLists.add(getSubList(i));
    }
    
    /**
     * 生成某页数据集
     */
    private List<ZNJTEventMdl> getSubList(int page) {
    	int startIdx = page * mPageCount;
    	int endIdx = startIdx + mPageCount;
    	if (endIdx > mMainList.size())
    		endIdx = mMainList.size();
		List<ZNJTEventMdl> list = new ArrayList<ZNJTEventMdl>();
		// The range is copied into a new list because a subList view stops working once mMainList
		// is cleared or re-sorted.
		list.addAll(mMainList.subList(startIdx, endIdx));
		
    	return list;
    }

    /**
     * 显示事件列表的第一页，其余页通过上拉加载
     */
    private void showEventList() {
    	mPageIdx = 0;
    	mList.clear();
    	// After this mPageIdx is 1, so the first load-more adds page 1.
    	mList.addAll(mLists.get(mPageIdx++));
    	mAdpt.notifyDataSetChanged();
    }
	
    /**
     * 内部类：按事件类型比较
     */
	private class EventTypeComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			ZNJTEventMdl event_i = (ZNJTEventMdl)o1;
			ZNJTEventMdl event_ii = (ZNJTEventMdl)o2;
			
			// Ascending by type code, computed by subtracting the two codes.
			return event_i.getTypeCode() - event_ii.getTypeCode();
		}
	}
	
	/**
	 * 内部类：按事件距离比较
	 */
	private class EventDistComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			ZNJTEventMdl event_i = (ZNJTEventMdl)o1;
			ZNJTEventMdl event_ii = (ZNJTEventMdl)o2;
			
			// Distance is stored as text and parsed as a float for each comparison; the order is
			// ascending, nearest first.
			return Float.compare(Float.parseFloat(event_i.getDistance()), Float.parseFloat(event_ii.getDistance()));
		}
	}
	
}
