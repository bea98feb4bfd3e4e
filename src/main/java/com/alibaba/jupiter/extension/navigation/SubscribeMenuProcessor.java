/*
 * Drives the subscribe button in a page's navigation bar. The service id comes from the bundle at
 * construction. onStart stores the bar and asks the server for the subscription status. The status
 * callback records status, id and image, then shows the button as subscribed or not. A click by a
 * logged-in user sends a subscribe or unsubscribe request, depending on the stored status, and
 * re-queries the status on success so the button is redrawn. onStart must run before any callback,
 * since updateSubscribeMenu uses the stored bar.
 */
package com.alibaba.jupiter.extension.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.jupiter.extension.navigation.bean.ServiceStatusBean;
import com.alibaba.jupiter.extension.tool.UserTools;

/**
 * 消息订阅处理器
 */
class SubscribeMenuProcessor implements IMenuProcessor {
    private Context context;
    private String url;
    private Bundle bundle;
    private IUniversalNavigationBar universalNavigationBar;

    /**
     * -1 means no service is known; in that case no status query is sent, so the button is never
     * shown.
     */
    private int serviceId = -1;
    /**
     * Holds the count from the last status reply: 0 leads to a subscribe request on click, 1 shows
     * as subscribed and leads to an unsubscribe request, and -1 means no reply yet.
     */
    private int serviceStatus = -1;
    private String serviceImg;

    private SubscribeController mSubscribeController = new SubscribeController();


    private View.OnClickListener subscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onSubscribeBtnClick();
        }
    };

    public SubscribeMenuProcessor(Context context, String url, Bundle bundle) {
        this.context = context;
        this.url = url;
        this.bundle = bundle;

        if (bundle != null && bundle.containsKey("serviceId")) {
            try {
                serviceId = Integer.parseInt(bundle.getString("serviceId"));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onStart(IUniversalNavigationBar universalNavigationBar) {
        this.universalNavigationBar = universalNavigationBar;
        queryServiceStatus();
    }

    private void queryServiceStatus() {

        if (-1 == serviceId) {
            return;
        }

        mSubscribeController.queryServiceStatus(url, serviceId, new SubscribeController.SubscribeCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                ServiceStatusBean data = JSON.parseObject(result.toJSONString(), ServiceStatusBean.class);
                // A count of 2 leaves the stored status, id and image untouched, but the menu is
                // still refreshed from the previous state.
                if (data != null && data.getCount() != 2) {
                    serviceStatus = data.getCount();
                    serviceId = Integer.parseInt(data.getServiceId());
                    serviceImg = data.getServiceImg();
                }
                updateSubscribeMenu();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtil.showToast(e.getMessage());
            }
        });
    }

    private void onSubscribeBtnClick() {
        if (UserTools.isLogin()) {
            // Subscribing also needs the image from the last status reply; with status 0 but no
            // image, or with any status other than 0 or 1, a click does nothing.
            if (serviceStatus == 0 && serviceImg != null) {
                mSubscribeController.subscribeApplication(serviceId, serviceImg, new SubscribeController.SubscribeCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        queryServiceStatus();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }
                });

            } else if (1 == serviceStatus) {
                mSubscribeController.unsubscribeApplication(serviceId, new SubscribeController.SubscribeCallback() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        queryServiceStatus();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }
        } else {
            ToastUtil.showToast("未登录，请登录后再尝试！");
        }
    }

    private void updateSubscribeMenu() {
        // Values other than 0 and 1, including -1 before any reply, leave the bar as it is instead
        // of hiding an already shown button.
        boolean isShow = (serviceStatus == 0 || serviceStatus == 1);
        boolean isSubscribed = (serviceStatus == 1);
        if (isShow) {
            universalNavigationBar.showSubscribeBtn(isSubscribed, subscribeClickListener);
        }
    }


}
