package com.alibaba.gov.android.api.share;

import android.app.Activity;

/**
 * The share channels: a picker of them and each channel by its share type.
 */
public interface IShareFactoryService {
    void show(Activity activity, IOnShareTypeSelectListener listener);

    /** The channel of this type, or null. */
    IShareService getShareService(String shareType);
}
