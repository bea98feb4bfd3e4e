// Stand-in for JsBridge's BridgeHandler: what native code registers under a name for the page to call.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
