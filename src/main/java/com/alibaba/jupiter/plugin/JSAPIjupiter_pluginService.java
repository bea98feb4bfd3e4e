/*
 * Declares which JavaScript API names this module provides and the handler class behind each name.
 * getJSAPIConfig builds a new list of 34 JSAPIConfig entries, each pairing an api name with the
 * fully qualified name of its plugin implementation. JupiterPluginModule finds this class through
 * application meta-data, instantiates it reflectively, and registers the entries in list order by
 * loading each class name with Class.forName.
 */
package com.alibaba.jupiter.plugin;

import com.alibaba.gov.android.api.jupiter.plugin.IJSAPIConfigService;
import com.alibaba.gov.android.api.jupiter.plugin.bean.JSAPIConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Must keep a public no-argument constructor, because the module creates it with
 * Class.newInstance() rather than a direct call.
 */
public class JSAPIjupiter_pluginService implements IJSAPIConfigService {

    @Override
    public List<JSAPIConfig> getJSAPIConfig() {

        // Entries are grouped by the handler's sub-package (ui, biz, device, cache, navigation,
        // user and so on), though not strictly: toast, the first entry, lives in the ui package.
        List<JSAPIConfig> list = new ArrayList<>();

        // Implementation classes are named by strings, so a renamed or moved plugin class still
        // compiles but makes Class.forName throw while the module loads, and because the loader
        // catches outside its loop, every entry after it goes unregistered too.
        JSAPIConfig data1 = new JSAPIConfig.Builder()
                .setApiName("toast")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.ToastPlugin")
                .build();
        list.add(data1);
        // chooseImage is handled by ChooseImagePlugin and is also reachable through the alias
        // device.notification.chooseImage registered by JupiterPluginModule.
        JSAPIConfig data2 = new JSAPIConfig.Builder()
                .setApiName("chooseImage")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.ChooseImagePlugin")
                .build();
        list.add(data2);
        JSAPIConfig data3 = new JSAPIConfig.Builder()
                .setApiName("egop")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.EGopPlugin")
                .build();
        list.add(data3);
        // setClipboardData sits in the device package even though it is listed among the biz
        // entries.
        JSAPIConfig data4 = new JSAPIConfig.Builder()
                .setApiName("setClipboardData")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.ClipboardPlugin")
                .build();
        list.add(data4);
        // saveImage likewise has the alias device.notification.saveImage.
        JSAPIConfig data5 = new JSAPIConfig.Builder()
                .setApiName("saveImage")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.SaveImagePlugin")
                .build();
        list.add(data5);
        JSAPIConfig data6 = new JSAPIConfig.Builder()
                .setApiName("monitorTrace")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.MonitorTracePlugin")
                .build();
        list.add(data6);
        JSAPIConfig data7 = new JSAPIConfig.Builder()
                .setApiName("pay")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.PayPlugin")
                .build();
        list.add(data7);
        JSAPIConfig data8 = new JSAPIConfig.Builder()
                .setApiName("scan")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.ScanPlugin")
                .build();
        list.add(data8);
        // The three local storage operations each get their own handler class in the cache package
        // rather than one class switching on the api name.
        JSAPIConfig data9 = new JSAPIConfig.Builder()
                .setApiName("setLocalStorage")
                .setImplClass("com.alibaba.jupiter.plugin.impl.cache.SetLocalStoragePlugin")
                .build();
        list.add(data9);
        JSAPIConfig data10 = new JSAPIConfig.Builder()
                .setApiName("getLocalStorage")
                .setImplClass("com.alibaba.jupiter.plugin.impl.cache.GetLocalStoragePlugin")
                .build();
        list.add(data10);
        JSAPIConfig data11 = new JSAPIConfig.Builder()
                .setApiName("removeLocalStorage")
                .setImplClass("com.alibaba.jupiter.plugin.impl.cache.RemoveLocalStoragePlugin")
                .build();
        list.add(data11);
        // From here to getNetworkType the handlers live in the device package, together with
        // setClipboardData listed earlier.
        JSAPIConfig data12 = new JSAPIConfig.Builder()
                .setApiName("getLocation")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.GetLocationPlugin")
                .build();
        list.add(data12);
        JSAPIConfig data13 = new JSAPIConfig.Builder()
                .setApiName("getUUID")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.GetUUIDPlugin")
                .build();
        list.add(data13);
        JSAPIConfig data14 = new JSAPIConfig.Builder()
                .setApiName("phoneCall")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.PhoneCallPlugin")
                .build();
        list.add(data14);
        JSAPIConfig data15 = new JSAPIConfig.Builder()
                .setApiName("sms")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.SmsPlugin")
                .build();
        list.add(data15);
        JSAPIConfig data16 = new JSAPIConfig.Builder()
                .setApiName("getNetworkType")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.GetNetworkTypePlugin")
                .build();
        list.add(data16);
        // setTitle and close are also registered under the aliases biz.navigation.setTitle and
        // biz.navigation.close, so pages may call either name.
        JSAPIConfig data17 = new JSAPIConfig.Builder()
                .setApiName("setMenu")
                .setImplClass("com.alibaba.jupiter.plugin.impl.navigation.SetMenuPlugin")
                .build();
        list.add(data17);
        JSAPIConfig data18 = new JSAPIConfig.Builder()
                .setApiName("setTitle")
                .setImplClass("com.alibaba.jupiter.plugin.impl.navigation.SetTitlePlugin")
                .build();
        list.add(data18);
        JSAPIConfig data19 = new JSAPIConfig.Builder()
                .setApiName("close")
                .setImplClass("com.alibaba.jupiter.plugin.impl.navigation.ClosePlugin")
                .build();
        list.add(data19);
        JSAPIConfig data20 = new JSAPIConfig.Builder()
                .setApiName("openLink")
                .setImplClass("com.alibaba.jupiter.plugin.impl.navigation.OpenLinkPlugin")
                .build();
        list.add(data20);
        // Among the ui entries, alert and share also have dotted aliases
        // (device.notification.alert, biz.util.share); the others are reachable only by these
        // plain names.
        JSAPIConfig data21 = new JSAPIConfig.Builder()
                .setApiName("actionSheet")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.ActionSheetPlugin")
                .build();
        list.add(data21);
        JSAPIConfig data22 = new JSAPIConfig.Builder()
                .setApiName("alert")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.AlertPlugin")
                .build();
        list.add(data22);
        JSAPIConfig data23 = new JSAPIConfig.Builder()
                .setApiName("confirm")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.ConfirmPlugin")
                .build();
        list.add(data23);
        JSAPIConfig data24 = new JSAPIConfig.Builder()
                .setApiName("directShare")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.DirectSharePlugin")
                .build();
        list.add(data24);
        JSAPIConfig data25 = new JSAPIConfig.Builder()
                .setApiName("hidePreloader")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.HidePreloaderPlugin")
                .build();
        list.add(data25);
        JSAPIConfig data26 = new JSAPIConfig.Builder()
                .setApiName("prompt")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.PromptPlugin")
                .build();
        list.add(data26);
        JSAPIConfig data27 = new JSAPIConfig.Builder()
                .setApiName("share")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.SharePlugin")
                .build();
        list.add(data27);
        JSAPIConfig data28 = new JSAPIConfig.Builder()
                .setApiName("showPreloader")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.ShowPreloaderPlugin")
                .build();
        list.add(data28);
        // getUserType is aliased as biz.user.getUserType; its handler sits in the user package
        // alongside the authentication plugins.
        JSAPIConfig data29 = new JSAPIConfig.Builder()
                .setApiName("getUserType")
                .setImplClass("com.alibaba.jupiter.plugin.impl.user.GetUserTypePlugin")
                .build();
        list.add(data29);
        // kexinAuthentication has its own handler class and no alias.
        JSAPIConfig data30 = new JSAPIConfig.Builder()
                .setApiName("kexinAuthentication")
                .setImplClass("com.alibaba.jupiter.plugin.impl.user.KexinAuthenticationPlugin")
                .build();
        list.add(data30);
        // zmAuthentication and realAuthentication both resolve to ZmAuthenticationPlugin, so two
        // api names share one class; the alias biz.user.realAuthentication, however, targets the
        // name zmAuthentication, not realAuthentication.
        JSAPIConfig data31 = new JSAPIConfig.Builder()
                .setApiName("zmAuthentication")
                .setImplClass("com.alibaba.jupiter.plugin.impl.user.ZmAuthenticationPlugin")
                .build();
        list.add(data31);
        JSAPIConfig data32 = new JSAPIConfig.Builder()
                .setApiName("realAuthentication")
                .setImplClass("com.alibaba.jupiter.plugin.impl.user.ZmAuthenticationPlugin")
                .build();
        list.add(data32);
        JSAPIConfig data33 = new JSAPIConfig.Builder()
                .setApiName("getAppConfig")
                .setImplClass("com.alibaba.jupiter.plugin.impl.privateuse.GetAppConfigPlugin")
                .build();
        list.add(data33);
        // The api name debuglog does not follow its class name JSLogPlugin, so search by class
        // name when tracing this entry.
        JSAPIConfig data34 = new JSAPIConfig.Builder()
                .setApiName("debuglog")
                .setImplClass("com.alibaba.jupiter.plugin.impl.other.JSLogPlugin")
                .build();
        list.add(data34);

        // Each call allocates a fresh list, so a caller can modify the result without affecting
        // later calls.
        return list;
    }
}
