/*
 * Drives the picture APIs on a page from StubServer: a JPEG is written to the cache, chosen
 * through the image dialog and picker and uploaded, then saved from its upload URL, saved from a
 * base64 data URI, and a broken data URI must fail. Native graphics make compress write real JPEG
 * bytes. Before each test the same user logs in and the index page opens; the server starts once
 * for the class.
 */
package com.ali.zw.jupiter;

import static com.ali.zw.jupiter.H5Driver.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The picture JS APIs (real JPEGs: native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageJsApiTest {
    /**
     * Base URL of the server, shared by every test since it starts once.
     */
    private static String sBase;
    private JupiterActivity mPage;

    @BeforeClass
    public static void startServer() {
        sBase = StubServer.start().url();
    }

    @Before
    public void openPage() {
        // Login comes before open so the page opens with the user already set.
        H5Driver.login("tok-a", "ua", 1);
        mPage = H5Driver.open(sBase + "/h5/index.html", null);
    }

    private static JSONObject data(JSONObject answer) {
        // A failing answer prints its whole JSON as the assertion message.
        assertEquals(answer.toJSONString(), true, answer.getBoolean("success"));
        return answer.getJSONObject("data");
    }

    @Test
    public void chooseAndSaveImage() throws Exception {
        // Granted first so the flow is not stopped by a permission check.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain 64x48 bitmap gives a small valid JPEG, used both for the picked file and for the
        // data URI below.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File picked = new File(AppDriver.app().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // start returns the call id at once, since the answer only comes after the dialog and
        // picker finish.
        String id = H5Driver.start(mPage, "device.notification.chooseImage", "{\"upload\":true}");
        AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent album = shadowOf(mPage).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.getAction());
        // Handing the file URI back as the picker's result lets the chooseImage call go on to
        // upload.
        shadowOf(mPage).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // With upload true, picPath holds the server URL of the uploaded copy rather than the
        // local file.
        String uploaded = data(H5Driver.answer(mPage, id)).getJSONArray("picPath").getString(0);
        assertTrue(uploaded, uploaded.startsWith(sBase + "/portal/upload/image?id="));

        // The uploaded URL is fed back to saveImage, which must write a non-empty file.
        JSONObject saved = data(call(mPage, "saveImage", "{\"url\":\"" + uploaded + "\"}"));
        assertTrue(new File(saved.getString("filePath")).length() > 0);
        // saved for the user in the shared pictures folder, not in the app's own
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new File(saved.getString("filePath")).getParentFile());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // NO_WRAP keeps the base64 on one line, so the data URI has no line breaks inside the JSON
        // string.
        String dataUri = "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        assertTrue(new File(data(call(mPage, "saveImage", "{\"url\":\"" + dataUri + "\"}")).getString("filePath")).exists());
        // A data URI that holds no usable picture must answer errorCode 1 instead of a path.
        assertEquals(1, (int) call(mPage, "saveImage", "{\"url\":\"data:image/jpeg;base64,AAAA\"}").getInteger("errorCode"));
    }

}
