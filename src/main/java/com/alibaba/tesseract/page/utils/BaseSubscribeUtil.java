package com.alibaba.tesseract.page.utils;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.instance.ITesseractInstance;
import com.alibaba.tesseract.page.events.DXPropsEventHandler;
import com.alibaba.tesseract.page.events.ZWOpenUrlEventHandler;
import com.alibaba.tesseract.page.events.site.SiteSwitchEventSubscriber;

import java.util.Map;

/**
 * Wires a template page's events: the handlers every page has (open URL, props change, site
 * switch), then the page's own subscribers, which win over a default of the same name.
 */
public class BaseSubscribeUtil {
    public static void initEventSubscriber(ITesseractInstance instance, Map<String, ISubscriber> subscribers) {
        if (instance == null) {
            return;
        }
        instance.registerDXEventHandler(ZWOpenUrlEventHandler.TAG_ID, new ZWOpenUrlEventHandler());
        instance.registerDXEventHandler(DXPropsEventHandler.DX_EVENT_PROPS, new DXPropsEventHandler());
        instance.getEventHandler().addSubscriber(SiteSwitchEventSubscriber.EVENT_TAG, new SiteSwitchEventSubscriber());
        if (subscribers == null) {
            return;
        }
        for (Map.Entry<String, ISubscriber> entry : subscribers.entrySet()) {
            instance.getEventHandler().addSubscriber(entry.getKey(), entry.getValue());
        }
    }
}
