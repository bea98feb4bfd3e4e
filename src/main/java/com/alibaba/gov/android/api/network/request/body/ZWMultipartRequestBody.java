/*
 * Collects text fields and files in the order they are added. Nothing is built until toRequestBody
 * turns them into one okhttp form-data body, with all fields written before any file.
 */
package com.alibaba.gov.android.api.network.request.body;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart/form-data body of text fields and files.
 */
public class ZWMultipartRequestBody extends ZWRequestBody {
    /**
     * LinkedHashMap keeps insertion order; adding a name twice replaces its value but keeps its
     * first position.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();
    /**
     * Each entry is {name, mimeType, file}, read back by index in toRequestBody; unlike fields,
     * one name may appear several times.
     */
    private final List<Object[]> mFiles = new ArrayList<>();

    public ZWMultipartRequestBody addParams(String name, String value) {
        mParams.put(name, value);
        return this;
    }

    public ZWMultipartRequestBody addFile(String name, String mimeType, File file) {
        mFiles.add(new Object[]{name, mimeType, file});
        return this;
    }

    @Override
    public RequestBody toRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            // A null field value is sent as an empty string.
            builder.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        for (Object[] part : mFiles) {
            File file = (File) part[2];
            // The part's filename is the file's own name, not the field name.
            builder.addFormDataPart((String) part[0], file.getName(), RequestBody.create(MediaType.parse((String) part[1]), file));
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "multipart " + mParams + " files " + mFiles.size();
    }
}
