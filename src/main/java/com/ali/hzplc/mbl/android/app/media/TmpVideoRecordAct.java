/*
 * Hosts a video recording for the media screen and hands the result back to it. onCreate launches
 * the recorder through QuPaiHelper and keeps the media list passed in under "MEDIA_SERIAS".
 * onActivityResult moves the recorded video and its first thumbnail into the helper's video and
 * thumbnail paths. It then deletes the recorder's draft and, when both files exist, puts a new
 * video entry at the head of that list. It then reopens MediaAct with the list and finishes.
 */
package com.ali.hzplc.mbl.android.app.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.mdl.MediaMdl;
import com.ali.hzplc.mbl.android.sys.QuPaiHelper;
import com.ali.hzplc.mbl.android.util.BitmapUtils;
import com.alibaba.sdk.android.AlibabaSDK;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 临时的录视频页面
 */
public class TmpVideoRecordAct extends BaseAct {

    /**
     * Media list received from the caller; a new recording is inserted at index 0 and the whole
     * list is sent on to MediaAct.
     */
    private ArrayList<MediaMdl> mMedias;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        QuPaiHelper.GetInstance().startRecordActivity(this);
        // The list is read after the recorder is started; it is first used in onActivityResult,
        // when the recording comes back.
        mMedias = (ArrayList<MediaMdl>) getIntent().getSerializableExtra("MEDIA_SERIAS");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two result codes lead on to MediaAct; for any other code the activity stays
        // open.
        if ((resultCode == RESULT_OK) || (resultCode == RESULT_CANCELED)) {
            if (requestCode == QuPaiHelper.QUPAI_RECORD_REQUEST && data != null) {
                Bundle bundle = data.getBundleExtra("qupai.edit.result");
                if (bundle != null) {
                    String videoPath = bundle.getString("path");
                    // Only the first thumbnail path is used.
                    String[] thumbnail = bundle.getStringArray("thumbnail");
                    File videoFile = null;
                    File imageFile = null;

                    try {
                        QuPaiHelper quPaiHelper = QuPaiHelper.GetInstance();
                        String videoName = quPaiHelper.getVideoPath() + quPaiHelper.getVideoName();

                        String imageName = quPaiHelper.getThumPath() + quPaiHelper.getThumName();

                        videoFile = new File(videoName);
                        imageFile = new File(imageName);

                        // The recorded file is moved rather than copied, so it no longer exists at
                        // the recorder's path afterwards.
                        Files.move(new File(videoPath), videoFile);
                        Files.move(new File(thumbnail[0]), imageFile);
                    } catch (IOException e) {
                        // On failure both File objects have already been built, so the length
                        // checks below decide whether an entry is added.
                        Toast.makeText(this, "拷贝失败", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                    // 删除SDK内部产生的草稿
                    QupaiService service = AlibabaSDK.getService(QupaiService.class);
                    // The draft is deleted even when the move failed.
                    service.deleteDraft(getApplicationContext(), data);

                    // File.length() is 0 for a file that does not exist, so a failed or empty move
                    // skips the entry and the list goes back unchanged.
                    if (imageFile != null && imageFile.length() > 0 && videoFile != null && videoFile.length() > 0) {

                        // The thumbnail is compressed in place at its final path before its path
                        // is stored in the entry.
                        BitmapUtils.CompressBitmap(imageFile.getPath(), 100f);

                        MediaMdl media = new MediaMdl();
                        media.setType(MediaMdl.MEDIA_TYPE_VIDEO);
                        media.setLocalVideoThumbPath(imageFile.getPath());
                        media.setPhotoURL4Play("file://" + imageFile.getPath());
                        media.setLocalVideoPath(videoFile.getPath());
                        media.setVideoURL4Play(videoFile.getPath());

                        mMedias.add(0, media);
                    }
                }

            }
            Intent intent = new Intent();
            intent.putExtra("MEDIA_SERIAS", mMedias);
            // The flag is passed through unchanged from the intent that started this activity,
            // defaulting to false.
            intent.putExtra("FINISH_FROM_VIDEO_RECORD", getIntent().getBooleanExtra("FINISH_FROM_VIDEO_RECORD", false));
            intent.setClass(TmpVideoRecordAct.this, MediaAct.class);

            startActivity(intent);
            // Finishing here keeps this activity off the back stack, so it is not shown again when
            // the user leaves MediaAct.
            finish();

        }

    }

}
