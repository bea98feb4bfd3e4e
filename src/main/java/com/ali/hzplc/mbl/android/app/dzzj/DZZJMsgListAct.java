/*
 * Shows the message list for this module, filled from a JSON array held by HZPlcApp. onCreate
 * binds the header and pull-to-refresh list and attaches a DZZJMsgListAdpt to mMsgMdlList. It then
 * registers the screen in the static INSTANCE and runs loadLocDZZJMsgList, which fills that list
 * in place. Resume and pull-to-refresh only redraw the adapter and hide DZZJMainAct's new-message
 * image. The header's right button opens DZZJSetAct.
 */
package com.ali.hzplc.mbl.android.app.dzzj;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.MsgCenterMdl;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.adpt.DZZJMsgListAdpt;
import com.ali.hzplc.mbl.android.view.pulltorefresh.XListView;
import com.belvaren.jwztc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DZZJMsgListAct extends BaseAct implements XListView.IXListViewListener, View.OnClickListener
{
	private XListView mListView;
	private DZZJMsgListAdpt mAdpt;
	private TextView mMsgTxtV;
	/**
	 * Set in onCreate so other classes can reach the running screen through GetInstance; null
	 * until onCreate and again after this screen's onDestroy.
	 */
	private static DZZJMsgListAct INSTANCE;
	/**
	 * This list object is handed to the adapter in onCreate, and loadLocDZZJMsgList refills it
	 * with clear and add rather than replacing it.
	 */
	private List<MsgCenterMdl> mMsgMdlList = new ArrayList<MsgCenterMdl>();
	public TextView getMsgTxtV() {
		return mMsgTxtV;
	}

	public void setMsgTxtV(TextView mMsgTxtV) {
		this.mMsgTxtV = mMsgTxtV;
	}
	
	public List<MsgCenterMdl> getMsgMdlList() {
		return mMsgMdlList;
	}

	public void setMsgMdlList(List<MsgCenterMdl> mMsgMdlList) {
		this.mMsgMdlList = mMsgMdlList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dzzjmsg_list_act_layout);

		bindView();
		
		mHead.setTitleContent(getString(R.string.znjt_xxzx_title));
		Drawable leftIc = this.getResources().getDrawable(R.drawable.warning_opt_return_nor);
		leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(), leftIc.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(leftIc, null, null, null);
		
		mHead.getRightTxtV().setText("设置");
		
		mHead.setLeftVisible(true);
		mHead.setRightVisible(true);
		mHead.setRightOnClickListner(this);
		mHead.setBackOnClickListner(this);
		
		//下拉刷新的字颜色
		mListView.getHeader().setTxtColor(Color.parseColor("#484848"));
		mListView.setPullRefreshEnable(true); 
		mListView.setPullLoadEnable(false);  //上拉刷新没有实现
		mListView.switchFooterVisiable(false);  //底部不可见
		mListView.setXListViewListener(this);  //刷新监听
		mAdpt = new DZZJMsgListAdpt(this, this.getMsgMdlList());
		mListView.setAdapter(mAdpt);
		
		// INSTANCE is assigned only after the adapter is attached, so a caller reaching the screen
		// through GetInstance finds the list view ready.
		INSTANCE = this;
		
		loadLocDZZJMsgList();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.leftTxtV:
			{
				finish();
			}
			break;
			case R.id.rightTxtV:
			{
				Intent intent = new Intent();
				intent.setClass(this, DZZJSetAct.class);
				
				startActivity(intent);
			}
			break;
			default:
			break;
		}
	}

	private void bindView()
	{
		mHead = (HeadView)findViewById(R.id.headView);
		mListView = (XListView)findViewById(R.id.listView);
		mMsgTxtV = (TextView)findViewById(R.id.msgTxtV);
	}
	
	public static DZZJMsgListAct GetInstance()
	{
		return INSTANCE;	
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Redraws rows in case the shared list changed while the screen was hidden, then clears
		// the new-message marker on DZZJMainAct if that screen is registered.
		mAdpt.notifyDataSetChanged();
		if (null != DZZJMainAct.LoadInstance())
		{
			DZZJMainAct.LoadInstance().getNewMsgImg().setVisibility(View.GONE);
		}

	}

	@Override
	public void onRefresh()
	{
		// Pull-to-refresh fetches nothing: it redraws the current list, clears the marker and
		// calls stopRefresh to end the header's refreshing state.
		mAdpt.notifyDataSetChanged();
		if (null != DZZJMainAct.LoadInstance())
		{
			DZZJMainAct.LoadInstance().getNewMsgImg().setVisibility(View.GONE);
		}
		mListView.stopRefresh();
	}

	@Override
	public void onLoadMore()
	{
	}

	@Override
	protected void onDestroy()
	{
		// Clears the registration only if it still points at this screen, so a newer instance
		// created before this one is destroyed stays reachable.
		if (INSTANCE == this)
		{
			INSTANCE = null;
		}
		super.onDestroy();
	}

	
	private void loadLocDZZJMsgList()
	{
		try
		{
			//得到JSON 列表
			JSONArray msgArray = HZPlcApp.GetInstance().getDZZJMsgJson();
			// optString returns "" for a missing key, so absent fields become empty text. If an
			// element is not an object, getJSONObject throws, which stops the loop with the list
			// partly filled and the adapter not notified.
			mMsgMdlList.clear();
			for (int i=0;i<msgArray.length();i++)
			{
				JSONObject jsonObject = msgArray.getJSONObject(i);
				
				MsgCenterMdl mdl = new MsgCenterMdl();
				
				//把数据赋值到MODEL中
				mdl.setTime(jsonObject.optString("responseTime"));
				mdl.setTitle(jsonObject.optString("title"));
				mdl.setRemark(jsonObject.optString("remark"));
				mdl.setIdentificationType(jsonObject.optString("identificationType"));
				this.getMsgMdlList().add(mdl);
			}
			// The empty-list text view is only ever hidden here, so with zero messages it stays as
			// the layout sets it.
			if (this.getMsgMdlList().size() > 0)
			{
				mMsgTxtV.setVisibility(View.GONE);
			}
			mAdpt.notifyDataSetChanged();
		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
	}
}
