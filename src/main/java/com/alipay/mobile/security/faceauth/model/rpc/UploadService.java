/*
 * Sends a request and gives the server's reply back as the return value, for uploads and config
 * updates.
 */
package com.alipay.mobile.security.faceauth.model.rpc;

/**
 * 与服务端通信：上传图片/行为数据，拉取配置
 */
public interface UploadService {

    UploadResponse upload(UploadRequest request);

    UpdateConfigResponse uploadConfig(UpdateConfigRequest request);
}
