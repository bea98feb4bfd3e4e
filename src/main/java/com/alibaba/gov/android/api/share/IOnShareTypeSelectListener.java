package com.alibaba.gov.android.api.share;

public interface IOnShareTypeSelectListener {
    void onItemSelected(String shareType);
}
