/*
 * Connects the app to a remote debugging tool over a WebSocket. init opens the socket, registers
 * this object on the default EventBus and, the first time only, registers background and
 * foreground callbacks. The EventBus handlers turn JSAPI calls, native and H5 network traffic and
 * WebView console messages into JSON messages with "type" and "param" fields and send them.
 * Incoming socket text goes to every consumer that accepts it, and each consumer's result is sent
 * back. Each forwarding handler first checks the switch and an open socket, so events arriving
 * before init or after a disconnect are dropped.
 */
package com.alibaba.gov.android.debugtool;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;

import com.ali.zw.jupiter.message.JupiterState;
import com.ali.zw.mvp.jupiter.api.provider.bean.JupiterRequestData;
import com.ali.zw.mvp.jupiter.api.provider.bean.JupiterResponseData;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.gov.android.api.debug.IDebugToolService;
import com.alibaba.gov.android.api.jupiter.debug.JSAPIInput;
import com.alibaba.gov.android.api.jupiter.debug.JSAPIOutput;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.debugtool.consumer.H5SimulatorConsumer;
import com.alibaba.gov.android.debugtool.consumer.IDebugToolConsumer;
import com.alibaba.gov.android.debugtool.consumer.PingConsumer;
import com.alibaba.gov.android.debugtool.consumer.ShowCookieConsumer;
import com.alibaba.gov.android.foundation.env.EnvUtil;
import com.alibaba.gov.android.foundation.manager.ProcessLifecycleManager;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * A single instance also serves as the IDebugToolContext passed to consumers.
 */
public class DebugToolManager implements IDebugToolService, IDebugToolContext {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile DebugToolManager instance;
    private static final String TAG = DebugToolManager.class.getName();

    private ZWWebSocketClient mClient;
    /**
     * Keeps the lifecycle callbacks from being registered again when init is called repeatedly.
     */
    private boolean mLifecycleRegistered;

    //H5和后台端的网络交互
    int TYPE_H5_NETWORK = 0;
    //h5页面输出的日志
    int TYPE_JS_LOG = 1;
    //原生jsapi交互
    int TYPE_JSAPI_EXEC = 2;
    //调试平台下发的一些命令
    int TYPE_COMMAND = 3;
    //原生和后台端的网络交互
    int TYPE_NATIVE_NETWORK = 5;
    int TYPE_MONITOR = 6;

    /**
     * Updated from JupiterState "url" events and returned by getJupiterUrl.
     */
    private String mCurrentUrl;
    /**
     * onMessage tries these in insertion order, and more than one consumer may handle the same
     * message.
     */
    private List<IDebugToolConsumer> consumers =  new ArrayList<>();

    private DebugToolManager(){
        consumers.add(new ShowCookieConsumer());
        consumers.add(new PingConsumer());
        consumers.add(new H5SimulatorConsumer());
    }

