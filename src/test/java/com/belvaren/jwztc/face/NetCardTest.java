package com.belvaren.jwztc.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.gov.android.api.external.netcard.INetCardService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.external.netid.Service.NetIdServiceImpl;
import com.alibaba.gov.android.external.netid.activity.JCSSNetIdActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.AppDriver;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import cn.fenvilin.kx.SDKUtil;

/** The e-ID card: the page the net-card service opens, live face, download, verify code, the e-ID shown. */
@RunWith(RobolectricTestRunner.class)
public class NetCardTest {
    private static final String ZHANG_ID = "33010619900101123X";

    @BeforeClass
    public static void serve() {
        StubServer.start();
    }

    private final FaceAuthTest phone = new FaceAuthTest();

    @Before
    public void device() {
        phone.device();
    }

    @After
    public void restore() {
        phone.restore();
    }

    /** Lets the main looper and the SDK's network threads run until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            AppDriver.idle(50);
        }
    }

    @Test
    public void netCardPageDownloadsTheEidAndShowsItsQrCodeAndNumber() throws Exception {
        assertTrue(ServiceManager.getInstance().getService(INetCardService.class.getName()) instanceof NetIdServiceImpl);
        // logged in by SMS code as the user centre's 张三, whose session the e-ID portal reads; the route opens the net-card service
        ServiceManager.getInstance().<ILoginService>getService(ILoginService.class.getName()).login(AppDriver.app(), null);
        AppDriver.logInBySms("13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceManager.getInstance().<IRouterService>getService(IRouterService.class.getName()).goToUri(host, "epgov://netCard");
        Activity permission = AppDriver.openNextStarted();     // camera and storage
        AppDriver.answerPermissionRequest(permission);
        Activity page = AppDriver.openNextStarted();
        assertTrue(page instanceof JCSSNetIdActivity);

        // the login's own progress dialog may still be the latest: wait for the consent dialog
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.activity_cancel_tv) != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.activity_cancel_tv).performClick();   // 授权

        Intent liveness = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity live = Robolectric.buildActivity(Class.forName(liveness.getComponent().getClassName())
                .asSubclass(Activity.class), liveness).setup().get();
        FaceAuthTest.surface(live, R.id.gov_face_liveness_surface);
        byte[] face = FaceAuthTest.frame(0, 0, false, false);
        FaceAuthTest.show(face, face, face);
        assertTrue(live.isFinishing());
        shadowOf(page).receiveResult(liveness, shadowOf(live).getResultCode(), null);

        File qr = new File(page.getFilesDir(), SDKUtil.QR_FILE);
        await(() -> qr.length() > 0);
        assertTrue(qr.length() > 0);
        // the e-ID was issued with the live face, then fetched again with a one-time verify code
        assertNotNull(FaceRoutes.CARDS.get(ZHANG_ID).getString("photo"));
        assertTrue(FaceRoutes.CARDS.get(ZHANG_ID).getString("qrCode").matches("ctid://CTID\\d+/BSN\\d+/\\d{6}"));

        // the user sees the e-ID: its QR code and its number, until closing it
        Activity shown = AppDriver.openNextStarted();
        assertNotNull(shown);
        View screen = shown.getWindow().getDecorView();
        String number = FaceRoutes.CARDS.get(ZHANG_ID).getString("ctidInfo");
        assertNotNull(AppDriver.findText(screen, "网证编号：" + number));
        ImageView code = (ImageView) ((ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(400, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
        AppDriver.findText(screen, "确定").performClick();
        assertTrue(shown.isFinishing());
    }
}
