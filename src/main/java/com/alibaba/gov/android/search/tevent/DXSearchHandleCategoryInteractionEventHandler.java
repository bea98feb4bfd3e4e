/*
 * Subscriber that pulls two fields from the event's DMEvent parameters and hands them to the
 * registered callback. It does nothing until a callback is set.
 */
package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONObject;

/**
 * 分类交互事件
 */
public class DXSearchHandleCategoryInteractionEventHandler implements ISubscriber {
    public static final String TAG = "handleCategoryInteraction";

    ISubscriberCallback mCallback;

    @Override
    public void handleEvent(TesseractEvent event) {
        if (null != mCallback) {
            DMEvent dmEvent = (DMEvent) event.getEventParams();
            JSONObject params = dmEvent.getFields();

            String type = params.getString("matterCateCode");
            String value = params.getString("area");
            // Argument order is matterCateCode first, then area. Either one is null when it is
            // missing from the event fields.
            mCallback.callback(type, value);

        }


    }

    public void setSubscriberCallback(ISubscriberCallback subscriberCallback) {
        this.mCallback = subscriberCallback;
    }

}
