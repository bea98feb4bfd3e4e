/*
 * Handles the avatar-upload event that UserCenterEventManager registers under EVENT_TAG. It
 * ignores null events and shows a toast instead for legal-person users; otherwise it attaches an
 * AvatorUploadFragment to the event's activity, which runs the permission, pick, crop and upload
 * flow.
 */
package com.alibaba.gov.me.events.avator;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.tesseract.core.event.TesseractBaseSubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.me.utils.UserUtils;

/**
 * 上传头像
 */

public class AvatorUploadSubscriber extends TesseractBaseSubscriber {
    public static final String EVENT_TAG = "avatorUpload";

    @Override
    protected void onHandleEvent(TesseractEvent event) {
        if (event == null) {
            return;
        }

        if(UserUtils.isLegalPerson()){
            ToastUtil.showToast("法人不支持更新头像");
            return;
        }
        try {
            // The event context must be a FragmentActivity; commitNowAllowingStateLoss adds the
            // fragment at once even after state is saved, and any failure, such as a failed cast,
            // is only logged.
            FragmentTransaction transaction = ((FragmentActivity) event.getContext()).getSupportFragmentManager().beginTransaction();
            transaction.add(new AvatorUploadFragment(),"avator_upload");
            transaction.commitNowAllowingStateLoss();
        }catch (Exception e){
            GLog.e(EVENT_TAG,e.getMessage());
        }

    }

}
