package com.alibaba.gov.android.api.share;

import android.app.Activity;

/**
 * One share channel (WeChat, Weibo, ...).
 */
public interface IShareService {
    void share(Activity activity, ShareBuilder shareBuilder);
}
