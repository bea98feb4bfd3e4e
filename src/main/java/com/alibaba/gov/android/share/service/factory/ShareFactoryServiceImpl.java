package com.alibaba.gov.android.share.service.factory;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.gov.android.api.share.IOnShareTypeSelectListener;
import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.share.common.helper.ShareFactoryHelper;
import com.alibaba.gov.android.share.common.helper.ShareItemUtil;
import com.alibaba.gov.android.share.uikit.ShareDialog;

/**
 * The share channels of the config: a dialog to pick one, and the channel of a type.
 */
public class ShareFactoryServiceImpl implements IShareFactoryService {
    private final ShareFactoryHelper mHelper = new ShareFactoryHelper();

    /** The picked type goes to the listener; a cancel or a dismiss without a pick does not. */
    @Override
    public void show(Activity activity, final IOnShareTypeSelectListener listener) {
        ShareItemUtil.getShareItems();
        new ShareDialog.Builder(activity).setOnDismissListener(type -> {
            if (!TextUtils.isEmpty(type) && listener != null) {
                listener.onItemSelected(type);
            }
        }).build().show();
    }

    @Override
    public IShareService getShareService(String shareType) {
        ShareItemUtil.getShareItems();
        return mHelper.getShareService(shareType);
    }
}
