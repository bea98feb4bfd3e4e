/*
 * Subscriber that acts on the appUrlInfo object in the event's fields. It either routes to the
 * given url or shows the given error message, then reports the needLogin flag to the callback. The
 * context and callback are set together by setSubscriberCallback, and nothing happens until then.
 */
package com.alibaba.gov.android.search.tevent;

import android.content.Context;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 打开应用事件
 */
public class DXSearchOpenApplicationEventHandler implements ISubscriber {
    public static final String TAG = "openApplication";

    ISubscriberCallback mCallback;

    Context mContext;

    @Override
    public void handleEvent(TesseractEvent event) {
        if (null != mCallback) {
            DMEvent dmEvent = (DMEvent) event.getEventParams();
            JSONObject params = dmEvent.getFields();
            JSONObject appUrlInfo = params.getJSONObject("appUrlInfo");
            String processType = appUrlInfo.getString("processType");
            Boolean needLogin = appUrlInfo.getBoolean("needLogin");
            String appUrl = appUrlInfo.getString("url");
            String errorMsg = appUrlInfo.getString("errorMsg");

            // A processType of "0" routes to url using the stored context, "1" only toasts
            // errorMsg, and any other value does neither.
            if ("0".equals(processType)) {//执行原生跳转
                ((IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName())).goToUri(mContext, appUrl);
            } else if ("1".equals(processType)) {//提示消息
                ToastUtil.showToast(errorMsg);
            }
            if (null != mCallback) {
                // needLogin is reported after the branch, whichever way it went, and is null when
                // the field is absent.
                mCallback.callback(needLogin);
            }
        }
    }

    public void setSubscriberCallback(Context context, ISubscriberCallback subscriberCallback) {
        this.mCallback = subscriberCallback;
        this.mContext = context;
    }

}
