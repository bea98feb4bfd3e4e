/*
 * Subscriber that extracts three fields from the event's DMEvent parameters and passes them to the
 * registered callback. It does nothing until setSubscriberCallback has supplied one.
 */
package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONObject;

/**
 * 搜索或打开链接事件
 */
public class DXSearchonSearchOrOpenUrlEventHandler implements ISubscriber {
    public static final String TAG = "onSearchOrOpenUrl";

    ISubscriberCallback mCallback;

    @Override
    public void handleEvent(TesseractEvent event) {
        if (null != mCallback) {
            DMEvent dmEvent = (DMEvent) event.getEventParams();
            JSONObject params = dmEvent.getFields();

            String clicktype = params.getString("clicktype");
            String url = params.getString("url");
            String name = params.getString("name");
            // The values are passed in the order clicktype, url, name. Any field that is absent
            // arrives as null.
            mCallback.callback(clicktype, url, name);
        }


    }

    public void setSubscriberCallback(ISubscriberCallback subscriberCallback) {
        this.mCallback = subscriberCallback;
    }

}
