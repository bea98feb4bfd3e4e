package com.alibaba.gov.android.search.tevent;

/**
 * What a search page event hands on: the values its handler read from the event.
 */
public interface ISubscriberCallback {
    void callback(Object... os);
}
