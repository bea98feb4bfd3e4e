package com.ali.hzplc.mbl.android.util.jsbridge;

/**
 * @ClassName: BridgeHandler
 * @Description: The BridgeHandler
 */
public interface BridgeHandler {

    /**
     * Called with the incoming data; the reply goes through function.
     */
    void handler(String data, CallBackFunction function);

}
