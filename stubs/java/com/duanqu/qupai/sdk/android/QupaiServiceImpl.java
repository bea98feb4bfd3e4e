// Stand-in for the QuPai recorder SDK's service (closed recorder SDK): opens the stand-in's record
// page with the session's duration limits; drafts live in the app's cache folder "qupai".
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

import java.io.File;

/**
 * Only the session's shortest and longest durations and the guide flag reach the record page.
 * Without an earlier initRecord, showRecordPage reports code -1 to the callback and opens nothing.
 * deleteDraft deletes the files named in the result bundle and does nothing when the intent lacks
 * that bundle.
 */
public class QupaiServiceImpl implements QupaiService {
    private VideoSessionCreateInfo mInfo;

    @Override
    public void initRecord(VideoSessionCreateInfo info) {
        mInfo = info;
    }

    @Override
    public void showRecordPage(Activity activity, int requestCode, boolean showGuide, FailureCallback callback) {
        if (mInfo == null) {
            if (callback != null) callback.onFailure(-1, "initRecord was not called");
            return;
        }
        Intent intent = new Intent(activity, QupaiRecordActivity.class);
        intent.putExtra(QupaiRecordActivity.EXTRA_MIN_SECONDS, mInfo.getOutputDurationMin());
        intent.putExtra(QupaiRecordActivity.EXTRA_MAX_SECONDS, mInfo.getOutputDurationLimit());
        intent.putExtra(QupaiRecordActivity.EXTRA_GUIDE, showGuide);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void deleteDraft(Context context, Intent data) {
        Bundle result = data == null ? null : data.getBundleExtra(QupaiRecordActivity.RESULT_KEY);
        if (result == null) {
            return;
        }
        new File(result.getString("path", "")).delete();
        String[] thumbs = result.getStringArray("thumbnail");
        for (int i = 0; thumbs != null && i < thumbs.length; i++) {
            new File(thumbs[i]).delete();
        }
    }

    static File draftDir(Context context) {
        File dir = new File(context.getCacheDir(), "qupai");
        dir.mkdirs();
        return dir;
    }
}
