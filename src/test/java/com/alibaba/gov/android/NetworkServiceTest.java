/*
 * Checks the app's HTTP service and its RPC proxy against a stub server started once for the
 * class. Requests are built with ZWRequest.Builder, wrapped in an anonymous ZWBaseApi by api, and
 * passed to the IZWHttpService looked up in the ServiceManager. await subscribes to the returned
 * Observable and pumps the main looper until either consumer fires, and data pulls the data object
 * out of a reply. The first test creates, reads, uploads and misses notes over plain HTTP; the
 * second reads a note through an interface proxied by ZWRpcService.
 */
package com.alibaba.gov.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.api.network.request.body.ZWMultipartRequestBody;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    interface NoteRpc {
        @RpcRequest(method = 1, value = "gov.core.note")
        JSONObject getNote(JSONObject query);
    }

    @BeforeClass
    public static void startServer() {
        // The server handle is not kept; every URL in this class is built from the baseHost config
        // value instead.
        StubServer.start();
    }

    private static IZWHttpService http() {
        return ServiceManager.getInstance().getService(IZWHttpService.class.getName());
    }

    private static ZWBaseApi<String> api(ZWRequest request) {
        // Anonymous ZWBaseApi whose only override hands back the prebuilt request; the String type
        // argument matches data parsing getResult as JSON text.
        return new ZWBaseApi<String>() {
            @Override
            public ZWRequest request() {
                return request;
            }
        };
    }

    /** What reached the caller's consumers: a ZWResponse or a Throwable. */
    private static Object await(Observable<ZWResponse<?>> observable) throws InterruptedException {
        // Holds whichever of the response or the error arrives; null means nothing has arrived
        // yet.
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(new Consumer<ZWResponse<?>>() {
            @Override
            public void accept(ZWResponse<?> response) {
                result.set(response);
            }
        }, result::set);
        // Polls for at most 500 rounds of 10 ms, about five seconds, idling the main looper each
        // round so deliveries posted there run; on timeout null is returned.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    private static JSONObject data(Object response) {
        // Parses the response body as JSON and returns its data object; passing a Throwable here
        // fails with ClassCastException.
        return JSON.parseObject(((ZWResponse<?>) response).getResult()).getJSONObject("data");
    }

    @Test
    public void apiRequestsReachServerAndRepliesReachConsumers() throws Exception {
        String base = AppConfig.getString("baseHost");

        // POSTs a note with a token header; the stub echoes the token inside data, which is how
        // the header's arrival is checked.
        Object added = await(http().execute(api(new ZWRequest.Builder(base + "/gov/core/notes")
                .post().header(Collections.singletonMap("token", "t-1"))
                .requestBody(new ZWJSONObjectRequestBody("{\"text\":\"夜间巡逻\"}")).build())));
        // The server-assigned id is reused to read the same note back with a GET.
        int id = data(added).getIntValue("id");
        assertEquals("t-1", data(added).getString("token"));

        Object read = await(http().execute(api(new ZWRequest.Builder(base + "/gov/core/notes?id=" + id).get().build())));
        assertEquals(200, ((ZWResponse<?>) read).getResponseCode());
        assertEquals("夜间巡逻", data(read).getString("text"));

        // A 1234-byte file of zeros, so the size and content type the server reports for the
        // uploaded part can be compared exactly.
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), new byte[1234]);
        Object uploaded = await(http().execute(api(new ZWRequest.Builder(base + "/gov/core/upload")
                .requestBody(new ZWMultipartRequestBody().addParams("city", "杭州").addFile("headpicture", "image/png", photo))
                .build())));
        JSONObject upload = data(uploaded);
        assertEquals("杭州", upload.getJSONObject("fields").getString("city"));
        assertEquals(1234, upload.getJSONArray("files").getJSONObject(0).getIntValue("size"));
        assertEquals("image/png", upload.getJSONArray("files").getJSONObject(0).getString("contentType"));

        // An unknown id yields 404: the async path delivers it to the error consumer with 404 in
        // the message, while executeSync returns a ZWResponse carrying the code instead.
        Object missing = await(http().execute(api(new ZWRequest.Builder(base + "/gov/core/notes?id=999999").get().build())));
        assertTrue(missing instanceof Throwable);
        assertTrue(((Throwable) missing).getMessage().contains("404"));
        ZWResponse<String> sync = http().executeSync(api(new ZWRequest.Builder(base + "/gov/core/notes?id=999999").get().build()));
        assertEquals(404, sync.getResponseCode());
    }

    @Test
    public void rpcProxyCallsGatewayApiAndGivesNullOnFailure() throws Exception {
        String base = AppConfig.getString("baseHost");
        // Creates, through the plain HTTP service, the note the RPC call will fetch.
        Object added = await(http().execute(api(new ZWRequest.Builder(base + "/gov/core/notes")
                .post().requestBody(new ZWJSONObjectRequestBody("{\"text\":\"卡口\"}")).build())));
        ZWRpcService rpc = ServiceManager.getInstance().getService(ZWRpcService.class.getName());
        NoteRpc notes = rpc.getRpcProxy(NoteRpc.class);

        JSONObject query = new JSONObject();
        query.put("id", data(added).getIntValue("id"));
        // The proxy returns the gateway's whole JSON reply, with the note under data.
        assertEquals("卡口", notes.getNote(query).getJSONObject("data").getString("text"));
        query.put("id", 999999);
        // For a missing id the proxy returns null instead of throwing.
        assertNull(notes.getNote(query));
    }
}
