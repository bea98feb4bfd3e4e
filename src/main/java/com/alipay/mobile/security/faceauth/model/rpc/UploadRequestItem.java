/*
 * Data holder for one captured face sample: two images held as strings, the face rectangle as
 * position and size floats, and a quality score.
 */
package com.alipay.mobile.security.faceauth.model.rpc;

public class UploadRequestItem {
	
    private String qualityImage;

    private String liveImage;

    /**
     * The position and size fields, like the images and the quality score, keep their defaults
     * until set, and no setter checks ranges, so 0 or a null image can reach the request
     * unnoticed.
     */
    private float facePosX;

    private float facePosY;

    private float facePosHeight;

    private float facePosWidth;
    /**
     * The quality score is stored as given, with no range enforced here.
     */
    private float faceQuality;
    
    

	public String getQualityImage() {
		return qualityImage;
	}

	public void setQualityImage(String qualityImage) {
		this.qualityImage = qualityImage;
	}

	public String getLiveImage() {
		return liveImage;
	}

	public void setLiveImage(String liveImage) {
		this.liveImage = liveImage;
	}

	public float getFacePosX() {
		return facePosX;
	}

	public void setFacePosX(float facePosX) {
		this.facePosX = facePosX;
	}

	public float getFacePosY() {
		return facePosY;
	}

	public void setFacePosY(float facePosY) {
		this.facePosY = facePosY;
	}

	public float getFacePosHeight() {
		return facePosHeight;
	}

	public void setFacePosHeight(float facePosHeight) {
		this.facePosHeight = facePosHeight;
	}

	public float getFacePosWidth() {
		return facePosWidth;
	}

	public void setFacePosWidth(float facePosWidth) {
		this.facePosWidth = facePosWidth;
	}
	
    public float getFaceQuality() {
		return faceQuality;
	}

	public void setFaceQuality(float faceQuality) {
		this.faceQuality = faceQuality;
	}

	
}
