/*
 * Returns the device identifier from DeviceUuidFactory to the page as {"uuid": value}. Any
 * exception is sent back as a failure with its message.
 */
package com.alibaba.jupiter.plugin.impl.device;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.foundation.utils.DeviceUuidFactory;

/**
 * 读取设备UUID <p>
 */
public class GetUUIDPlugin extends EGApiPlugin {

    public void execute(JSONObject object, IJSCallback callback) {
        try {
            JSONObject json = new JSONObject() ;
            json.put("uuid", DeviceUuidFactory.getUuid(mContext));
            callback.onSuccess(json);

        } catch (Exception e) {
            callback.onFailure(e.getMessage());
        }
    }

}
