// Stand-in for the QuPai recorder SDK's QupaiService (closed recorder SDK), reached through
// AlibabaSDK.getService.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

public interface QupaiService {
    void initRecord(VideoSessionCreateInfo info);

    /** Opens the record page for a result: RESULT_OK with the bundle "qupai.edit.result" {path, thumbnail[], duration}. */
    void showRecordPage(Activity activity, int requestCode, boolean showGuide, FailureCallback callback);

    /** Deletes what the recording left in the SDK's draft folder. */
    void deleteDraft(Context context, Intent data);
}
