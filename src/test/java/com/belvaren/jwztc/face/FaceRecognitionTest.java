/*
 * Checks the face recognition services that ServiceManager hands out through the registered
 * factory, one service per type string. Each test calls faceRecognition on a bare host activity
 * with a person map and an Answer callback, then polls with NetCardTest.await until the callback
 * has fired. The device set-up comes from FaceAuthTest. The CtidRecognition test also starts the
 * liveness page by hand and feeds it frames through FaceAuthTest's helpers.
 */
package com.belvaren.jwztc.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.stub.FaceRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Face recognition through the factory the app's start registers, one type each. */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {

    @BeforeClass
    public static void serve() {
        // Only started here; the tests read what it received through FaceRoutes' static maps.
        StubServer.start();
    }

    /**
     * Used only for device and restore, which fake the phone and then write back the Build fields
     * it captured when constructed.
     */
    private final FaceAuthTest phone = new FaceAuthTest();
    private Activity host;

    @Before
    public void device() {
        phone.device();
        // A bare Activity serves as the host the services start from.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restore() {
        phone.restore();
    }

    /** The callback's answer: "onSuccess"/"onFail"/"onCancel" and its map. */
    static final class Answer implements IEPFaceRecognitionCallback {
        /**
         * Overwritten by every callback, so only the last answer is kept; null means no answer
         * yet, which the awaits poll for.
         */
        String kind;
        Map<String, String> result;

        public void onSuccess(Map<String, String> r) { kind = "onSuccess"; result = r; }
        public void onFail(Map<String, String> r) { kind = "onFail"; result = r; }
        public void onCancel(Map<String, String> r) { kind = "onCancel"; result = r; }
    }

    static IEPFaceRecognitionService service(String type) {
        // Looks up the factory by its interface name, then asks it for the service of the given
        // type.
        return ((IEPFaceRecognitionFactoryService) ServiceManager.getInstance()
                .getService(IEPFaceRecognitionFactoryService.class.getName())).getRecognitionService(type);
    }

    static Map<String, Object> person(String idCard) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "张警官");
        // A null ID leaves IDCard out of the map entirely, the case both tests expect to fail.
        if (idCard != null) {
            map.put("IDCard", idCard);
        }
        return map;
    }

    @Test
    public void zimRecognitionCertifiesThePersonOrPassesTheServersRefusalOn() throws Exception {
        Answer ok = new Answer();
        service("ZimRecognition").faceRecognition(host, person("330102199001011234"), ok);
        NetCardTest.await(() -> ok.kind != null);
        assertEquals("onSuccess", ok.kind);
        // The certifyId in the result keys the server's certification record, which must be marked
        // as passed.
        assertTrue(FaceRoutes.CERTIFICATIONS.get(ok.result.get("certifyId")).containsKey("passedAt"));

        Answer refused = new Answer();
        service("ZimRecognition").faceRecognition(host, person(null), refused);
        NetCardTest.await(() -> refused.kind != null);
        assertEquals("onFail", refused.kind);
        // The failure code and message come from the server's refusal and are passed on unchanged.
        assertEquals("400", refused.result.get("failCode"));
        assertEquals("缺少身份信息", refused.result.get("failMessage"));
    }

    @Test
    public void ctidRecognitionSendsTheLiveFaceWithItsTicketOrFailsWithoutIdentity() throws Exception {
        Answer ok = new Answer();
        service("CtidRecognition").faceRecognition(host, person("330102199001011234"), ok);
        // The service starts a liveness activity from the host; its class is loaded by the name in
        // the intent and built with that intent.
        NetCardTest.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent liveness = shadowOf(host).getNextStartedActivity();
        Activity live = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(liveness.getComponent().getClassName()).asSubclass(Activity.class), liveness).setup().get();
        FaceAuthTest.surface(live, R.id.gov_face_liveness_surface);
        byte[] face = FaceAuthTest.frame(0, 0, false, false);
        // Three identical face frames are fed, then the test waits for the success callback.
        FaceAuthTest.show(face, face, face);
        NetCardTest.await(() -> ok.kind != null);
        assertEquals("onSuccess", ok.kind);
        // The ticket stored under the certifyId must carry non-empty picture data.
        assertTrue(FaceRoutes.TICKETS.get(ok.result.get("certifyId")).getString("picData").length() > 0);

        Answer refused = new Answer();
        service("CtidRecognition").faceRecognition(host, person(null), refused);
        NetCardTest.await(() -> refused.kind != null);
        assertEquals("onFail", refused.kind);
        // The code is -1 here, while ZimRecognition gives 400 for the same missing ID.
        assertEquals("-1", refused.result.get("failCode"));
        assertEquals("缺少身份信息", refused.result.get("failMessage"));
    }
}
