/*
 * Receives a request's outcome: a typed result, or an error code with a message.
 */
package com.belvaren.jwztc.tab.fragments.impl.module.common;

public interface RequestCallBack<T> {
    void onSuccess(T info);
    void onFail(int errCode, String errMsg);
}
