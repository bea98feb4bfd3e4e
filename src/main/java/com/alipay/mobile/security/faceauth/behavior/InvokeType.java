/*
 * Gives callers four fixed outcomes to tag an invocation with.
 */
package com.alipay.mobile.security.faceauth.behavior;

/**
 * 行为数据的调用结果类型
 */
public enum InvokeType {
    NORMAL,
    FAIL,
    TIMEOUT,
    INTERRUPT
}
