/*
 * Builds a fresh map from event tag to subscriber each time it is called, and registers only the
 * avatar-upload subscriber under its EVENT_TAG.
 */
package com.alibaba.gov.me.events;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.gov.me.events.avator.AvatorUploadSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 事件通道管理
 */

public class UserCenterEventManager {
    /**
     *
     * 获取事件通道
     *
     */
    public static Map<String, ISubscriber> getEventSubscriber(){
        Map<String, ISubscriber> subscriberMap = new HashMap<>();
        subscriberMap.put(AvatorUploadSubscriber.EVENT_TAG, new AvatorUploadSubscriber());
        return subscriberMap;
    }
}
