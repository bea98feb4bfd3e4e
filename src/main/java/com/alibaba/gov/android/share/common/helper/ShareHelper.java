/*
 * Keeps in static fields the DingTalk and WeChat SDK handles and the builder of the share in
 * progress. Share services set them before sending, and callback activities read them when the
 * result arrives.
 */
package com.alibaba.gov.android.share.common.helper;

import com.alibaba.gov.android.api.share.ShareBuilder;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 分享结果通过回调返回，需要一个统一的中介来保存当前正在分享的ShareBuilder及分享组件
 */
public class ShareHelper {
    /**
     * 钉钉分享组件
     */
    public static IDDShareApi sDDShareApi;
    /**
     * 微信分享组件
     */
    public static IWXAPI sWXApi;
    /**
     * 分享建造者
     */
    public static ShareBuilder sShareBuilder;

    /**
     * Sends onStart to whichever builder is stored now, and does nothing when none is stored or it
     * has no callback.
     */
    public static void shareStarted() {
        if (sShareBuilder != null && sShareBuilder.getShareCallback() != null) {
            sShareBuilder.getShareCallback().onStart();
        }
    }
}
