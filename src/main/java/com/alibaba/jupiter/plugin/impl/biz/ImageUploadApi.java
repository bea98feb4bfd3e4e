/*
 * Describes one POST of a file to the portal image-upload path under the configured base host. It
 * carries the user-centre headers and sends the file as the multipart part "file" typed
 * image/jpeg.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWMultipartRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;

import java.io.File;

/**
 * Uploads a picture a page picked (form field "file"); the reply is a SendHeadInfo.
 */
public class ImageUploadApi extends ZWBaseApi<String> {
    private final File mFile;

    public ImageUploadApi(File file) {
        mFile = file;
    }

    @Override
    public ZWRequest request() {
        // The headers are built when request() runs, so the login state at that moment decides
        // whether sid is sent.
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/portal/upload/image")
                .header(HeaderTools.getCommonHeader())
                .requestBody(new ZWMultipartRequestBody().addFile("file", "image/jpeg", mFile))
                .post()
                .build();
    }
}
