package com.alibaba.gov.android.library.yiwangban.meeting.http;

/**
 * The answer of a meeting server request, on the main thread.
 */
public interface DataCallBackListener<T> {
    void onDataLoaded(T data);

    void onDataNotAvailable(String msg);
}
