package com.alipay.mobile.security.faceauth.model.media;

/**
 * 语音提示播放
 */
public interface MediaService {

    interface MediaCallBack {
        void onComplete();
    }

    void destroy();

    void stop();

    /**
     * @return the clip's length in milliseconds, 0 when nothing plays
     */
    int play(int rawID);

    int play(int rawID, MediaCallBack callback);

    void setMute(boolean state);

    boolean isMute();
}
