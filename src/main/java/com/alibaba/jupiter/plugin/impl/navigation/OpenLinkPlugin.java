package com.alibaba.jupiter.plugin.impl.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 该方式功能为：打开链接，网页链接用h5打开，其余交给路由或目标应用
 */

public class OpenLinkPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject args, final IJSCallback callback) {
        final String url = args.getString("url");
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(2, "参数错误");
        } else {
            // The match is a substring test anywhere in the url, not a prefix test, so the full
            // uri is then checked again by validateOpenAppSchemaUri.
            if (url.contains("schema://openApp")) {
                openSchemaLink(mContext, Uri.parse(url), callback);
                // The return is needed because openSchemaLink reports its own success or failure,
                // and falling through would call onSuccess a second time.
                return;
            }else if (checkUrl(url) && !endWithFiles(url)) {//链接跳转
                IJupiterService jupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
                if (jupiterService != null) {
                    jupiterService.startUrl(mContext, url, null);
                } else {
                    callback.onFailure("服务调用异常");
                    return;
                }
            } else {//原生业务
                IRouterService iRouterService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
                if (iRouterService != null) {
                    iRouterService.goToUri(mContext, url);
                } else {
                    callback.onFailure("服务调用异常");
                    return;
                }
            }
            callback.onSuccess();
        }
    }

    /**
     * Reads the package name from the "Android" query value, asks PackageManager for that
     * package's launch intent, and copies "param" and "userType" onto it as string extras.
     */
    private void openSchemaLink(Context context, Uri uri, IJSCallback callback) {
        // 参数检查
        if (!validateOpenAppSchemaUri(uri)) {
            callback.onFailure(2, "参数错误: uri 格式不对");
            return;
        }
        // 查找 包名
        String packageName = uri.getQueryParameter("Android");

        // 查找 PackageManager
        PackageManager manager = context.getPackageManager();

        // 获取 启动意图
        Intent intent = manager.getLaunchIntentForPackage(packageName);

        // getLaunchIntentForPackage returns null when the package has no launchable activity, for
        // example when it is not installed; this gives the same message as a malformed uri.
        if (intent == null) {
            callback.onFailure(2, "参数错误: uri 格式不对");
            return;
        }

        // 写入 参数，传递给 需要open的应用
        intent.putExtra("param", uri.getQueryParameter("param"))
                .putExtra("userType", uri.getQueryParameter("userType"));

        context.startActivity(intent);
        callback.onSuccess();
    }

    private boolean validateOpenAppSchemaUri(Uri uri) {
        if (TextUtils.isEmpty(uri.getQueryParameter("Android"))) {
            return false;
        }
        if("schema".equals(uri.getScheme()) && "openApp".equals(uri.getAuthority()) && !TextUtils.isEmpty(uri.getQueryParameter("Android"))) {
            return true;
        }

        if (!TextUtils.isEmpty(uri.getQueryParameter("param"))) {
            return true;
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("userType"))) {
            return true;
        }
        return false;
    }

    /**
     * The suffix test is case-sensitive, has no dot and ignores query strings, so "a.PDF" and
     * "a.pdf?v=1" do not match, while a path ending in "zip" with no dot does.
     */
    private boolean endWithFiles(String url) {
        return url.endsWith("pdf")
                || url.endsWith("doc")
                || url.endsWith("docx")
                || url.endsWith("xlsx")
                || url.endsWith("xls")
                || url.endsWith("rar")
                || url.endsWith("zip");
    }

    private boolean checkUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;

        // ws and wss are rewritten to http and https only for this test, so socket urls count as
        // valid; the caller still passes on the original string.
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }

        return URLUtil.isValidUrl(url);
    }
}