    public static DebugToolManager getInstance(){
        if (instance == null){
            synchronized (DebugToolManager.class){
                if (instance == null){
                    instance = new DebugToolManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(String url) {
        // With the switch off, init neither connects nor registers anything.
        if (!isSwitchOn()) return;
        try {
            String wsUrl = "ws://" + url;
            Log.e("ZWWebSocketClient","uri");
            // Any previous socket is closed first, so a second init replaces the connection.
            close();
            mClient = new ZWWebSocketClient(URI.create(wsUrl));
            // Blocks the calling thread until the handshake finishes or fails; an interrupted wait
            // throws into the catch below.
            mClient.connectBlocking();

            // EventBus throws if a subscriber registers twice, and this check lets re-init avoid
            // that.
            ensureEventBusRegistered();

            if (mLifecycleRegistered) return;
            mLifecycleRegistered = true;

            ProcessLifecycleManager.getInstance().registerProcessLifecycle(new ProcessLifecycleManager.ProcessLifecycle() {
                @Override
                public void background() {
                    DebugToolManager.this.sendMessage("application:background");
                };

                @Override
                public void foreground() {
                    DebugToolManager.this.sendMessage("application:foreground");
                };
            });
        } catch (Exception e) {
            // Errors are only printed; the manager then behaves as unavailable until a later init
            // opens a socket.
            e.printStackTrace();
        }
    }

    /**
     * mClient is nulled in finally, so a failing close still leaves isSocketOpen false.
     */
    public void close(){
        try {
            if (mClient != null){
                mClient.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            mClient = null;
        }
    }

    /**
     * Debug builds are always on. Otherwise "debug_tool_switch_android" must be non-empty and must
     * not contain "none": for example "all" turns it on, while "none", an empty value or a missing
     * value turns it off. No config service also means off.
     */
    public boolean isSwitchOn(){
        if (EnvUtil.isDebug()) {
            return true;
        }
        IConfigService configService = (IConfigService) ServiceManager.getInstance().getService(IConfigService.class.getName());
        if (configService != null) {
            String config = configService.getConfig("debug_tool_switch_android");
            return !TextUtils.isEmpty(config) && !config.contains("none");
        }
        return false;
    }

    private boolean isAvailable(){
        // The switch is checked before the socket, so a config change can silence forwarding while
        // the socket stays open.
        return isSwitchOn() && isSocketOpen();
    }

    public boolean isSocketOpen(){
        return mClient != null && mClient.isOpen();
    }

    public void sendMessage(JSONObject body) {
        // With circular-reference detection off, fastjson writes repeated objects out in full
        // instead of as "$ref" markers.
        sendMessage(JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect));
    }

    public void sendMessage(String message){
        // A local copy, so a close() on another thread that nulls mClient cannot cause a null
        // dereference between the check and send.
        ZWWebSocketClient client = mClient;
        if (client != null){
            // Messages sent while the socket is not open are dropped silently, with no queueing.
            if (client.isOpen()){
                client.send(message);
            }
        }
    }

    @Override
    public void sendToDebugTool(int type, JSONObject param){
        if (!isAvailable()) return;

        // A null param sends nothing instead of a message with an empty payload.
        if (param == null) return;

        JSONObject body = new JSONObject();
        body.put("type", type);
        body.put("param", param);

        sendMessage(body);
    }

    @Subscribe
    public void onJSAPIInput(JSAPIInput event){
        if (!isAvailable()) return;

        JSONObject body = new JSONObject();

        JSONObject param = new JSONObject();
        // In JSAPI messages, subtype 0 marks a call going in, 1 a successful result and 2 a failed
        // one.
        param.put("subtype", 0);
        param.put("handlerName", event.apiName);
        param.put("requestDic", event.data);

        body.put("type", TYPE_JSAPI_EXEC);
        body.put("param", param);

        sendMessage(body);
    }

    @Subscribe
    public void onJSAPIResult(JSAPIOutput output){
        if (!isAvailable()) return;
        // Results without an API name are not forwarded.
        if (TextUtils.isEmpty(output.apiName)) return;

        JSONObject body = new JSONObject();
        JSONObject param = new JSONObject();

        // Any nonzero errorCode is reported as a failure (subtype 2); the payload fields are the
        // same in both branches.
        if (output.errorCode == 0){
            param.put("subtype", 1);
            param.put("handlerName", output.apiName);
            param.put("responseDic", output.data);
        }else {
            param.put("subtype", 2);
            param.put("handlerName", output.apiName);
            param.put("responseDic", output.data);
        }

        body.put("type", TYPE_JSAPI_EXEC);
        body.put("param", param);

        sendMessage(body);
    }

    @Subscribe
    public void onJupiterState(JupiterState event){
        // There is no availability check here, so the current URL is tracked even before a socket
        // is open.
        if ("url".equals(event.type)){
            mCurrentUrl = (String) event.value;
        }
    }

    @Subscribe
    public void onNetworkResponse(ZWResponse event){
        if (!isAvailable()) return;
        JSONObject body = new JSONObject();

        JSONObject param = new JSONObject();
        // See code2Type: for example 404 gives subtype 2, and a code of 0 gives 6.
        param.put("subtype", code2Type(event.getResponseCode()));
        param.put("code", event.getResponseCode());
        // String.valueOf turns null headers or body into the text "null" instead of failing.
        param.put("resHeaders", String.valueOf(event.getHeaders()));
        param.put("resBodyStr", String.valueOf(event.getResult()));

        // Without a request the same keys are still sent, each with the string "null", so every
        // native-network message has the same fields.
        if (event.getZWRequest() != null){
            ZWRequest request = event.getZWRequest();

            param.put("url", request.getUrl());
            param.put("fullUrl", request.getUrl());
            param.put("httpMethod", type2String(request.getRequestType()));
            param.put("reqHeaders", String.valueOf(request.getHeaders()));
            param.put("reqBodyStr", String.valueOf(request.getRequestBody()));
        }else {
            param.put("url", "null");
            param.put("fullUrl", "null");
            param.put("httpMethod", "null");
            param.put("reqHeaders", "null");
            param.put("reqBodyStr", "null");
        }

        body.put("type", TYPE_NATIVE_NETWORK);
        body.put("param", param);

        sendMessage(body);
    }

    @Subscribe
    public void onH5Request(JupiterRequestData event){
        if (!isAvailable()) return;
        JSONObject body = new JSONObject();

        JSONObject param = new JSONObject();
        // Request messages carry subtype 6 and empty response fields because no response exists
        // yet.
        param.put("subtype", 6);
        param.put("code", "");
        param.put("resHeaders", "");
        param.put("resBodyStr", "");
        param.put("url", event.getUrl());
        param.put("fullUrl", event.getUrl());
        param.put("httpMethod", event.getMethod());
        param.put("reqHeaders", String.valueOf(event.getHeaders()));
        param.put("reqBodyStr", "");

        body.put("type", TYPE_H5_NETWORK);
        body.put("param", param);

        sendMessage(body);
    }

    @Subscribe
    public void onH5Response(JupiterResponseData event) {
        if (!isAvailable()) return;
        JSONObject body = new JSONObject();

        JSONObject param = new JSONObject();
        param.put("subtype", code2Type(event.getStatus()));
        param.put("code", event.getStatus());
        // Headers are sent in both the V2 form and the older form, under separate keys.
        param.put("resHeaders", event.getHeadersV2());
        param.put("resHeaders_v1", event.getHeaders());
        param.put("resBodyStr", "");
        param.put("url", event.getUrl());
        param.put("fullUrl", event.getUrl());
        param.put("httpMethod", "");
        param.put("reqHeaders", "");
        param.put("reqBodyStr", "");

        body.put("type", TYPE_H5_NETWORK);
        body.put("param", param);

        sendMessage(body);
    }

    @Subscribe
    public void onConsoleMessage(ConsoleMessage event){
        if (!isAvailable()) return;
        JSONObject body = new JSONObject();

        JSONObject param = new JSONObject();
        // Log subtypes: 0 log or debug, 1 warning, 2 error, 3 JavaScript error.
        param.put("subtype", level2Type(event));
        param.put("text", String.valueOf(event.message()));

        body.put("param", param);
        body.put("type", TYPE_JS_LOG);

        sendMessage(body);
    }

    private int level2Type(ConsoleMessage event){
        // The "jserror:" prefix takes priority over the level; for example, "jserror: x is
        // undefined" logged at LOG level gives 3.
        if (event.message().startsWith("jserror:")){
            return 3;
        }else {
            switch (event.messageLevel()){
                case LOG:
                case DEBUG:
                    return 0;
                case WARNING:
                    return 1;
                case ERROR:
                    return 2;
                // Every other level, such as TIP, is treated as a plain log (0).
                default:
                    return 0;
            }
        }
    }

    private void ensureEventBusRegistered(){
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public String getJupiterUrl() {
        return mCurrentUrl;
    }


    //工具方法
    private int code2Type(int code){
        // Status classes: 2xx gives 0, 3xx 1, 4xx 2, 5xx 3, and any other code (0, 101 or 600, for
        // example) gives 6.
        if (code >= 200 && code < 300){
            return 0;
        }else if (code >= 300 && code < 400){
            return 1;
        }else if (code >= 400 && code < 500){
            return 2;
        }else if (code >= 500 && code < 600){
            return 3;
        }else {
            return 6;
        }
    }

    private String type2String(int type){
        // Request-type codes: 1 maps to "GET", 2 to "POST", and anything else to "UNKNOWN".
        if (type == 1){
            return "GET";
        }else if (type == 2){
            return "POST";
        }else {
            return "UNKNOWN";
        }
    }

    /**
     * An inner class, so its callbacks can reach the manager's consumers and sendMessage.
     */
    class ZWWebSocketClient extends WebSocketClient {

        public ZWWebSocketClient(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            ToastUtil.showToast("调试工具连接成功！");
            // Callbacks run on the WebSocket library's own thread, not on the thread that called
            // init.
            Log.e("ZWWebSocketClient","onOpen()");
        }

        @Override
        public void onMessage(String message) {
            Log.e("ZWWebSocketClient","onMessage()："+message);
            //交给能处理该消息的consumer，结果回传给调试工具
            for (IDebugToolConsumer consumer : consumers){
                if (consumer.isConsumer(message)){
                    consumer.consume(DebugToolManager.this, message, new IDebugToolConsumer.ConsumeCallback() {
                        @Override
                        public void callback(String result) {
                            sendMessage(result);
                        }
                    });
                }
            }

        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            ToastUtil.showToast("调试工具断开连接！");
            Log.e("ZWWebSocketClient","onClose()");
        }

        @Override
        public void onError(Exception ex) {
            ToastUtil.showToast("调试工具出现异常！"+ex.toString());
            Log.e("ZWWebSocketClient","onError()"+ex.toString());
        }
    }
}
