/*
 * Shows report records as rows of clue type, time and result status. Tapping a row's layout opens
 * the report detail screen with that report's id and time. The list can be replaced whole with
 * updateList or shortened with removeItemt, and each is followed by a change notification so the
 * list view redraws.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.jtwfjb.WDJBDetalAct;
import com.ali.hzplc.mbl.android.mdl.ReportMdl;
import com.belvaren.jwztc.R;

import java.util.List;

public class JTWZJBListAdpt extends BaseAdpt {

	private List<ReportMdl> mList;

	public JTWZJBListAdpt(Context context, List<ReportMdl> list) {
		this.mContext = context;
		this.mList = list;
		
		// The inflater is kept in the inherited mInflater field and reused by getView for new
		// rows.
		mInflater = LayoutInflater.from(this.mContext);
	}
	
	public List<ReportMdl> getList() {
		return mList;
	}
	
	/**
	 * 更新列表
	 * @param newList
	 */
	public void updateList(List<ReportMdl> newList) {
		// Replaces the reference rather than copying, so later changes the caller makes to newList
		// show up here.
		mList = newList; 
		notifyDataSetChanged();
	}
	
	/**
	 * 删除单条举报记录并更新列表
	 * @param index
	 */
	public void removeItemt(int index) {
		// The index must be between 0 and size−1 or List.remove throws; the rows after it shift up
		// one position.
		mList.remove(index);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ReportMdl getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jtwzjb_list_view_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mClueTypeTxtV = (TextView)convertView.findViewById(R.id.clueTypeTxtV);
			viewHolder.mTimeTxtV = (TextView)convertView.findViewById(R.id.timeTxtV);
			viewHolder.mStatusTxtV = (TextView)convertView.findViewById(R.id.statusTxtV);
			viewHolder.mJtwzjbLL = (LinearLayout)convertView.findViewById(R.id.jtwzjbLL);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		ReportMdl report = getItem(position);
		viewHolder.mTimeTxtV.setText(report.getReportTime());
		viewHolder.mStatusTxtV.setText(report.getResultType());
		viewHolder.mClueTypeTxtV.setText(report.getClueType());
		
		viewHolder.mReport = report;
		// The click handler reads the holder's report at click time, so a recycled row opens the
		// report it is showing now.
		final ViewHolder holder = viewHolder;
		viewHolder.mJtwzjbLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, WDJBDetalAct.class);
				intent.putExtra("reportId", holder.mReport.getReportId());
				intent.putExtra("reportTime", holder.mReport.getReportTime());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder {
		/**
		 * mReport is the report most recently bound to this row and is what a tap opens.
		 */
		private TextView mClueTypeTxtV, mTimeTxtV, mStatusTxtV;
		
		private LinearLayout mJtwzjbLL;
		
		private ReportMdl mReport;
	}
}
