/*
 * Holds the evidence id, identity number and page URL that MeetingActivity fills in initData, plus
 * a one-shot event: true asks for the large panel width, false for the small one.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.view.meeting;

import android.arch.lifecycle.ViewModel;

import com.alibaba.gov.android.library.yiwangban.meeting.util.SingleLiveEvent;

public class MeetingViewModel extends ViewModel {
    public String evidenceId;
    public String idNo;
    private final String TAG = "MeetingViewModel";
    public SingleLiveEvent<Boolean> changeSize = new SingleLiveEvent<>();
    public String url;

}
