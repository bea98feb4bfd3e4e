package com.alibaba.gov.android.api.share;

import android.app.Activity;

/**
 * The share channels: a picker of them, and each by its type.
 */
public interface IShareFactoryService {
    void show(Activity activity, IOnShareTypeSelectListener listener);

    IShareService getShareService(String shareType);
}
