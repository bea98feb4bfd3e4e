/*
 * Two on/off flags held as ints, both defaulting to 1 (on). Any other number is stored as given.
 */
package com.alipay.mobile.security.faceauth.config;

public class MineNetConfig extends NetConfig {
    /**
     * 0: 关闭
     * 1: 开启
     */
    private int dscore = 1;

    /**
     * 0:不需要视频
     * 1：需要视频
     */
    private int video = 1;

    public int getDscore() {
        return dscore;
    }

    public void setDscore(int dscore) {
        this.dscore = dscore;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }
}
