/*
 * Holds one detect-only result as plain mutable fields, filled through setters and read back
 * through getters. Nothing is computed or checked here, so a field never set reads as 0, false or
 * null.
 */
package com.alibaba.security.biometrics.face;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * What a detect-only request found in one image.
 */
public class FaceDetectResult {
    private int facesDetected;
    /**
     * The face box in float coordinates; faceSize below is an integer Rect. Both setters keep the
     * caller's object by reference, so later changes to it show through here.
     */
    private RectF facePosition;
    private Rect faceSize;
    private float faceQuality;
    private float brightness;
    private float gaussianBlur;
    private boolean success;
    /**
     * The array is kept by reference, so changing it after setBestImageData also changes this
     * result.
     */
    private byte[] bestImageData;
    /**
     * Null until set, so a reader must check before iterating.
     */
    private int[] errors;
    /**
     * Size of the analysed image, which the other fields refer to; 0 until set.
     */
    private int imageWidth;
    private int imageHeight;

    public int getFacesDetected() {
        return facesDetected;
    }

    public void setFacesDetected(int facesDetected) {
        this.facesDetected = facesDetected;
    }

    public RectF getFacePosition() {
        return facePosition;
    }

    public void setFacePosition(RectF facePosition) {
        this.facePosition = facePosition;
    }

    public Rect getFaceSize() {
        return faceSize;
    }

    public void setFaceSize(Rect faceSize) {
        this.faceSize = faceSize;
    }

    public float getFaceQuality() {
        return faceQuality;
    }

    public void setFaceQuality(float faceQuality) {
        this.faceQuality = faceQuality;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getGaussianBlur() {
        return gaussianBlur;
    }

    public void setGaussianBlur(float gaussianBlur) {
        this.gaussianBlur = gaussianBlur;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public byte[] getBestImageData() {
        return bestImageData;
    }

    public void setBestImageData(byte[] bestImageData) {
        this.bestImageData = bestImageData;
    }

    public int[] getErrors() {
        return errors;
    }

    public void setErrors(int[] errors) {
        this.errors = errors;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
