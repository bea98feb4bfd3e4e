package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One action of a liveness run (its name in a) and the images taken before and after it.
 */
public class ActionResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String a;
    private final List<ImageResult> is = new ArrayList<ImageResult>();

    public ActionResult(String action) {
        a = action;
    }

    public String getA() {
        return a;
    }

    public List<ImageResult> getIs() {
        return is;
    }
}
