/*
 * A mutable settings holder for face liveness detection: liveness score thresholds, a no-face
 * count, brightness range, head pose angles, blur limits, minimum face size, eye and mouth
 * openness, face completeness, timeout, a debug flag and a Bundle of extra parameters. The
 * constructor fills the defaults, and each of the 16 fields has a plain getter and setter that
 * stores the value without any check. toString prints the image-quality fields and timeout but
 * leaves out debug, both liveness thresholds, notFaceThreshold and configs.
 */
package com.alibaba.security.biometrics.liveness.face;

import android.os.Bundle;

public class DetectConfig {
    //是否开启debug
    protected boolean debug;
    //小于此，判定为不活体
    protected float notActiveThreshold;
    //大于此值，判定为活体
    protected float activeThreshold;
    //未检测到人脸的阈值
    protected int notFaceThreshold;
    //检测的配置参数
    protected Bundle configs;
    //亮度最小值
    protected int minBrightness;
    //亮度最大值
    protected int maxBrightness;
    //偏航角度
    protected float yawAngle;
    //俯仰角度
    protected float pitchAngle;
    //运动模糊度
    protected float motionBlur;
    //高斯模糊度
    protected float gaussianBlur;
    //人脸最小尺寸
    protected float minFaceSize;
    //超时时间
    protected long timeout;
    //睁眼程度
    protected float eyeOpenThreshold;
    //嘴巴张开大小
    protected float mouthOpenThreshold;
    //人脸完整度
    protected float integrity;


    /**
     * activeThreshold and notActiveThreshold are not assigned here, so they start at Java's
     * default of 0.0f until set.
     */
    public DetectConfig() {
        debug = false;
        notFaceThreshold = 3;
        // Each instance gets its own empty Bundle. getConfigs returns this live object, so
        // anything put into it changes this config.
        configs = new Bundle();
        yawAngle = 0.17f;
        pitchAngle = 0.17f;
        // Setters never check ordering; setMinBrightness(200) leaves the minimum above the default
        // maximum of 170.
        minBrightness = 80;
        maxBrightness = 170;
        motionBlur = 0.1f;
        gaussianBlur = 0.08f;
        // The float field takes an integer literal; 150 becomes 150.0f.
        minFaceSize = 150;
        timeout = 10000;
        eyeOpenThreshold = 0.3F;
        mouthOpenThreshold = 0.4F;
        integrity = 0.9f;

    }

    public int getMinBrightness() {
        return minBrightness;
    }

    public void setMinBrightness(int minBrightness) {
        this.minBrightness = minBrightness;
    }

    public int getMaxBrightness() {
        return maxBrightness;
    }

    public void setMaxBrightness(int maxBrightness) {
        this.maxBrightness = maxBrightness;
    }

    public float getMotionBlur() {
        return motionBlur;
    }

    public void setMotionBlur(float motionBlur) {
        this.motionBlur = motionBlur;
    }

    public float getGaussianBlur() {
        return gaussianBlur;
    }

    public void setGaussianBlur(float gaussianBlur) {
        this.gaussianBlur = gaussianBlur;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public float getYawAngle() {
        return yawAngle;
    }

    public void setYawAngle(float yawAngle) {
        this.yawAngle = yawAngle;
    }

    public float getPitchAngle() {
        return pitchAngle;
    }

    public void setPitchAngle(float pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public float getMinFaceSize() {
        return minFaceSize;
    }

    public void setMinFaceSize(float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public float getEyeOpenThreshold() {
        return eyeOpenThreshold;
    }

    public void setEyeOpenThreshold(float eyeOpenThreshold) {
        this.eyeOpenThreshold = eyeOpenThreshold;
    }

    public float getMouthOpenThreshold() {
        return mouthOpenThreshold;
    }

    public void setMouthOpenThreshold(float mouthOpenThreshold) {
        this.mouthOpenThreshold = mouthOpenThreshold;
    }

    public float getIntegrity() {
        return integrity;
    }

    public void setIntegrity(float integrity) {
        this.integrity = integrity;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public float getActiveThreshold() {
        return activeThreshold;
    }

    public void setActiveThreshold(float activeThreshold) {
        this.activeThreshold = activeThreshold;
    }

    public float getNotActiveThreshold() {
        return notActiveThreshold;
    }

    public void setNotActiveThreshold(float notActiveThreshold) {
        this.notActiveThreshold = notActiveThreshold;
    }

    public int getNotFaceThreshold() {
        return notFaceThreshold;
    }

    public void setNotFaceThreshold(int notFaceThreshold) {
        this.notFaceThreshold = notFaceThreshold;
    }

    public Bundle getConfigs() {
        return configs;
    }

    /**
     * Stores the given reference as is, with no copy. Passing null makes getConfigs return null.
     */
    public void setConfigs(Bundle configs) {
        this.configs = configs;
    }

    @Override
    public String toString() {
        // Floats print in Java's default form, so the defaults appear as yawAngle=0.17 and
        // minFaceSize=150.0.
        return "DetectConfig [minBrightness=" + minBrightness + ", maxBrightness=" + maxBrightness + ", motionBlur="
                + motionBlur + ", gaussianBlur=" + gaussianBlur + ", timeout=" + timeout + ", yawAngle=" + yawAngle
                + ", pitchAngle=" + pitchAngle + ", minFaceSize=" + minFaceSize + ", eyeOpenThreshold="
                + eyeOpenThreshold + ", mouthOpenThreshold=" + mouthOpenThreshold + ", integrity=" + integrity + "]";
    }
}
