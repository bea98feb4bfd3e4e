/*
 * Wraps an OkHttp Call so callers can cancel or query a request. The call is attached later
 * through setCall.
 */
package com.belvaren.jwztc.network.core;

import okhttp3.Call;

public class CallHandle {
    private Call call;

    protected void setCall(Call call) {
        this.call = call;
    }

    /**
     * 取消本次请求
     */
    public void cancel() {
        // Until setCall runs there is nothing to cancel, so this returns quietly; isExecuted and
        // isCanceled likewise report false.
        if (null == call) {
            return;
        }
        call.cancel();
    }

    /**
     * 请求是否被执行过
     * @return true 请求已被执行 false 请求未被执行
     */
    public boolean isExecuted() {
        if (null == call) {
            return false;
        }

        return call.isExecuted();
    }

    /**
     * 本次请求是否被取消
     * @return true 请求已经取消 false 请求未被取消
     */
    public boolean isCanceled() {
        if (null == call) {
            return false;
        }

        return call.isCanceled();
    }

}
