package com.alipay.mobile.security.faceauth.biz;

import android.content.Context;

import com.alipay.mobile.security.faceauth.model.rpc.UpdateConfigRequest;
import com.alipay.mobile.security.faceauth.model.rpc.UpdateConfigResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadRequest;
import com.alipay.mobile.security.faceauth.model.rpc.UploadResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadService;

public class UploadServiceImpl implements UploadService {

    private Context mContext;

    /**
     * The context is stored but not read by the upload or config methods.
     */
    public UploadServiceImpl(Context context) {
        mContext = context;
    }
    @Override
    public UploadResponse upload(UploadRequest request) {
        return null;
    }

    /**
     * Never contacts a server. Every call gets a fresh response with success set to false, so
     * callers must handle the failure path.
     */
    @Override
    public UpdateConfigResponse uploadConfig(UpdateConfigRequest request) {
        UpdateConfigResponse response = new UpdateConfigResponse();
        response.setSuccess(false);
        return response;
    }
}
