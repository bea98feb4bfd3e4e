/*
 * HTTP client for the face-upload gateway: upload serializes the request to JSON with fastjson,
 * posts it over HttpURLConnection and parses the reply body into an UploadResponse, turning every
 * exception into a failed response instead of throwing. mServer is protected so subclasses can
 * point the service elsewhere before any upload. uploadConfig makes no network call and always
 * answers with success false.
 */
package com.alipay.mobile.security.faceauth.biz;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.config.Contacts;
import com.alipay.mobile.security.faceauth.model.rpc.UpdateConfigRequest;
import com.alipay.mobile.security.faceauth.model.rpc.UpdateConfigResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadRequest;
import com.alipay.mobile.security.faceauth.model.rpc.UploadResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UploadServiceImpl implements UploadService {

    private Context mContext;

    /** The gateway that takes the uploads; a custom service points it elsewhere. */
    protected String mServer = Contacts.DETECT_FACE_RPC_URL;

    public UploadServiceImpl(Context context) {
        mContext = context;
    }
    /**
     * Posts the request as JSON to the gateway and reads its UploadResponse. A failed connection
     * gives 1011 and any other failure 1010, both with success false.
     */
    @Override
    public UploadResponse upload(UploadRequest request) {
        UploadResponse response;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mServer).openConnection();
            try {
                // Both timeouts are 15000 ms, that is 15 seconds; a timeout surfaces as an
                // IOException and so gets the unconnected error code.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // getOutputStream opens the connection; the body must be written and closed before
                // getResponseCode is read.
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(JSON.toJSONString(request).getBytes(StandardCharsets.UTF_8));
                } finally {
                    out.close();
                }
                // Codes of 400 and above are read from the error stream, which can be null; that
                // body is still parsed, so an error reply that is valid UploadResponse JSON is
                // returned as is.
                InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                try {
                    // Reads until read returns -1 at end of stream; a null stream leaves the body
                    // empty.
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                response = JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8), UploadResponse.class);
                // A null parse result becomes an exception so the catch below reports it; since it
                // is not an IOException it gets the general network error code.
                if (response == null) {
                    throw new IllegalStateException("empty reply " + conn.getResponseCode());
                }
            } finally {
                // Runs on success and failure alike, releasing the connection before the catch
                // builds any error response.
                conn.disconnect();
            }
        } catch (Exception e) {
            response = new UploadResponse();
            response.setSuccess(false);
            // IOException covers a malformed URL, a refused connection or a timeout; fastjson
            // parse errors and the null-reply exception are not IOExceptions.
            response.setErrorCode(e instanceof IOException ? FaceDetect.ERROR_NETWORK_EXCEPTION_UNCONNECT
                    : FaceDetect.ERROR_NETWORK_EXCEPTION);
            response.setErrorMessage(e.toString());
        }
        return response;
    }

    @Override
    public UpdateConfigResponse uploadConfig(UpdateConfigRequest request) {
        UpdateConfigResponse response = new UpdateConfigResponse();
        response.setSuccess(false);
        return response;
    }
}
