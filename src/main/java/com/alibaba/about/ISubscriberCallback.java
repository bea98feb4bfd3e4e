/*
 * No-argument action that DXDownEventHandler invokes each time its event arrives, once a callback
 * is set.
 */
package com.alibaba.about;

public interface ISubscriberCallback {
    void callback();
}
