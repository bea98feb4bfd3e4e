/*
 * Describes one captured media item of type photo, video or voice, tracking local file paths and
 * the remote URLs beside them. Photo and video each have their own set of fields: original or
 * local path, thumbnail path, remote URL, remote thumbnail URL and a URL for playback. No field
 * holds a voice path. Two independent flags record whether the main and the sub parts have been
 * fully uploaded. Every field starts null or false and changes only through its setter.
 */
package com.ali.hzplc.mbl.android.mdl;

import java.io.Serializable;

/**
 * 媒体信息：图片/视频/语音
 * 
 */
public class MediaMdl implements Serializable {
	
	/**
	 * Fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 2940428864315448750L;
	
	/**
	 * 类型：拍摄图片
	 */
	public static final int MEDIA_TYPE_PHOTO = 0;
	/**
	 * 类型：拍摄视频
	 */
	public static final int MEDIA_TYPE_VIDEO = 1;
	/**
	 * 类型：录制语音
	 */
	public static final int MEDIA_TYPE_VOICE = 2;
	
	/**
	 * 类型
	 */
	private int mType;
	
	/**
	 * 主信息是否已完整上传
	 */
	private boolean mUploadMainCompleted = false;
	
	/**
	 * 辅信息是否已完整上传
	 */
	private boolean mUploadSubCompleted = false;
	
	/**
	 * 本地文件-照片原始路径
	 */
	private String mLocalPhotoOrigPath = null;
	
	/**
	 * 本地文件-照片缩略图路径
	 */
	private String mLocalPhotoThumbPath = null;
	
	/**
	 * 远程照片原图地址URL
	 */
	private String mRemotePhotoOrigURL = null;
	
	/**
	 * 远程照片缩略图地址URL
	 */
	private String mRemotePhotoThumbURL = null;
	
	/**
	 * 用于播放的照片地址URL
	 */
	private String mPhotoURL4Play = null;
	
	/**
	 * 视频本地存储路径
	 */
	private String mLocalVideoPath = null;
	
	/**
	 * 视频本地缩略图路径
	 */
	private String mLocalVideoThumbPath = null;
	
	/**
	 * 远程视频地址
	 */
	private String mRemoteVideoURL = null;
	
	/**
	 * 远程视频缩略图地址
	 */
	private String mRemoteVideoThumbURL = null;
	
	/**
	 * 用于播放的视频地址URL
	 */
	private String mVideoURL4Play = null;

	/**
	 * mType is an int that defaults to 0, so an instance whose type was never set reads as
	 * MEDIA_TYPE_PHOTO; setType accepts any int without checking it against the three constants.
	 */
	public int getType() {
		return mType;
	}
	public void setType(int type) {
		this.mType = type;
	}
	/**
	 * Both upload flags start false, and only their setters change them.
	 */
	public boolean isUploadMainCompleted() {
		return mUploadMainCompleted;
	}
	public void setUploadMainCompleted(boolean uploadMainCompleted) {
		this.mUploadMainCompleted = uploadMainCompleted;
	}
	public boolean isUploadSubCompleted() {
		return mUploadSubCompleted;
	}
	public void setUploadSubCompleted(boolean uploadSubCompleted) {
		this.mUploadSubCompleted = uploadSubCompleted;
	}
	public String getLocalPhotoOrigPath() {
		return mLocalPhotoOrigPath;
	}
	public void setLocalPhotoOrigPath(String localPhotoOrigPath) {
		this.mLocalPhotoOrigPath = localPhotoOrigPath;
	}
	public String getLocalPhotoThumbPath() {
		return mLocalPhotoThumbPath;
	}
	public void setLocalPhotoThumbPath(String localPhotoThumbPath) {
		this.mLocalPhotoThumbPath = localPhotoThumbPath;
	}
	public String getRemotePhotoOrigURL() {
		return mRemotePhotoOrigURL;
	}
	public void setRemotePhotoOrigURL(String remotePhotoOrigURL) {
		this.mRemotePhotoOrigURL = remotePhotoOrigURL;
	}
	public String getRemotePhotoThumbURL() {
		return mRemotePhotoThumbURL;
	}
	public void setRemotePhotoThumbURL(String remotePhotoThumbURL) {
		this.mRemotePhotoThumbURL = remotePhotoThumbURL;
	}
	/**
	 * Nothing here derives the play URL from the local or remote photo fields, so it stays null
	 * until set.
	 */
	public String getPhotoURL4Play() {
		return mPhotoURL4Play;
	}
	public void setPhotoURL4Play(String photoURL4Play) {
		this.mPhotoURL4Play = photoURL4Play;
	}
	public String getLocalVideoPath() {
		return mLocalVideoPath;
	}
	public void setLocalVideoPath(String localVideoPath) {
		this.mLocalVideoPath = localVideoPath;
	}
	public String getRemoteVideoURL() {
		return mRemoteVideoURL;
	}
	public void setRemoteVideoURL(String remoteVideoURL) {
		this.mRemoteVideoURL = remoteVideoURL;
	}
	public String getLocalVideoThumbPath() {
		return mLocalVideoThumbPath;
	}
	public void setLocalVideoThumbPath(String localVideoThumbPath) {
		this.mLocalVideoThumbPath = localVideoThumbPath;
	}
	public String getRemoteVideoThumbURL() {
		return mRemoteVideoThumbURL;
	}
	public void setRemoteVideoThumbURL(String remoteVideoThumbURL) {
		this.mRemoteVideoThumbURL = remoteVideoThumbURL;
	}
	/**
	 * Like the photo play URL, this is independent of the other video fields and stays null until
	 * set.
	 */
	public String getVideoURL4Play() {
		return mVideoURL4Play;
	}
	public void setVideoURL4Play(String videoURL4Play) {
		this.mVideoURL4Play = videoURL4Play;
	}
}
