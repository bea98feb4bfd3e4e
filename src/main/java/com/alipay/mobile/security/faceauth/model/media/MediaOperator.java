/*
 * Plays a raw sound resource through one shared MediaPlayer and returns its length in
 * milliseconds, with a mute switch that skips the sound but still fires the completion callback.
 * Each play closes any earlier descriptor, opens the resource as an AssetFileDescriptor, sets it
 * as the data source, then prepares and starts synchronously. The completion listener closes that
 * descriptor and then notifies the caller. The player and descriptor are shared by play, stop and
 * destroy: after destroy the player is null, and play recreates it only on API 19 and above.
 */
package com.alipay.mobile.security.faceauth.model.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;

import com.alipay.mobile.security.faceauth.util.FaceLog;

import java.io.IOException;

public class MediaOperator implements MediaService {

    /**
     * When true, play makes no sound but still calls the callback at once, and setMute(true) also
     * stops any sound in progress.
     */
    boolean isMute = false;
    Context mContext;
    private MediaPlayer mMediaPlayer;
    /**
     * Stays open while a clip plays and is closed on completion, on the next play, or in destroy.
     */
    private AssetFileDescriptor mAssetFileDescriptor;

    public MediaOperator(Context mContext) {
        this.mContext = mContext;
        mMediaPlayer = new MediaPlayer();
    }

    @Override
    public void destroy() {
        if (mMediaPlayer != null) {
            // The listener is cleared first so the old completion callback is not run for this
            // player after destroy.
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mAssetFileDescriptor != null) {
            try {
                mAssetFileDescriptor.close();
            } catch (IOException e) {
                FaceLog.e(e.toString());
            }
            // Nulled so a later play or destroy does not close it again.
            mAssetFileDescriptor = null;
        }
    }

    @Override
    public void stop() {
        if (mMediaPlayer != null) {
            // Pause and stop run only while playing, but reset always runs, returning the player
            // to idle so a new data source can be set.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
        }
    }

    @Override
    public int play(int rawID) {
        return play(rawID, null);
    }

    @Override
    public int play(int rawID, final MediaCallBack callback)
    {
        // Stays 0 when muted, when there is no player, or when any playback step throws.
        int playtime = 0;
        if (isMute) {
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            // On API 19 and above, each call releases the old player and builds a new one; below
            // that the existing player is reused, so after destroy play just returns 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                destroy();
                mMediaPlayer = MediaPlayer.create(mContext, rawID);
            }
            if (mMediaPlayer == null)
                return 0;
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            // MediaPlayer.create returns an already prepared player, and setDataSource needs the
            // idle state, so reset is needed here.
            mMediaPlayer.reset();
            try {
                // Closes a descriptor left open by an earlier play that never completed.
                if (mAssetFileDescriptor != null) {
                    mAssetFileDescriptor.close();
                }
                mAssetFileDescriptor = mContext.getResources()
                        .openRawResourceFd(rawID);
                // The start offset and length pick out the resource's span inside the file behind
                // the descriptor.
                mMediaPlayer.setDataSource(
                        mAssetFileDescriptor.getFileDescriptor(),
                        mAssetFileDescriptor.getStartOffset(),
                        mAssetFileDescriptor.getLength());
                mMediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                try {
                                    mAssetFileDescriptor.close();
                                    mAssetFileDescriptor = null;
                                } catch (IOException e) {
                                    FaceLog.e(e.toString());
                                }
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                // prepare blocks the caller until the clip is ready; for a 1.5 s clip getDuration
                // then gives 1500.
                mMediaPlayer.prepare();
                mMediaPlayer.start();

                playtime = mMediaPlayer.getDuration();
                FaceLog.i("media time t:"+playtime);

            } catch (Exception e) {
                // playback failures are ignored
            } catch (Throwable e) {
                // playback failures are ignored
            }

        }
        return playtime;
    }

    @Override
    public void setMute(boolean state) {
        // Unmuting only clears the flag; nothing resumes until the next play.
        this.isMute = state;
        if (isMute) {
            stop();
        }
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

}
