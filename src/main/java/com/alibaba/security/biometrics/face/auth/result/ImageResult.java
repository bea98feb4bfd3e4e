package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;

/**
 * One saved image of a liveness run: p is the path of its DES-encrypted file.
 */
public class ImageResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String p;

    public ImageResult(String path) {
        p = path;
    }

    public String getP() {
        return p;
    }
}
