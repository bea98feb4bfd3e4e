/*
 * Copies the builder's action URL to the system clipboard as plain text and shows a confirmation
 * toast. It then tells the builder's copy-link listener, if one is set, which URL was copied. When
 * no clipboard service is returned, nothing is copied, shown or reported, and the share callback
 * is never used.
 */
package com.alibaba.gov.android.share.service.copy;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

public class CopyLinkShareService implements IShareService {
    @Override
    public void share(Activity context, ShareBuilder shareBuilder) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clipData = ClipData.newPlainText("复制链接", shareBuilder.getActionUrl());
            cm.setPrimaryClip(clipData);
            ToastUtil.showToast("链接复制成功");
            if (shareBuilder.getCopyLinkListener() != null) {
                shareBuilder.getCopyLinkListener().onLinkCopied(shareBuilder.getActionUrl());
            }
        }
    }
}
