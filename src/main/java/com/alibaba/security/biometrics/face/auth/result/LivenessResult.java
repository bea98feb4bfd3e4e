package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of a liveness run, handed back under K_RESULT_DATA: the quality image (qi), the
 * actions with their images (as) and the key that the image files are encrypted with (k).
 */
public class LivenessResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private ImageResult qi;
    private final List<ActionResult> as = new ArrayList<ActionResult>();
    private final String k;

    public LivenessResult(String key) {
        k = key;
    }

    public ImageResult getQi() {
        return qi;
    }

    public void setQi(ImageResult qi) {
        this.qi = qi;
    }

    public List<ActionResult> getAs() {
        return as;
    }

    public String getK() {
        return k;
    }
}
