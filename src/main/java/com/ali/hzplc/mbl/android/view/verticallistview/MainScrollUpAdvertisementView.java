/*
 * A concrete auto-scrolling news ticker over NewsMdl items. The base class drives scrolling and
 * click callbacks, and this class only binds each item's title and display time into a
 * news_scroll_item_layout row.
 */
package com.ali.hzplc.mbl.android.view.verticallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.mdl.NewsMdl;
import com.ali.hzplc.mbl.android.view.verticallistview.base.BaseAutoScrollUpTextView;
import com.belvaren.jwztc.R;

/**
 * 首页新闻资讯滚动条：每条显示标题与时间
 */
public class MainScrollUpAdvertisementView extends BaseAutoScrollUpTextView<NewsMdl> {
	public MainScrollUpAdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getItemView(NewsMdl item, View convertView, ViewGroup parent) {
		// Reuses convertView when given; otherwise it inflates with the parent for layout params
		// but does not attach, since the list attaches rows itself.
		View v = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.news_scroll_item_layout, parent, false);
		((TextView) v.findViewById(R.id.newsTtlTxtV)).setText(item.getTitle());
		((TextView) v.findViewById(R.id.newsTimeTxtV)).setText(item.getShowTime());
		return v;
	}
}
