/*
 * Empty serializable result type with a fixed serialVersionUID to keep its serialized form stable.
 */
package com.alibaba.security.biometrics.face;

import java.io.Serializable;

/**
 * 活体检测结果类。
 * 
 *
 */
public class FaceLivenessDetectResult implements Serializable {

    private static final long                serialVersionUID    = -4974162385696894764L;

}
