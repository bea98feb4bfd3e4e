/*
 * Takes general, behavior and image upload requests plus config updates, each through a call that
 * returns nothing.
 */
package com.alipay.mobile.security.faceauth.model.rpc;

/**
 * 上传入口（由上传线程实现，请求排队后异步发送）
 */
public interface Uploader {

    void upload(UploadRequest request);

    void uploadBehavior(UploadRequest request);

    void uploadImage(UploadRequest request);

    void updateConfig(UpdateConfigRequest request);
}
