/*
 * Plays short raw sounds through the app context unless muted. Each call makes its own
 * MediaPlayer, which releases itself once playback completes.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.media.MediaPlayer;

public class AndroidSoundController implements SoundController {
    private final Context context;
    private boolean soundOff;

    public AndroidSoundController(Context context) {
        // The application context is kept, so a screen passed in is not held alive by this
        // controller.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isSoundOff() {
        return soundOff;
    }

    @Override
    public void setSoundOff(boolean off) {
        soundOff = off;
    }

    @Override
    public void playSound(int rawResId) {
        // When muted, no player is created at all.
        if (soundOff) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        // null when the device cannot play it
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
}
