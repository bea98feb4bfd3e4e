// Stand-in for the Alibaba (Baichuan) account SDK kernel (AlibabaSDK): environment, plugin
// properties, the service registry its plugins fill, and asyncInit. Init needs a network
// connection (the real kernel fetches its configuration) and reports on the main thread; it
// registers the account UI plugin, starts the plugins that the asset alibabasdk_config.json names
// and offers them an RpcService that posts each call as JSON to the kernel's gateway URL.
// A value of that asset can be replaced by the system property "alibabasdk.<section>.<key>"
// (e.g. alibabasdk.kernel.TEST_URL, read at each call), which is how runs and tests point the
// gateway at this machine.
package com.alibaba.sdk.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.app.AppContext;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIServiceImpl;
import com.alibaba.sdk.android.plugin.PluginConfigurations;
import com.alibaba.sdk.android.plugin.PluginContext;
import com.alibaba.sdk.android.plugin.PluginLifecycleAdapter;
import com.alibaba.sdk.android.plugin.PluginLifecycleException;
import com.alibaba.sdk.android.plugin.PluginSyncLifecycleAdapter;
import com.alibaba.sdk.android.registry.ServiceRegistration;
import com.alibaba.sdk.android.rpc.RpcService;
import com.alibaba.sdk.android.rpc.model.RpcRequest;
import com.taobao.tae.sdk.callback.InitResultCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AlibabaSDK {
    public static final String CONFIG_ASSET = "alibabasdk_config.json";
    private static volatile Environment sEnvironment = Environment.ONLINE;
    private static final Map<String, Map<String, String>> sProperties = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();
    private static volatile boolean sInitSucceed;

    private AlibabaSDK() {
    }

    public static void setEnvironment(Environment environment) {
        sEnvironment = environment;
    }

    public static void setProperty(String plugin, String key, String value) {
        Map<String, String> values = sProperties.get(plugin);
        if (values == null) {
            values = new ConcurrentHashMap<>();
            sProperties.put(plugin, values);
        }
        values.put(key, value);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(sServices.get(type));
    }

    /** Where the plugins put their services (the real kernel does it through its plugin context). */
    public static void registerService(Class<?> type, Object service) {
        sServices.put(type, service);
    }

    public static boolean isInitSucceed() {
        return sInitSucceed;
    }

    /** Starts the kernel and its plugins on the main thread's next turn; reports to callback. */
    public static void asyncInit(Context context, final InitResultCallback callback) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    if (callback != null) callback.onFailure(10010, "NETWORK_NOT_AVAILABLE");
                    return;
                }
                try {
                    registerService(OpenAccountUIService.class, new OpenAccountUIServiceImpl());
                    // The push and recorder plugins.
                    registerService(com.alibaba.sdk.android.push.CloudPushService.class, com.alibaba.sdk.android.push.noonesdk.PushServiceFactory.getCloudPushService());
                    registerService(com.duanqu.qupai.sdk.android.QupaiService.class, new com.duanqu.qupai.sdk.android.QupaiServiceImpl());
                    start(app);
                    sInitSucceed = true;
                    if (callback != null) callback.onSuccess();
                } catch (PluginLifecycleException e) {
                    if (callback != null) callback.onFailure(e.sdkMessage.code, e.sdkMessage.message);
                } catch (Exception e) {
                    if (callback != null) callback.onFailure(10010, String.valueOf(e));
                }
            }
        });
    }

    private static void start(Context app) throws Exception {
        JSONObject config = new JSONObject(readAsset(app, CONFIG_ASSET));
        final JSONObject kernel = config.getJSONObject("kernel");
        sServices.put(RpcService.class, new RpcService() {
            @Override
            public String invoke(RpcRequest request) throws Exception {
                String key = sEnvironment.name() + "_URL";
                return post(System.getProperty("alibabasdk.kernel." + key, kernel.getString(key)), request);
            }
        });
        AppContext appContext = new AppContext() {
            @Override
            public Environment getEnvironment() {
                return sEnvironment;
            }

            @Override
            public <T> T getService(Class<T> type, Map<String, String> filter) {
                return AlibabaSDK.getService(type);
            }

            @Override
            public ServiceRegistration registerService(final Class<?>[] types, Object service, Map<String, String> properties) {
                for (Class<?> type : types) {
                    AlibabaSDK.registerService(type, service);
                }
                return new ServiceRegistration() {
                    @Override
                    public void unregister() {
                        for (Class<?> type : types) {
                            sServices.remove(type);
                        }
                    }
                };
            }
        };
        JSONObject plugins = config.getJSONObject("plugins");
        for (Iterator<String> it = plugins.keys(); it.hasNext(); ) {
            String name = it.next();
            Map<String, String> values = values(plugins, name);
            Map<String, String> set = sProperties.get(name);
            if (set != null) {
                values.putAll(set);
            }
            final PluginConfigurations configurations = new PluginConfigurations(values);
            PluginContext pluginContext = new PluginContext() {
                @Override
                public PluginConfigurations getPluginConfigurations() {
                    return configurations;
                }
            };
            Object plugin = Class.forName(values.get("class")).newInstance();
            if (plugin instanceof PluginSyncLifecycleAdapter) {
                ((PluginSyncLifecycleAdapter) plugin).syncStart(appContext, pluginContext);
            }
            if (plugin instanceof PluginLifecycleAdapter) {
                ((PluginLifecycleAdapter) plugin).start(appContext, pluginContext);
            }
        }
    }

    /** The string values of one section, each replaceable by a system property. */
    private static Map<String, String> values(JSONObject parent, String section) throws Exception {
        JSONObject json = parent.getJSONObject(section);
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            values.put(key, System.getProperty("alibabasdk." + section + "." + key, json.getString(key)));
        }
        return values;
    }

    private static String post(String gateway, RpcRequest request) throws Exception {
        JSONObject body = new JSONObject();
        body.put("target", request.target);
        body.put("version", request.version);
        body.put("params", request.params == null ? new JSONObject() : new JSONObject(request.params));
        HttpURLConnection connection = (HttpURLConnection) new URL(gateway).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("gateway answered " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static String readAsset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
