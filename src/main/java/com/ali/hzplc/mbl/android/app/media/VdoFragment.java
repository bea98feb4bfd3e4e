/*
 * Builds its view in code, without a layout resource: a black, centered label in white text
 * showing the video caption.
 */
package com.ali.hzplc.mbl.android.app.media;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.jwztc.R;

/**
 * MediaAct的视频页：选中该页时MediaAct转到录像界面，本页只是占位
 */
public class VdoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getContext() is available here because the fragment is attached while onCreateView runs.
		TextView view = new TextView(getContext());
		view.setBackgroundColor(Color.BLACK);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setText(R.string.lbl_video);
		return view;
	}
}
