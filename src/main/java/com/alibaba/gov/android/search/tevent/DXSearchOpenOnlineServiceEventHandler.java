/*
 * Subscriber that opens an online service from the handleUrlInfo object in the event's fields,
 * after first checking the user session. The callback is used only to signal that login is needed.
 * Routing and error toasts happen here, using the context given with setSubscriberCallback.
 */
package com.alibaba.gov.android.search.tevent;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 打开在线办事事件
 */
public class DXSearchOpenOnlineServiceEventHandler implements ISubscriber {
    public static final String TAG = "openOnlineService";

    ISubscriberCallback mCallback;

    private Context mContext;

    @Override
    public void handleEvent(TesseractEvent event) {
        if (null != mCallback) {

            ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
            IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
            // The session counts as unusable when the login service reports logged out, user info
            // is missing, or its token is empty. In that case the callback receives true and the
            // event fields are never read.
            if (!loginService.isLogin() || userManagerService.getUserInfo() == null || TextUtils.isEmpty(userManagerService.getUserInfo().getToken())) {

                mCallback.callback(true);
                return;
            }

            DMEvent dmEvent = (DMEvent) event.getEventParams();
            JSONObject params = dmEvent.getFields();


            JSONObject eventParams = params.getJSONObject("handleUrlInfo");

            String target = eventParams.getString("target");
            String buttonFlag = eventParams.getString("buttonFlag");
            String url = eventParams.getString("url");
            String errorMsg = eventParams.getString("errorMsg");

            // A non-empty target takes priority: it is routed to, and buttonFlag, url and errorMsg
            // are ignored.
            if (!TextUtils.isEmpty(target)) {
                ((IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName())).goToUri(mContext, target);
                return;
            }

            // Without a target, buttonFlag is compared as a string: "true" routes to url, "false"
            // toasts errorMsg, and any other value, including null, does nothing.
            if ("true".equals(buttonFlag)) {
                ((IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName())).goToUri(mContext, url);
            } else if ("false".equals(buttonFlag)) {
                ToastUtil.showToast(errorMsg);
            }

        }
    }

    public void setSubscriberCallback(Context context, ISubscriberCallback subscriberCallback) {
        this.mCallback = subscriberCallback;
        this.mContext = context;

    }

}
