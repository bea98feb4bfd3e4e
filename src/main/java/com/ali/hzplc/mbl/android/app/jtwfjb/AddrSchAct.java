/*
 * Runs a road-then-section address picker that returns the choice to the calling activity in an
 * Intent result. Every edit in the search box re-queries AddrDAO, for roads or for sections
 * depending on mSchType, and rebuilds the adapter over mList. Picking a road switches mSchType to
 * section mode, shows the road in mParentAddrTxtV and lists its sections. Picking a section ends
 * the screen with the ROAD/ROAD_SECTION map in the result. Tapping the road label goes back to
 * road mode. onLoadMore appends further pages, using mList.size() as the offset.
 */
package com.ali.hzplc.mbl.android.app.jtwfjb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.db.AddrDAO;
import com.ali.hzplc.mbl.android.mdl.bean.AddrMdl;
import com.ali.hzplc.mbl.android.view.adpt.AddrListAdpt;
import com.ali.hzplc.mbl.android.view.pulltorefresh.XListView;
import com.ali.hzplc.mbl.android.view.xEditor;
import com.belvaren.jwztc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddrSchAct extends BaseAct implements View.OnClickListener, XListView.IXListViewListener {
	
	/** 常量：地址查询标识 */
	public static final int ADDR_SCH_ADDR = 70;
	
	/** 地址查询：查询道路 */
	public static final String ADDR_SCH_ADDR_QRY_TYPE_ROAD = "ADDR_SCH_ADDR_QRY_TYPE_ROAD";
	
	/** 地址查询：查询路段(因为路段属于道路的子地址，因此需要先确定道路再查询路段) */
	public static final String ADDR_SCH_ADDR_QRY_TYPE_ROAD_SECTION = "ADDR_SCH_ADDR_QRY_TYPE_ROAD_SECTION";
	
	/** Key值常量：返回结果中的地址集合Map */
	public static final String ADDR_SCH_RETURN_MAP = "ADDR_SCH_RETURN_MAP";
	
	/** Key值常量：道路 */
	public static final String ROAD = "ROAD";
	
	/** Key值常量：路段 */
	public static final String ROAD_SECTION = "ROAD_SECTION";
	
	/** Key值常量：地址信息Map */
	public static final String ADDR_MAP = "ADDR_MAP";
	
	/** 公用常量：翻页操作时，单页记录条数 */
	public static final int PAGE_SIZE = 15;

	/** 内部变量：搜索编辑框 */
	private xEditor mSchEdt;
	
	/** 内部变量：地址集合Map */
	private HashMap<String, AddrMdl> mAddrMap = new HashMap<String, AddrMdl>();
	
	/** 目录查询Type */
	private String mSchType = ADDR_SCH_ADDR_QRY_TYPE_ROAD;
	
	/** 内部变量：道路实例 */
	private AddrMdl mRoad = null;
	
	/** 内部变量：临时道路实例 */
	private AddrMdl mTmpRoad =null;
	
	/** 内部变量：临时道路名称(用于向路段查询页面返回时设置原来的值) */
	private String mTmpRoadName = null;
	
	/** 道路或者路段模型数据的集合 */
	private List<AddrMdl> mList = new ArrayList<AddrMdl>();
	
	/** 道路或者路段下拉listview适配器 */
	private AddrListAdpt mAdpt;
	
	/** 道路或者路段listview */
	private XListView mListView;
	
	/** 道路(Road)名称标签 */
	private TextView mParentAddrTxtV;
	
	/** 地址信息数据处理对象 */
	private AddrDAO mAddrDAO;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sch_act_layout);
		Intent intent = getIntent();
		
		TextView canTxtV = (TextView) findViewById(R.id.canTxtV);
		canTxtV.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}});
		
		mSchEdt = (xEditor) findViewById(R.id.schEdt);
		mSchEdt.setOnClickListener(this);

		mSchEdt.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// mSchType is re-read on every keystroke, so the same watcher serves both modes;
				// the mode switches below change which query the next text change runs.
				if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD)
					qryRoads();
				else if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD_SECTION)
					qryRoadSections();
				
			}@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}@Override
			public void afterTextChanged(Editable s) {}});
		
		mParentAddrTxtV = (TextView) findViewById(R.id.parentAddrTxtV);
		mParentAddrTxtV.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Returning to road mode: mSchType is set before setText so the watcher triggered
				// by setText queries roads, not sections.
				mParentAddrTxtV.setVisibility(View.GONE);
				mSchType = ADDR_SCH_ADDR_QRY_TYPE_ROAD;
				mSchEdt.setText(mTmpRoadName);
				mSchEdt.setSelection(mSchEdt.getText().toString().length());
				mRoad = mTmpRoad;
				qryRoads();
			}});
		
		mListView = (XListView)findViewById(R.id.listView);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.switchFooterVisiable(false);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// One is subtracted from the click position before reading the adapter, because
				// the list's positions count its header row ahead of the adapter items.
				AddrMdl addr = (AddrMdl) mAdpt.getItem((position-1));
				if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD){
					mRoad = addr;
					// Choosing a road stores it under ROAD and clears the box; setText("") already
					// fires the watcher in section mode, listing all sections of the road.
					mAddrMap.remove(ROAD);
					mAddrMap.put(ROAD,mRoad);
					mSchType = ADDR_SCH_ADDR_QRY_TYPE_ROAD_SECTION;
					mTmpRoadName = mSchEdt.getText().toString();
					mSchEdt.setText("");

					mParentAddrTxtV.setVisibility(View.VISIBLE);
					mParentAddrTxtV.setText(mRoad.getName());
					mParentAddrTxtV.setAnimation(AnimationUtils.loadAnimation(AddrSchAct.this, R.anim.push_down));

					qryRoadSections();
					
					// A road with no sections is returned on its own at once, and any ROAD_SECTION
					// left from an earlier pick is removed so it cannot pair with the new road.
					if (mList.size()<=0){
						Intent intent = new Intent();
						if (mAddrMap.get(ROAD_SECTION) != null)
							mAddrMap.remove(ROAD_SECTION);
						intent.putExtra(ADDR_SCH_RETURN_MAP, mAddrMap);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
				else if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD_SECTION){
					Intent intent = new Intent();
					// The map already holds the road chosen earlier or passed in, so the result
					// carries both the road and the section.
					mAddrMap.put(ROAD_SECTION, addr);
					intent.putExtra(ADDR_SCH_RETURN_MAP, mAddrMap);
					setResult(RESULT_OK, intent);
					finish();
				}
			}});
		
        mSchEdt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSchEdt, 0);
        
        mAddrDAO = new AddrDAO(this);
        // A road name passed as "road_by_loc" is typed into the box, and the watcher then lists
        // matching roads because the mode is still road at this point.
        String roadNameByLoc = intent.getStringExtra("road_by_loc") == null ? "" : intent.getStringExtra("road_by_loc").toString();
        if (roadNameByLoc.equals("") == false){
        	mSchEdt.setText(roadNameByLoc);
			mSchEdt.setSelection(roadNameByLoc.length());
        	mAddrDAO.qryRoadByWholeName(roadNameByLoc);
        }
        
        //启动后，读取传入的地址集合Map：
        mAddrMap = (HashMap<String,AddrMdl>)getIntent().getSerializableExtra(ADDR_MAP);
        if (mAddrMap == null)
        	mAddrMap= new HashMap<String,AddrMdl>();
        else{
        	mRoad = mAddrMap.get(ROAD);
        	if (mRoad != null){
        		mSchType = ADDR_SCH_ADDR_QRY_TYPE_ROAD_SECTION;
        		mTmpRoadName = mRoad.getName();
        		mSchEdt.setText("");
        		mParentAddrTxtV.setVisibility(View.VISIBLE);
        		mParentAddrTxtV.setText(mRoad.getName());
        		mParentAddrTxtV.setAnimation(AnimationUtils.loadAnimation(AddrSchAct.this, R.anim.push_down));
        		
        		qryRoadSections();
        	}
        }
	}
	
	/**
	 * 查询道路数据，并在界面中显示
	 */
	private void qryRoads() {
		// The list is cleared and shown empty first, so an empty search box leaves no rows and
		// updateRecordCount hides the footer.
		mList.clear();
		mAdpt = new AddrListAdpt(this, mList);
    	mListView.setAdapter(mAdpt);
		
    	if (mSchEdt.getText().toString().equals(""))
    		updateRecordCount();
    	else{
    		// The offset is mList.size() after the clear, so it is 0 and this fetches the first
    		// page of up to PAGE_SIZE roads; mList now refers to the DAO's list, which the new
    		// adapter wraps.
    		mList = mAddrDAO.listRoads(mSchEdt.getText().toString(),PAGE_SIZE,mList.size());
        	mAdpt = new AddrListAdpt(this, mList);
        	mListView.setAdapter(mAdpt);
    	}
	}
	
	/**
	 * 查询路段数据，并在界面中显示
	 */
	private void qryRoadSections() {
		mList.clear();
    	// Requires mRoad to be set, since sections are filtered by the road's code; the offset is
    	// 0 here for the same reason as in qryRoads.
    	mList = mAddrDAO.listRoadSections(mRoad.getCode(),mSchEdt.getText().toString(),PAGE_SIZE,mList.size());
    	mAdpt = new AddrListAdpt(this, mList);
    	mListView.setAdapter(mAdpt);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){			
			case R.id.leftTxtV:
				finish();
				break;

			default:
				break;
		}
	}
	
	/**
	 * 更新记录条数
	 */
	private void updateRecordCount(){
		// The footer stays visible only when the adapter holds at least a full page, e.g. 15 rows
		// shows it and 14 hides it, since a short page means nothing more to load.
		if (mAdpt.getCount()< PAGE_SIZE)
			mListView.switchFooterVisiable(false);
		else
			mListView.switchFooterVisiable(true);
	}

	@Override
 	public void onRefresh() {
	}
	
	@Override
	public void onLoadMore() {
    	// With an empty box there is nothing to page through, so loading just stops the spinners.
    	if (mSchEdt.getText().toString().equals("")){
			mListView.stopRefresh();
			mListView.stopLoadMore();
			updateRecordCount();
    	}
      	else{
      		List<AddrMdl> list = null;
      		
      		// The next page starts where the current rows end, e.g. with 15 rows shown it asks for
      		// 15 more from offset 15.
      		if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD)
      			list = mAddrDAO.listRoads(mSchEdt.getText().toString(),PAGE_SIZE,mList.size());
      		else if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD_SECTION)
      			list = mAddrDAO.listRoadSections(mRoad.getCode(),mSchEdt.getText().toString(),PAGE_SIZE,mList.size());
   			
      		// Rows are appended to the same list the adapter wraps, so notifyDataSetChanged is
      		// enough to show them.
      		mList.addAll(list);
    		mAdpt.notifyDataSetChanged();
    		mListView.stopRefresh();
    		mListView.stopLoadMore();
    		updateRecordCount();
    	}
	}
	
	/**
	 * 精确查询指定完整输入名称的地址信息，如果存在，则将此信息作为返回值，返回调用者
	 * <p>说明：<br>
	 * 1、此方法支持以下查询：<br>
	 * a、查询道路；<br>
	 * b、查询路段；<br>
	 * 2、如果存在满足查询条件的记录，则将此记录地址信息放入地址集合Map，返回给调用者并关闭页面；否则，提示未查询到记录。</p>
	 */
	@SuppressWarnings("unused")
	private void schWholeNameAndReturnIfExists(){
		AddrMdl addr = null;
		
		// Looks up an exact name match in the current mode; a hit replaces that mode's entry in
		// the map and closes the screen with it, and a miss shows a mode-specific toast and keeps
		// the screen open.
		if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD)
			addr = mAddrDAO.qryRoadByWholeName(mSchEdt.getText().toString());
		else if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD_SECTION)
      		addr = mAddrDAO.qryRoadSectionByWholeName(mSchEdt.getText().toString());
		
		if (addr == null){
      		if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD)
      			Toast.makeText(this, getString(R.string.qry_empty_road), Toast.LENGTH_SHORT).show();
      		else if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD_SECTION)
      			Toast.makeText(this, getString(R.string.qry_empty_road_section), Toast.LENGTH_SHORT).show();
      	}
      	else{
      		if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD){
				mAddrMap.remove(ROAD);
				mAddrMap.put(ROAD, (addr));
      		}
      		
			if (mSchType == ADDR_SCH_ADDR_QRY_TYPE_ROAD_SECTION){
				mAddrMap.remove(ROAD_SECTION);
				mAddrMap.put(ROAD_SECTION, addr);
			}
				
			Intent intent = new Intent();
			intent.putExtra(ADDR_SCH_RETURN_MAP,mAddrMap);
			setResult(RESULT_OK, intent);
			finish();
      	}
	}
}
