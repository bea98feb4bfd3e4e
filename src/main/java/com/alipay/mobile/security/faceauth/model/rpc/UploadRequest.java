/*
 * Upload request holding an app ID, an array of per-sample items and a behavior string that starts
 * empty rather than null.
 */
package com.alipay.mobile.security.faceauth.model.rpc;

public class UploadRequest extends Request {

	private int appID;
	/**
	 * Named like its element type and exposed as getUploadRequests/setUploadRequests; the setter
	 * stores the given array itself, not a copy.
	 */
	private UploadRequestItem[] UploadRequestItem;
	private String behavior = "";

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public UploadRequestItem[] getUploadRequests() {
		return UploadRequestItem;
	}

	public void setUploadRequests(UploadRequestItem[] uploadRequestsm) {
		this.UploadRequestItem = uploadRequestsm;
	}

	public String getBehavior() {
		return behavior;
	}

	public void setBehavior(String behavior) {
		this.behavior = behavior;
	}

}
