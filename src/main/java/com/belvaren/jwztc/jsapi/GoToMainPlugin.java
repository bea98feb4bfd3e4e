package com.belvaren.jwztc.jsapi;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * Description : 返回主页
 * 注意 此处 如果需要调用服务的时候 直接使用类名(此处为IMainTabService.class.getName())
 */
public class GoToMainPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject jsonObject, IJSCallback ijsCallback) {
        // The service is looked up by the interface's full class name. A different key returns
        // null.
        IMainTabService tabService = ServiceManager.getInstance().getService(IMainTabService.class.getName());
        if(tabService != null){
            tabService.openMainPage();
        }
        // Success is reported even when the service is missing and no navigation happened.
        ijsCallback.onSuccess();
    }
}
