/*
 * Turns a share type name into a ready IShareService. It looks the type up in the configured share
 * items, takes the item's implClass or else a built-in class name for the type, and instantiates
 * that class by reflection through its no-argument constructor. A type with no configured item, an
 * unknown class or a failed instantiation ends with a toast and a null result.
 */
package com.alibaba.gov.android.share.common.helper;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.share.common.data.ShareItem;
import com.alibaba.gov.android.share.service.ShareCons;

import java.util.List;

public class ShareFactoryHelper {
    public IShareService getShareService(String shareType) {
        // An empty or null type returns null at once and shows no toast.
        if (!TextUtils.isEmpty(shareType)) {
            try {
                ShareItem shareItem = getCurrentShareItem(shareType);
                if (shareItem != null) {
                    String implClass = shareItem.getImplClass();
                    if (TextUtils.isEmpty(implClass)) {
                        // Types other than the five handled below get an empty name back, so
                        // Class.forName throws, the catch logs it and the toast below is shown.
                        implClass = getDefaultImplClass(shareType);
                    }
                    Class<?> clazz = Class.forName(implClass);
                    return (IShareService) clazz.newInstance();
                }
            } catch (Exception e) {
                GLog.e(ShareCons.TAG, Log.getStackTraceString(e));
                e.printStackTrace();
            }
            ToastUtil.showToast("抱歉，暂不支持该分享方式");
        }
        return null;
    }

    public static ShareItem getCurrentShareItem(String shareType) {
        // Goes through ShareItemUtil.getShareItems, so this call also loads the cached list that
        // ShareItemUtil.getCurrentShareItem reads later; when several items share a type the first
        // one wins.
        List<ShareItem> shareItemList = ShareItemUtil.getShareItems();
        for (ShareItem item : shareItemList) {
            if (shareType.equals(item.getType())) {
                return item;
            }
        }
        return null;
    }

    private String getDefaultImplClass(String type) {
        if ("WeChatShare".equals(type)) {
            return "com.alibaba.gov.android.share.service.wx.WeChatShareService";
        }
        if ("WeChatMomentsShare".equals(type)) {
            return "com.alibaba.gov.android.share.service.wx.WeChatMomentsShareService";
        }
        if ("DingTalkShare".equals(type)) {
            return "com.alibaba.gov.android.share.service.ding.DingTalkShareService";
        }
        if ("WeiboShare".equals(type)) {
            return "com.alibaba.gov.android.share.service.weibo.WeiboShareService";
        }
        if ("CopyLinkShare".equals(type)) {
            return "com.alibaba.gov.android.share.service.copy.CopyLinkShareService";
        }
        return "";
    }
}
