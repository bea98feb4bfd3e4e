/*
 * Groups the settings for one login: algorithm, detection, upload, switch and mine sections, plus
 * a login mode number. Each nested section stays null until its setter runs, so readers must
 * handle a missing section. loginmode starts at 0.
 */
package com.alipay.mobile.security.faceauth.config;

/**
 * 登录类型配置信息
 */

public class LoginNetConfig  extends NetConfig {

    private AlgorithmNetConfig algorithm;
    private DetectNetConfig detect;
    private UploadNetConfig upload;
    private SwitchNetConfig enable;
    private MineNetConfig mine;
    /**
     * 登录模式
     * type = 0 仅仅点头
     * type = 1 检测眨眼
     * type = 2 检测张嘴
     * type = 3 检测随机
     */
    private int loginmode=0;

    public AlgorithmNetConfig getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(AlgorithmNetConfig algorithm) {
        this.algorithm = algorithm;
    }

    public DetectNetConfig getDetect() {
        return detect;
    }

    public void setDetect(DetectNetConfig detect) {
        this.detect = detect;
    }

    public UploadNetConfig getUpload() {
        return upload;
    }

    public void setUpload(UploadNetConfig upload) {
        this.upload = upload;
    }

    public SwitchNetConfig getEnable() {
        return enable;
    }

    public void setEnable(SwitchNetConfig enable) {
        this.enable = enable;
    }

    public MineNetConfig getMine() {
        return mine;
    }

    public void setMine(MineNetConfig mine) {
        this.mine = mine;
    }

    public int getLoginmode() {
        return loginmode;
    }

    /**
     * Stores the raw number unchecked. Login.Mode.getMode turns any value outside 0 to 3 into
     * ONLYNOD.
     */
    public void setLoginmode(int logigmode) {
        this.loginmode = logigmode;
    }

}
