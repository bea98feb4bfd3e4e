package com.ali.hzplc.mbl.android.app.jtwfjb;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.media.MediaAct;
import com.ali.hzplc.mbl.android.mdl.MediaMdl;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.CommMediaController;
import com.ali.hzplc.mbl.android.util.FileUtil;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.belvaren.jwztc.R;

/**
 * 视频播放页面
 */
public class VideoPlayerAct extends BaseAct implements MediaPlayer.OnPreparedListener {

    /**
     * 删除视频授权
     */
    public final static String VIDEO_DEL_ABLE = "VIDEO_DEL_ABLE";

    /**
     * 删除结果
     */
    public final static String VIDEO_DEL_RSLT = "VIDEO_DEL_RSLT";

    /**
     * 删除视频的请求码
     */
    public final static int REQUEST_CODE_VIDEO_DEL = 108;

    private RelativeLayout mTtlBarRL;
    private VideoView mVideoView;
    private LoadingDlg mLoadingDlg;
    private CommMediaController mMediaController;
    /**
     * Starts as "" and is replaced by the media's play URL; the delete handler passes this same
     * string to FileUtil.DeleteFile.
     */
    private String mVideoPath = "";
    private MediaMdl mMedia;
    /**
     * Index the caller passed as VIDEO_SHOWN_INDEX; it is returned unchanged in the delete result
     * so the caller can find the item. It stays 0 when the play URL is empty.
     */
    private int mPosition;

    /* (non-Javadoc)
     * @see com.ali.hzplc.mbl.android.app.BaseAct#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//添加这个设置为全屏
        mTintManager.setStatusBarTintEnabled(false);
        setContentView(R.layout.video_player_act_layout);

        final Intent intent = getIntent();
        mTtlBarRL = (RelativeLayout) findViewById(R.id.ttlBarRL);

        int[] screenPix = Comm.GetScreenPix(this);
        // Title bar height is scaled from the second entry of Comm.GetScreenPix with integer math,
        // e.g. 1296 * 70 / 648 = 140 px.
        mTtlBarRL.getLayoutParams().height = screenPix[1]*70/648;

        TextView backTxtV = (TextView) findViewById(R.id.backTxtV);
        backTxtV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        boolean delAble = intent.getBooleanExtra(VIDEO_DEL_ABLE, false);
        if (delAble) {
            TextView delTxtV = (TextView) findViewById(R.id.delTxtV);
            delTxtV.setVisibility(View.VISIBLE);
            delTxtV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The thumbnail is deleted first and the video only if that worked, so rlst is
                    // true only when both deletions return true.
                    boolean rlst = FileUtil.DeleteFile(mMedia.getLocalVideoThumbPath());
                    if(rlst){
                        rlst = FileUtil.DeleteFile(mVideoPath);
                    }

                    if(rlst && MediaAct.LoadInstance()!=null){
                        MediaAct.LoadInstance().switchPagerScrollableByChkVideoExits(true);
                    }

                    // RESULT_OK is set even when deletion failed; the caller must read
                    // VIDEO_DEL_RSLT for the real outcome.
                    intent.putExtra(VIDEO_DEL_RSLT, rlst);
                    intent.putExtra("VIDEO_SHOWN_INDEX", mPosition);

                    VideoPlayerAct.this.setResult(Activity.RESULT_OK, intent);
                    VideoPlayerAct.this.finish();
                }
            });
        }

        mVideoView = (VideoView) findViewById(R.id.video_view);
        if (intent != null) {
            if(intent.getSerializableExtra(MediaMdl.class.toString()) != null){
                // The dialog is created only when a media extra is present, so mLoadingDlg can be
                // null in onPrepared. The user can cancel it by touching outside.
                mLoadingDlg = new LoadingDlg(this);
                mLoadingDlg.setCancelable(true);
                mLoadingDlg.setCanceledOnTouchOutside(true);
                mLoadingDlg.show();
                mMedia = (MediaMdl) intent.getSerializableExtra(MediaMdl.class.toString());
                mVideoPath = mMedia.getVideoURL4Play();
                if(mVideoPath != null && !mVideoPath.equals("")){
                    if(mVideoPath.contains("http://")){
                        mVideoView.setVideoURI(Uri.parse(mVideoPath));
                    } else {
                        mVideoView.setVideoPath(mVideoPath);
                    }
                    // Read only after a non-empty play URL was set; otherwise mPosition keeps its
                    // default 0.
                    mPosition = intent.getIntExtra("VIDEO_SHOWN_INDEX", 0);
                }
            }

        }
        mVideoView.setOnPreparedListener(this);

        mMediaController = new CommMediaController(this);
        mVideoView.setMediaController(mMediaController);

        mVideoView.setFocusableInTouchMode(false);
        mVideoView.setFocusable(false);
        mVideoView.setEnabled(false);
    }

    /* (non-Javadoc)
     * @see android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.MediaPlayer)
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Null when the intent carried no MediaMdl, since the dialog is only built in that case.
        if(mLoadingDlg!=null){
            mLoadingDlg.dismiss();
        }

        mVideoView.start();
    }
}
