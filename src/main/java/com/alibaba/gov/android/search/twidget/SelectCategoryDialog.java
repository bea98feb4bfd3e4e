/*
 * Shows a list of maps in an alert dialog, with one row per map showing its "orgName" value.
 * Tapping a row closes the dialog and then reports the row to the listener. Title, data and
 * listener must be set before the dialog is created, since onCreateDialog reads them then.
 */
package com.alibaba.gov.android.search.twidget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick one of a matter's handling places (by "orgName").
 */
public class SelectCategoryDialog extends DialogFragment {
    private String mTitle;
    /**
     * Starts as an empty list, so the adapter has a list to bind even when setData is never
     * called.
     */
    private List<Map<String, String>> mData = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setData(List<Map<String, String>> data) {
        mData = data;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        list.setAdapter(new SimpleAdapter(getContext(), mData, android.R.layout.simple_list_item_1,
                new String[]{"orgName"}, new int[]{android.R.id.text1}));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is dismissed before the listener runs. The position passed on is the
            // row's index in the data list.
            dismiss();
            if (mListener != null) {
                mListener.onItemClick(parent, view, position, id);
            }
        });
        return new AlertDialog.Builder(getContext()).setTitle(mTitle).setView(list).create();
    }
}
