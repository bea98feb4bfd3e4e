/*
 * Checks the debug bridge end to end. A WebSocket server on the loopback address stands in for the
 * debug tool, and the debug dialog is given its address and told to connect. The test then checks
 * three kinds of traffic. JS API calls posted on EventBus come out as type 2 messages, and monitor
 * records come out as type 6. Type 3 commands sent by the tool, ping and showCookie, get type 3
 * replies. Everything the app sends lands in one queue, and next reads from it, skipping other
 * types.
 */
package com.alibaba.gov.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.CookieManager;
import android.widget.EditText;

import com.ali.zw.jupiter.message.JupiterState;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.debug.IDebugService;
import com.alibaba.gov.android.api.debug.IDebugToolService;
import com.alibaba.gov.android.api.jupiter.debug.JSAPIInput;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;
import com.belvaren.jwztc.stub.ShellRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DebugBridgeTest {
    /** The debug tool's side: a WebSocket server on this machine that keeps what the app sends. */
    static final class DebugTool extends WebSocketServer {
        /**
         * Filled by onMessage on the socket thread and drained by next on the test thread; the
         * blocking queue lets next wait with a timeout.
         */
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        /**
         * Released in onStart so the test knows the server is listening before it reads the port.
         */
        final CountDownLatch started = new CountDownLatch(1);
        /**
         * Volatile because onOpen sets it on the socket thread while the test thread reads it in
         * its wait condition.
         */
        volatile WebSocket app;

        DebugTool() {
            // Port 0 lets the system pick a free port, read back later with getPort.
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            // Keeps the app's connection so the test can send commands back to it.
            app = conn;
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            received.add(message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        /** The next message of the type given (others are skipped). */
        JSONObject next(int type) throws InterruptedException {
            // Each poll waits up to 5 seconds and returns null on timeout, which ends the loop. A
            // steady stream of other messages keeps it going, but 5 quiet seconds make it fail.
            for (String message; (message = received.poll(5, TimeUnit.SECONDS)) != null; ) {
                // Text that does not start with a brace is skipped before parsing; a message
                // without "type" reads as 0 and is skipped too.
                if (message.startsWith("{") && JSONObject.parseObject(message).getIntValue("type") == type) {
                    return JSONObject.parseObject(message).getJSONObject("param");
                }
            }
            throw new AssertionError("no message of type " + type);
        }
    }

    private DebugTool mTool;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
        // Seeded before start so the config loaded at app start turns the debug tool on.
        ShellRoutes.CONFIG.put("debug_tool_switch_android", "all");
    }

    @After
    public void stopTool() throws InterruptedException {
        // Null when the test failed before creating the tool.
        if (mTool != null) {
            // Closes connections and frees the port, waiting up to 1000 ms.
            mTool.stop(1000);
        }
    }

    @Test
    public void switchedOnByConfigConnectsForwardsAndAnswersPing() throws Exception {
        IConfigService config = ServiceManager.getInstance().getService(IConfigService.class.getName());
        // The switch only takes effect once the start-up config load has finished.
        Wait.until(() -> "all".equals(config.getConfig("debug_tool_switch_android")));
        mTool = new DebugTool();
        mTool.start();
        // Waits up to 5 seconds for onStart so the port read below is the bound one.
        mTool.started.await(5, TimeUnit.SECONDS);

        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ServiceManager.getInstance().<IDebugService>getService(IDebugService.class.getName()).openDebug(main);
        Dialog debug = ShadowDialog.getLatestDialog();
        ((EditText) debug.findViewById(R.id.gov_debug_et_tool_url)).setText("127.0.0.1:" + mTool.getPort());
        debug.findViewById(R.id.gov_debug_btn_tool_connect).performClick();
        Object bridge = ServiceManager.getInstance().getService(IDebugToolService.class.getName());
        // Connected means both that the tool saw the socket open and that the bridge service is
        // registered on EventBus, which it needs to receive the posted JSAPIInput.
        Wait.until(() -> mTool.app != null && EventBus.getDefault().isRegistered(bridge));

        JSAPIInput call = new JSAPIInput();
        call.apiName = "toast";
        call.data = JSONObject.parseObject("{\"content\":\"你好\"}");
        EventBus.getDefault().post(call);
        // Type 2 carries forwarded JS API calls, with the API name under "handlerName" and its
        // data under "requestDic".
        JSONObject jsapi = mTool.next(2);
        assertEquals("toast", jsapi.getString("handlerName"));
        assertEquals("你好", jsapi.getJSONObject("requestDic").getString("content"));

        // The monitor (Java, no native library) hands its records to the debug tool too.
        ServiceManager.getInstance().<IZWMonitor>getService(IZWMonitor.class.getName())
                .getUserOperationApi().click("home", "search_btn", null);
        // Type 6 carries monitor records; the click's page and control names come through as
        // "event" and "control" fields.
        JSONObject monitor = mTool.next(6);
        assertEquals("click", monitor.getString("event"));
        assertEquals("search_btn", monitor.getString("control"));
        assertEquals("1.0.0", monitor.getString("appVersion"));

        // A type 3 message from the tool is a command; the app's answer comes back as type 3 as
        // well.
        mTool.app.send("{\"type\":3,\"param\":{\"command\":\"ping\"}}");
        assertEquals("pong", mTool.next(3).getString("command"));

        // Posting the page URL as the current state tells the bridge which page showCookie should
        // report on.
        EventBus.getDefault().post(new JupiterState("url", "https://portal.example/page"));
        CookieManager.getInstance().setCookie("https://portal.example/page", "sid=42");
        mTool.app.send("{\"type\":3,\"param\":{\"command\":\"showCookie\"}}");
        JSONObject cookie = mTool.next(3);
        assertEquals("https://portal.example/page", cookie.getString("url"));
        // Only presence is checked, so the cookie string's exact format is not pinned.
        assertNotNull(cookie.getString("cookie"));
    }
}
