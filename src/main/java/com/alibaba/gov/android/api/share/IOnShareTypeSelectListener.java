package com.alibaba.gov.android.api.share;

public interface IOnShareTypeSelectListener {
    /** The share type (channel) the user picked. */
    void onItemSelected(String shareType);
}
