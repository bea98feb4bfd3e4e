/*
 * Gets the result of each upload kind through its own callback.
 */
package com.alipay.mobile.security.faceauth.model.rpc;

public interface UploadListener {

    void onSuccess(UploadResponse res);

    void onUpBehavior(UploadResponse res);

    void onUpConfig(UpdateConfigResponse res);
}
