/*
 * Connects the license-center screens to two kinds of work: backend list queries and card
 * rendering through a web-view JavaScript engine. Queries are built as API objects and go through
 * request, which unwraps the success/data envelope of the response and emits the data as JSON on
 * the main thread, with an empty object as the fallback. Card building looks up a template entry
 * by id in a bundled asset config and starts a JavaScript engine from a bundle URL. Then, on a
 * background thread, it downloads the template text and hands it, with the card data, to the
 * script's parser function, and the parsed result comes back through IParseCallback. The only
 * state kept is the context and the HTTP service, and each build call creates its own engine.
 */
package com.alibaba.gov.android.licensecenter.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.tesseract.container.engine.js.UltronWebViewJsEngine;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.licensecenter.api.LicenseCenterCommonListAPI;
import com.alibaba.gov.android.licensecenter.api.LicenseCenterRelationListAPI;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class LicenseCenterController {

    /**
     * Log tag for failures in loadAssertJsonFile; the other methods log through GLog without a
     * tag.
     */
    private static final String TAG = "SearchPBKController";
    private final String SEARCH_PBK_HISTORY_KEY = "search_pbk_history_key_history";
    /**
     * Kept only so initJsEngine can construct UltronWebViewJsEngine instances.
     */
    private final Context mContext;
    /**
     * Resolved once in the constructor and shared by every call to request.
     */
    private final IZWHttpService zwHttpService;

    /**
     * The service lookup happens here once, so the registry must already hold an IZWHttpService
     * entry when the controller is created.
     */
    public LicenseCenterController(Context context) {
        mContext = context;
        // The registry is queried by the interface's fully qualified name, and the cast throws
        // ClassCastException at construction if the stored object is of another type.
        zwHttpService = ((IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName()));
    }

    /**
     * tag, type and cityCode are passed unchanged to the API object, and the emitted JSON follows
     * the rules of request: an empty JSONObject means the backend gave no usable data.
     */
    public Observable<JSON> relationList(int tag, int type, String cityCode) {
        return request(new LicenseCenterRelationListAPI(tag, type, cityCode));
    }

    /**
     * Uses the same request pipeline, so a backend failure reaches the caller as an empty
     * JSONObject rather than as an error.
     */
    public Observable<JSON> getLicenseList(String type) {
        return request(new LicenseCenterCommonListAPI(type));
    }

    /**
     * Reads a JSON file from the app's assets and parses it as one object. Lines are joined
     * without separators, so the file must not rely on line breaks inside string values. Returns
     * null when the file is empty, missing, unreadable or fails to parse, because every exception
     * is caught and only logged.
     */
    private static JSONObject loadAssertJsonFile(String fileName) {
        JSONObject jsonObject = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // try-with-resources closes the reader and the asset stream even if readLine throws;
            // the application comes from ApplicationAgent rather than mContext because this method
            // is static.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(ApplicationAgent.getApplication().getAssets().open(fileName)))) {
                String line;
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
            String content = stringBuilder.toString();
            // An empty file yields null without a parse attempt.
            if (!TextUtils.isEmpty(content)) {
                jsonObject = JSONObject.parseObject(content);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Runs an API call and reduces its response to the data payload, expecting the result to be a
     * JSON string with a success flag and a data field. For
     * {"success":true,"data":{"cardDatas":[]}} the object under data is emitted. For
     * {"success":true,"data":5} data is neither an object nor an array, so an empty JSONObject is
     * emitted. A missing data field throws inside the try, is logged, and also ends in an empty
     * JSONObject. Problems in this parsing step therefore never reach the subscriber's onError;
     * only failures from execute itself do.
     */
    public Observable<JSON> request(ZWBaseApi api) {
        // The subscription starts on a new thread and results are observed on the Android main
        // thread, so subscribers may touch views directly.
        return zwHttpService.execute(api).flatMap(zwResponse -> {
            JSON result = null;
            try {
                if (zwResponse != null && zwResponse.getResult() != null) {
                    // The result is cast to String, and any other type raises ClassCastException,
                    // which the catch below turns into an empty result.
                    final JSONObject json = JSONObject.parseObject((String) zwResponse.getResult());
                    // Only a success value of true moves on to reading data; otherwise the
                    // server's errorMsg is shown as a toast.
                    if (json != null && json.getBoolean("success")) {
                        final Object data = json.get("data");
                        if (data != null) {
                            if (data instanceof JSON) {
                                result = (JSON) data;
                            }
                        } else {
                            // Thrown only to reach the catch block below, which logs the message;
                            // the value emitted is still an empty JSONObject.
                            throw new Exception("获取数据失败！");
                        }
                    } else {
                        // flatMap runs upstream of observeOn, so this toast is issued from the
                        // thread that delivers the response, not from the main-thread stage.
                        ToastUtil.showToast(json.getString("errorMsg"));
                    }
                }
            } catch (Exception e) {
                GLog.e(e.getMessage());
                e.printStackTrace();
            }
            // The substitution keeps exactly one non-null value per response flowing downstream,
            // so subscribers need no null check.
            return Observable.just(result == null ? new JSONObject() : result);
        }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the first entry in the config's templates array whose templateId equals the
     * argument, or null when none matches. The asset file is read and parsed again on every call.
     * Because equals is called on the argument, entries without a templateId never match.
     */
    private JSONObject getTemplateById(String templateId) {
        final JSONObject config = loadAssertJsonFile("license_center_config.json");
        final JSONArray templates = config.getJSONArray("templates");
        for (int i = 0; i < templates.size(); i++) {
            JSONObject template = templates.getJSONObject(i);
            if (templateId.equals(template.getString("templateId"))) {
                return template;
            }
        }
        // A null here makes both build methods return without starting a parse or calling the
        // callback.
        return null;
    }

    /**
     * The whole body runs on a fresh Thread because getLinkString does blocking network I/O. The
     * template is downloaded from the entry's templateUrl and parsed. If that fails, the method
     * logs and returns without invoking the callback.
     */
    private void parse(UltronWebViewJsEngine engine, JSONObject template, JSONObject data, IParseCallback callback) {
        new Thread(() -> {
            JSONObject templateJson = null;
            try {
                // If templateUrl is absent, getString returns null, and building the URL from it
                // throws inside getLinkString, which catches the exception and returns an empty
                // string.
                templateJson = JSON.parseObject(getLinkString(template.getString("templateUrl")));
            } catch (Exception e) {
                GLog.e(e.getMessage());
            }
            // Covers a thrown download or parse error as well as a null parse result; in either
            // case no callback method is called.
            if (templateJson == null) {
                GLog.e("LicenseCenterController -> 模板获取失败");
                return;
            }
            // The script's parser receives exactly two string arguments, template first and card
            // data second, so the order of these adds matters.
            List params = new ArrayList<>();
            params.add(templateJson.toJSONString());
            params.add(data.toJSONString());
            // The engine replies asynchronously, and ret is expected to hold the parsed card JSON
            // as a string.
            engine.callJSMethod("parser", params, ret -> {
                // A null reply is only logged, so the callback receives neither onSuccess nor
                // onError in this case.
                if (ret == null) {
                    GLog.e("LicenseCenterController -> 数据解析无数据");
                    return;
                }
                try {
                    // A reply that is not a String, or is not valid JSON, is reported through
                    // onError with the exception message.
                    callback.onSuccess(JSONObject.parseObject((String) ret));
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                }
            });
        }).start();
    }

    /**
     * Creates a separate engine for each build call and loads the script bundle from bundleUrl;
     * engines are never cached or reused between calls.
     */
    private UltronWebViewJsEngine initJsEngine(String bundleUrl) {
        UltronWebViewJsEngine engine = new UltronWebViewJsEngine(mContext);
        engine.initJSEngine(bundleUrl);
        return engine;
    }

    /**
     * Renders the user's own license cards by looking up the my-cards template and passing engine,
     * template and data to parse. The engine is created before the lookup, so it is built even
     * when the template is missing; the method then returns silently and the callback is never
     * called. Results arrive later through the callback, not on return.
     */
    public void buildMyLicense(String bundleUrl, JSONObject data, IParseCallback callback) {
        UltronWebViewJsEngine engine = initJsEngine(bundleUrl);
        JSONObject template = getTemplateById("template.zwfw.license.my.cards");
        if (template == null) return;
        parse(engine, template, data, callback);
    }

    /**
     * Same flow as buildMyLicense; the only difference is the template id looked up in the asset
     * config.
     */
    public void buildAuthMeLicense(String bundleUrl, JSONObject data, IParseCallback callback) {
        UltronWebViewJsEngine engine = initJsEngine(bundleUrl);
        JSONObject template = getTemplateById("template.zwfw.license.auth.cards");
        if (template == null) return;
        parse(engine, template, data, callback);
    }

    /**
     * 读取远程链接的文本内容，失败时返回已读取的部分
     */
    private String getLinkString(String url) {
        // Lines are concatenated without separators and decoded with the platform default charset,
        // because the InputStreamReader is created without one.
        StringBuffer sb = new StringBuffer();
        try {
            URL link = new URL(url);
            URLConnection connection = link.openConnection();
            // Closing the reader also closes the connection's input stream, whether reading
            // finishes or fails.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine);
                }
            }
        } catch (Exception e) {
            // Every failure, from a malformed URL to a dropped connection, is swallowed here, so
            // the caller sees only a shorter or empty string.
            e.printStackTrace();
            GLog.e("get remote link text function is error! ");
        }
        return sb.toString();
    }

    /**
     * Result channel for parse: onSuccess receives the object parsed from the script's reply, and
     * onError receives the message of the exception thrown while parsing that reply.
     */
    public interface IParseCallback {
        void onSuccess(JSONObject data);

        void onError(String msg);
    }


    /**
     * Sample response in the envelope shape request expects, with success true and data holding a
     * cardDatas array plus tagEnums. Fields such as configJson and extendInfo carry nested JSON
     * encoded as strings, so reading them takes a second parse after the outer one.
     */
    public static final String mockData = "{\"success\":true,\"data\":{\"cardDatas\":[" +
        "{\"cardCode\":\"753004496807788544\",\"cardName\":\"身份证件\",\"icon\":\"http://assets.example/license/zlb/manager/1599637991320_%E7%99%BD%E8%89%B2.png\",\"bigIcon\":\"http://assets.example/license/zlb/manager/1599637996110_%E9%9D%9E%E7%99%BD%E8%89%B2.png\",\"entUrl\":\"http://staging.example/portal/page/athena-view.html?_title_=%E6%B5%8B%E8%AF%95%E8%BA%AB%E4%BB%BD%E8%AF%81%E5%8D%A1%E8%AF%81&sceneCode=NET_ID_CARD&_tesseract_=true&redirect=1\",\"cardUrl\":\"http://staging.example/portal/page/athena-view.html?_title_=%E6%B5%8B%E8%AF%95%E8%BA%AB%E4%BB%BD%E8%AF%81%E5%8D%A1%E8%AF%81&sceneCode=NET_ID_CARD&_tesseract_=true&redirect=1\",\"status\":0,\"bgColor\":\"#ad1616\",\"bgPicture\":\"http://assets.example/license/zlb/manager/1599638004138_%E5%B0%8F%E8%83%8C%E6%99%AF%E5%9B%BE.png\",\"bgBigPicture\":\"http://assets.example/license/zlb/manager/1599638000484_%E5%A4%A7%E8%83%8C%E6%99%AF%E5%9B%BE.png\",\"ownerCityCode\":\"330000\",\"relation\":0,\"channel\":\"a\",\"sign\":\"netDatou\",\"aliSign\":\"netDatou\",\"describes\":\"身份证\",\"userOwn\":0,\"cardMode\":2,\"applyType\":2,\"detailType\":2,\"bindAuth\":0,\"checkAuth\":0,\"bindNum\":1,\"userType\":\"1\",\"bindNumStatus\":0,\"needLogin\":1,\"authLevel\":2,\"isConfig\":1," +
        "\"configJson\":\"{\\\"authCard\\\":{},\\\"authCards\\\":[],\\\"cardDetail\\\":{},\\\"cardDetails\\\":[],\\\"cardHome\\\":{},\\\"cardHomeBgColor\\\":\\\"#ad1616\\\",\\\"cardHomes\\\":[],\\\"isQrCode\\\":0}\",\"portalEnv\":\"daily\",\"cardDatas\":[]}," +
        "{\"cardCode\":\"759828067722985472\",\"cardName\":\"测试卡证误删\",\"icon\":\"http://assets.example/license/zlb/manager/1601198566954_542AA62C-6048-4F2E-B9FE-C2F477880D53.png\",\"bigIcon\":\"http://assets.example/license/zlb/manager/1601198570545_542AA62C-6048-4F2E-B9FE-C2F477880D53.png\",\"status\":0,\"comment\":\"21412421\",\"bgColor\":\"#cc3636\",\"bgPicture\":\"http://assets.example/license/zlb/manager/1601198673224_542AA62C-6048-4F2E-B9FE-C2F477880D53.png\",\"bgBigPicture\":\"http://assets.example/license/zlb/manager/1601198669597_542AA62C-6048-4F2E-B9FE-C2F477880D53.png\",\"ownerCityCode\":\"330000\",\"relation\":0,\"channel\":\"b,a\",\"department\":\"的阿峰挨罚\",\"sign\":\"123124\",\"aliSign\":\"123124\",\"describes\":\"的安德阿达尔\",\"userOwn\":0,\"cardMode\":2,\"thirdId\":\"1000258\",\"bindAuth\":1,\"checkAuth\":0,\"bindNum\":23,\"userType\":\"1\",\"bindNumStatus\":0,\"needLogin\":1,\"authLevel\":3,\"isConfig\":1," +
        "\"configJson\":\"{\\\"authCard\\\":{},\\\"authCards\\\":[],\\\"cardDetail\\\":{},\\\"cardDetails\\\":[{\\\"key\\\":\\\"23123\\\",\\\"name\\\":\\\"123123\\\",\\\"paramName\\\":\\\"mainField\\\"},{\\\"key\\\":\\\"123123\\\",\\\"name\\\":\\\"2323\\\",\\\"paramName\\\":\\\"minorField\\\"}],\\\"cardHome\\\":{\\\"mainField\\\":{\\\"$ref\\\":\\\"$.cardDetails[0]\\\"},\\\"minorField\\\":{\\\"$ref\\\":\\\"$.cardDetails[1]\\\"}},\\\"cardHomeBgColor\\\":\\\"#cc3636\\\",\\\"cardHomes\\\":[],\\\"footer\\\":\\\"23214124\\\",\\\"isFile\\\":0,\\\"isQrCode\\\":1,\\\"qrCodeDefaultKey\\\":\\\"123123\\\",\\\"qrCodeType\\\":\\\"d\\\",\\\"qrCodeTypes\\\":[\\\"d\\\"]}\",\"portalEnv\":\"daily\",\"cardDatas\":[]}," +
        "{\"cardCode\":\"760088297723658240\",\"cardName\":\"张三测试\",\"icon\":\"http://assets.example/license/zlb/manager/1601260676961_1594029497455_%E8%8D%AF%E5%93%81%E7%94%9F%E4%BA%A7%E8%AE%B8%E5%8F%AF%402x.png\",\"bigIcon\":\"http://assets.example/license/zlb/manager/1601260679852_1594029497455_%E8%8D%AF%E5%93%81%E7%94%9F%E4%BA%A7%E8%AE%B8%E5%8F%AF%402x.png\",\"status\":0,\"bgColor\":\"#0593f1\",\"bgPicture\":\"http://assets.example/license/zlb/manager/1601260721432_1594029512733_%E5%B0%8F%E5%8D%A1_%E8%93%9D%E8%89%B2%402x.png\",\"bgBigPicture\":\"http://assets.example/license/zlb/manager/1601260712608_1594029508982_%E5%A4%A7%E5%8D%A1_%E8%93%9D%E8%89%B2%402x.png\",\"ownerCityCode\":\"330000\",\"relation\":0,\"channel\":\"a,b\",\"sign\":\"123123123123\",\"aliSign\":\"123123123123\",\"describes\":\"卡证描述\"," +
        "\"extendInfo\":\"{\\\"isCardHomeAuth\\\":1,\\\"isThirdService\\\":1,\\\"tags\\\":[\\\"2\\\"],\\\"thirdServiceIds\\\":[\\\"2\\\",\\\"3\\\",\\\"2\\\"]}\",\"userOwn\":0,\"cardMode\":0,\"thirdId\":\"1000258\",\"bindAuth\":1,\"checkAuth\":1,\"bindNum\":1,\"userType\":\"1\",\"bindNumStatus\":0,\"needLogin\":0,\"authLevel\":2,\"isConfig\":1," +
        "\"configJson\":\"{\\\"authCard\\\":{},\\\"authCards\\\":[],\\\"cardDetail\\\":{},\\\"cardDetails\\\":[{\\\"key\\\":\\\"name\\\",\\\"name\\\":\\\"姓名\\\",\\\"order\\\":8,\\\"paramName\\\":\\\"mainField\\\"}],\\\"cardHome\\\":{\\\"mainField\\\":{\\\"key\\\":\\\"name\\\",\\\"name\\\":\\\"姓名\\\",\\\"order\\\":8,\\\"paramName\\\":\\\"mainField\\\"}},\\\"cardHomeBgColor\\\":\\\"#0593f1\\\",\\\"cardHomes\\\":[],\\\"isFileDown\\\":0,\\\"isQrCode\\\":0,\\\"qrCodeType\\\":\\\"d,b\\\",\\\"qrCodeTypes\\\":[\\\"d\\\",\\\"b\\\"]}\",\"portalEnv\":\"daily\",\"tags\":[\"长三角标准\"],\"cardDatas\":[],\"thirdServices\":[{\"name\":\"诊疗挂号\",\"value\":\"http://clinic.example/ \"}]}," +
        "{\"cardCode\":\"760231508114931712\",\"cardName\":\"张三测试2\",\"icon\":\"http://assets.example/license/zlb/manager/1601294873196_1594029497455_%E8%8D%AF%E5%93%81%E7%94%9F%E4%BA%A7%E8%AE%B8%E5%8F%AF%402x.png\",\"bigIcon\":\"http://assets.example/license/zlb/manager/1601294875783_1594029497455_%E8%8D%AF%E5%93%81%E7%94%9F%E4%BA%A7%E8%AE%B8%E5%8F%AF%402x.png\",\"status\":0,\"comment\":\"2\",\"bgColor\":\"#000000\",\"bgPicture\":\"http://assets.example/license/zlb/manager/1601294884615_1594029512733_%E5%B0%8F%E5%8D%A1_%E8%93%9D%E8%89%B2%402x.png\",\"bgBigPicture\":\"http://assets.example/license/zlb/manager/1601294882165_1594029508982_%E5%A4%A7%E5%8D%A1_%E8%93%9D%E8%89%B2%402x.png\",\"ownerCityCode\":\"330000\",\"relation\":0,\"channel\":\"a,b,c\",\"sign\":\"2222222222\",\"aliSign\":\"2222222222\",\"describes\":\"卡证描述\"," +
        "\"extendInfo\":\"{\\\"isCardHomeAuth\\\":1,\\\"isThirdService\\\":0,\\\"recommendPicture\\\":\\\"http://assets.example/license/zlb/manager/1601294878410_1594029497455_%E8%8D%AF%E5%93%81%E7%94%9F%E4%BA%A7%E8%AE%B8%E5%8F%AF%402x.png\\\",\\\"tags\\\":[\\\"1\\\",\\\"2\\\"],\\\"thirdServiceIds\\\":[]}\",\"userOwn\":0,\"cardMode\":2,\"thirdId\":\"1000139\",\"bindAuth\":1,\"checkAuth\":1,\"bindNum\":2,\"userType\":\"1\",\"bindNumStatus\":0,\"needLogin\":0,\"authLevel\":2,\"isConfig\":1," +
        "\"configJson\":\"{\\\"authCard\\\":{},\\\"authCards\\\":[],\\\"cardDetail\\\":{},\\\"cardDetails\\\":[{\\\"key\\\":\\\"userName\\\",\\\"name\\\":\\\"姓名\\\",\\\"order\\\":4,\\\"paramName\\\":\\\"mainField\\\"}],\\\"cardHome\\\":{\\\"mainField\\\":{\\\"key\\\":\\\"userName\\\",\\\"name\\\":\\\"姓名\\\",\\\"order\\\":4,\\\"paramName\\\":\\\"mainField\\\"}},\\\"cardHomeBgColor\\\":\\\"#000000\\\",\\\"cardHomes\\\":[],\\\"certificateNumberDesc\\\":\\\"1.2222\\\",\\\"certificateNumberKey\\\":\\\"3333\\\",\\\"footer\\\":\\\"2\\\",\\\"isQrCode\\\":1,\\\"qrCodeDefaultDesc\\\":\\\"1.111\\\",\\\"qrCodeDefaultKey\\\":\\\"2222\\\",\\\"qrCodeSceneDesc\\\":\\\"张三测试码的使用场景\\\",\\\"qrCodeType\\\":\\\"d,b\\\",\\\"qrCodeTypes\\\":[\\\"d\\\",\\\"b\\\"]}\",\"portalEnv\":\"daily\",\"tags\":[\"国家标准\",\"长三角标准\"],\"cardDatas\":[],\"thirdServices\":[],\"sceneDesc\":\"张三测试码的使用场景\"}," +
        "{\"cardCode\":\"336901625593466880\",\"cardName\":\"电子居住登记凭证\",\"icon\":\"http://media.example/media/ht/oss/PORTAL/20190719155657_201.png\",\"bigIcon\":\"http://media.example/media/ht/oss/PORTAL/20190719155703_86.png\",\"entUrl\":\"http://staging.example/app_api/user/auth?redirect=http://staging.example/m/portal/apps/commonCard/index%3F3FuserOwn%3D1%26sign%3DfloatPopulatCer&version=54\",\"cardUrl\":\"http://staging.example/app_api/user/auth?redirect=http://staging.example/m/portal/apps/commonCard/index%3FuserOwn%3D0%26sign%3DfloatPopulatCer%26type%3D0&version=54\",\"status\":0,\"bgColor\":\"#329060\",\"bgPicture\":\"http://media.example/media/ht/oss/PORTAL/20190921000938_364.png\",\"bgBigPicture\":\"http://media.example/media/ht/oss/PORTAL/20190921000942_124.png\",\"ownerCityCode\":\"339900\",\"relation\":0,\"channel\":\"a,b\",\"department\":\"浙江省公安厅\",\"sign\":\"floatPopulatCer\",\"aliSign\":\"floatPopulatCer\",\"describes\":\"测试测试\"," +
        "\"extendInfo\":\"{\\\"isCardHomeAuth\\\":0,\\\"isThirdService\\\":1,\\\"tags\\\":[\\\"2\\\"],\\\"thirdServiceIds\\\":[\\\"2\\\"]}\",\"userOwn\":0,\"cardMode\":1,\"thirdId\":\"1000139\",\"applyType\":2,\"detailType\":2,\"bindAuth\":0,\"checkAuth\":0,\"bindNum\":3,\"userType\":\"1\",\"bindNumStatus\":0,\"needLogin\":1,\"authLevel\":3,\"isConfig\":1," +
        "\"configJson\":\"{\\\"aliSign\\\":\\\"floatPopulatCer\\\",\\\"authCard\\\":{},\\\"authCards\\\":[],\\\"cardDetail\\\":{\\\"parameter4\\\":{\\\"key\\\":\\\"agencyDate\\\",\\\"name\\\":\\\"登记日期\\\",\\\"paramName\\\":\\\"parameter4\\\"},\\\"parameter3\\\":{\\\"key\\\":\\\"address\\\",\\\"name\\\":\\\"居住地址\\\",\\\"paramName\\\":\\\"parameter3\\\"},\\\"parameter2\\\":{\\\"key\\\":\\\"userId\\\",\\\"name\\\":\\\"身份证\\\",\\\"paramName\\\":\\\"parameter2\\\"},\\\"parameter1\\\":{\\\"key\\\":\\\"userName\\\",\\\"name\\\":\\\"姓名\\\",\\\"paramName\\\":\\\"parameter1\\\"}}," +
        "\\\"cardDetails\\\":[{\\\"key\\\":\\\"userName\\\",\\\"name\\\":\\\"姓名\\\",\\\"order\\\":1,\\\"paramName\\\":\\\"mainField\\\"},{\\\"key\\\":\\\"licenseNum\\\",\\\"name\\\":\\\"居住证号\\\",\\\"order\\\":2,\\\"paramName\\\":\\\"minorField\\\"},{\\\"key\\\":\\\"agencyDate\\\",\\\"name\\\":\\\"登记日期\\\",\\\"order\\\":3,\\\"paramName\\\":\\\"parameter3\\\"},{\\\"key\\\":\\\"address\\\",\\\"name\\\":\\\"居住地址\\\",\\\"order\\\":4,\\\"paramName\\\":\\\"parameter1\\\"}]," +
        "\\\"cardHome\\\":{\\\"mainField\\\":{\\\"key\\\":\\\"userName\\\",\\\"name\\\":\\\"姓名\\\",\\\"order\\\":1,\\\"paramName\\\":\\\"mainField\\\"},\\\"minorField\\\":{\\\"key\\\":\\\"licenseNum\\\",\\\"name\\\":\\\"居住证号\\\",\\\"order\\\":2,\\\"paramName\\\":\\\"minorField\\\"},\\\"parameter3\\\":{\\\"key\\\":\\\"agencyDate\\\",\\\"name\\\":\\\"登记日期\\\",\\\"order\\\":3,\\\"paramName\\\":\\\"parameter3\\\"},\\\"parameter1\\\":{\\\"key\\\":\\\"address\\\",\\\"name\\\":\\\"居住地址\\\",\\\"order\\\":4,\\\"paramName\\\":\\\"parameter1\\\"}},\\\"cardHomeBgColor\\\":\\\"#329060\\\"," +
        "\\\"cardHomes\\\":[{\\\"key\\\":\\\"agencyDate\\\",\\\"name\\\":\\\"登记日期\\\",\\\"paramName\\\":\\\"parameter4\\\"},{\\\"key\\\":\\\"address\\\",\\\"name\\\":\\\"居住地址\\\",\\\"paramName\\\":\\\"parameter3\\\"},{\\\"key\\\":\\\"userId\\\",\\\"name\\\":\\\"身份证\\\",\\\"paramName\\\":\\\"parameter2\\\"},{\\\"key\\\":\\\"userName\\\",\\\"name\\\":\\\"姓名\\\",\\\"paramName\\\":\\\"parameter1\\\"}],\\\"exportToPocket\\\":0,\\\"footer\\\":\\\"本证信息由浙江省公安厅提供，仅供参考，+++李四测试0519\\\",\\\"isCardDetail\\\":1,\\\"isQrCode\\\":0,\\\"qrCodeType\\\":\\\"d\\\",\\\"qrCodeTypes\\\":[\\\"d\\\"]}\"," +
        "\"sort\":0,\"portalEnv\":\"daily\",\"tags\":[\"长三角标准\"],\"cardDatas\":[],\"thirdServices\":[{\"name\":\"诊疗挂号\",\"value\":\"http://clinic.example/ \"}]}]," +
        "\"tagEnums\":[{\"code\":\"0\",\"name\":\"全部\",\"check\":true},{\"code\":\"1\",\"name\":\"国家标准\",\"check\":false},{\"code\":\"2\",\"name\":\"长三角标准\",\"check\":false}]},\"traceId\":\"c0a800b716017949707704838d7930\",\"env\":\"dev\"}";

}
