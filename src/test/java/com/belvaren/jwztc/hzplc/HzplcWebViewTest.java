package com.belvaren.jwztc.hzplc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct;
import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.PhotoAlbumActivity;
import com.ali.hzplc.mbl.android.app.personal.GRZXAct;
import com.ali.hzplc.mbl.android.mdl.AttrBean;
import com.ali.hzplc.mbl.android.util.jsbridge.BridgeWebView;
import com.ali.hzplc.mbl.android.view.dlg.SharePanel;
import com.alibaba.wireless.security.jaq.SecuritySignature;
import com.android.zxing.activity.CaptureActivity;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.stub.IdentityRoutes;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

/** The H5 page's JS bridge: each of the 13 handlers the web view registers, called as the page calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldAppTestApp.class)
public class HzplcWebViewTest {
    private BridgeWebView mWeb;
    private int mCall;

    @BeforeClass
    public static void server() {
        Old.startServer();
    }

    @Before
    public void identity() {
        // The identity server: the account passed verification and was issued token A.
        IdentityRoutes.Account account = IdentityRoutes.account("oa13800000031");
        account.status = 1;
        account.tokenA = "LT-31";
    }

    /** The page calls a handler with data; returns the reply the bridge hands back to the page. */
    private String call(String handler, String data) throws Exception {
        Object js = shadowOf(mWeb).getJavascriptInterface(BridgeWebView.JS_OBJECT);
        Method m = js.getClass().getMethod("callHandler", String.class, String.class, String.class);
        m.setAccessible(true);
        String id = "cb_" + (++mCall);
        m.invoke(js, handler, data, id);
        AppDriver.idle(50);
        return reply(id);
    }

    private String reply(String id) throws Exception {
        AppDriver.idle(50);
        String url = shadowOf(mWeb).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";
        if (url == null || !url.startsWith(prefix)) return null;
        JSONObject msg = new JSONObject(url.substring(prefix.length(), url.length() - 2));
        return id.equals(msg.optString("responseId")) ? msg.optString("responseData") : null;
    }

    /** The web view shows this page again, as after the user opened it. */
    private void show(String page) {
        // Robolectric reports the bridge's last javascript: reply as the page's URL; a device does not.
        mWeb.loadUrl(page);
    }

    private static File png(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void bridgeHandlers() throws Exception {
        HomePageAct home = Old.home();
        Old.dismissDialogs();
        Old.register(home, "13800000031");
        Old.user().setTokenA(new AttrBean("LT-31", true));
        Old.user().setID_card(new AttrBean("110105199003071239", true));
        Old.started(Object.class);
        ((GridView) home.findViewById(R.id.menuGrid)).getChildAt(1).performClick();
        CommExtFunWebViewAct act = Old.open(CommExtFunWebViewAct.class);
        mWeb = act.getWebView();
        assertEquals("https://h5.example/zxxx/index.html", shadowOf(mWeb).getLastLoadedUrl());

        // The user and the account's state.
        assertEquals("13800000031", call("get_phonenumber", "{}"));
        show("https://h5.example/zxxx/index.html");
        JSONObject user = new JSONObject(call("get_user", "{}"));
        assertEquals("13800000031", user.getString("phone"));
        assertEquals(Old.user().getLastLoginISVToken(), user.getString("accessToken"));
        assertEquals("hzplc_isv", user.getString("sKey"));
        assertEquals(2, new JSONObject(call("chkUsrAuth", "{\"type\":2,\"chkOnly\":true}")).getInt("result"));

        // A signed URL with the device's IMEI and UMID.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) AppDriver.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000031");
        show("https://h5.example/zxxx/index.html");
        String spc = new JSONObject(call("genSpcURL", "{\"url\":\"https://h5.example/a.html?x=1\"}")).getString("spc_url");
        String signed = spc.substring(0, spc.indexOf("&sign="));
        assertTrue(signed, signed.startsWith("https://h5.example/a.html?x=1&imei=860000000000031&id="));
        assertTrue(spc.endsWith("&sign=" + new SecuritySignature(act).sign(signed, "hzplc_isv") + "&key=hzplc_isv"));

        // Title and share panels.
        call("chgTtl", "{\"ttl\":\"办事指南\"}");
        assertEquals("办事指南", act.getHead().getTitle().getText().toString());
        call("shareClick", "{\"from\":\"1\",\"inviteCode\":\"AB12\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePanel);
        ShadowDialog.getLatestDialog().dismiss();
        call("share2", "{\"share_url\":\"https://h5.example/s.html\",\"share_ttl\":\"t\",\"share_desc\":\"d\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePanel && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Scan: the capture screen's text comes back to the page.
        String scanId = "cb_" + (mCall + 1);
        call("scan_qr", "{}");
        Intent scan = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(act).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QR-42"));
        assertEquals("QR-42", reply(scanId));

        // Photo from the camera and from the album: base64 images. (The device's media store hands
        // the camera's file back when the platform asks it to scan the file.)
        android.content.pm.ProviderInfo media = new android.content.pm.ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        org.robolectric.Robolectric.buildContentProvider(MediaStoreStandIn.class).create(media);
        String photoId = "cb_" + (mCall + 1);
        call("take_photo", "{}");
        Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(reply(photoId).startsWith("data:image/jpg;base64,"));
        String picId = "cb_" + (mCall + 1);
        call("sltPic", "{}");
        Intent album = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        // the user's own picture in the album: the page gets it resized, the picture stays as it was
        File pic = new File(Environment.getExternalStorageDirectory(), "DCIM/IMG_0031.jpg");
        pic.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2000, 1500, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", pic);
        byte[] mine = Files.readAllBytes(pic.toPath());
        PhotoAlbumActivity albumPage = Robolectric.buildActivity(PhotoAlbumActivity.class, album).setup().get();
        ((ListView) ((ViewGroup) albumPage.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(act).receiveResult(album, shadowOf(albumPage).getResultCode(), shadowOf(albumPage).getResultIntent());
        assertTrue(reply(picId).startsWith("data:image/jpg;base64,"));
        assertArrayEquals(mine, Files.readAllBytes(pic.toPath()));

        // Native screens by key: a built-in one and a menu.
        call("startNativeModule", "{\"moduleKey\":\"GRZX\"}");
        assertEquals(GRZXAct.class.getName(), Old.nextIntent().getComponent().getClassName());
        call("startNativeModule", "{\"moduleKey\":\"wsbs\"}");
        assertEquals("https://h5.example/wsbs/v2.html", Old.nextIntent().getStringExtra("EXTERNAL_URL"));

        // sign_url: token B from the identity service, then the page reloads signed.
        call("sign_url", "{\"url\":\"https://h5.example/sfz/sign.html\"}");
        Old.waitFor("token B", () -> shadowOf(mWeb).getLastLoadedUrl().startsWith("https://h5.example/sfz/"));
        String signedUrl = shadowOf(mWeb).getLastLoadedUrl();
        assertTrue(signedUrl, signedUrl.matches("https://h5\\.example/sfz/sign\\.html\\?token=[0-9a-f]{32}&id=110105199003071239"));

        // A page from another host gets neither the user's data nor a signed link.
        show("https://other.example/p.html");
        assertNull(call("get_user", "{}"));
        assertNull(call("genSpcURL", "{\"url\":\"https://h5.example/a.html?x=1\"}"));
        // The menu's own page cannot have a link to another host signed either.
        show("https://h5.example/zxxx/index.html");
        assertNull(call("genSpcURL", "{\"url\":\"https://other.example/a.html?x=1\"}"));
        // Nor can it have a page on another host opened with the user's token.
        call("sign_url", "{\"url\":\"https://other.example/sign.html\"}");
        android.app.Dialog signing = ShadowDialog.getLatestDialog();
        Old.waitFor("signing over", () -> !signing.isShowing());
        assertEquals("https://h5.example/zxxx/index.html", shadowOf(mWeb).getLastLoadedUrl());

        call("clsWebview", "{}");
        assertTrue(act.isFinishing());
    }

    /** The device's media store, as far as the camera intent and the album need it. */
    public static class MediaStoreStandIn extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        /** The pictures in the device's DCIM folder. */
        @Override
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor pictures = new android.database.MatrixCursor(p);
            File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
            for (File f : files == null ? new File[0] : files) {
                pictures.addRow(new Object[]{f.getPath()});
            }
            return pictures;
        }

        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }
}
