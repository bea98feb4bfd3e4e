package com.ali.hzplc.mbl.android.util.jsbridge;

/**
 * @ClassName: CallBackFunction
 * @Description: The CallBackFunction
 */
public interface CallBackFunction {

    /**
     * Invoked with the response data as a string.
     */
    void onCallBack(String data);

}
