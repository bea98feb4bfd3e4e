/*
 * Robolectric tests of the user centre: the about page's version row, the avatar flow from album
 * through crop to upload, and the settings pages for password, feedback and about. Each test
 * reaches its page through IRouterService or a fragment from IUserCenter and drives it by visible
 * text. Outcomes are checked in toasts, in started intents, or in the records FeatureRoutes keeps
 * of what the server received. Gallery serves as the media store for the avatar test, answering
 * every query with a single row.
 */
package com.alibaba.gov.android.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.usercenter.IUserCenter;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.upgrade.ui.UpdateActivity;
import com.alibaba.tesseract.page.activity.BaseTesseractFragment;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.stub.FeatureRoutes;
import com.belvaren.jwztc.stub.ShellRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    @BeforeClass
    public static void startServer() {
        Features.startServer();
    }

    @Before
    public void setUp() {
        Features.setUp();
    }

    @After
    public void tearDown() {
        Features.tearDown();
    }

    /**
     * Opens the URI from a new plain activity, returns the activity it started, and lets that
     * activity run briefly so its first content can load.
     */
    private static Activity route(String uri) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceManager.getInstance().<IRouterService>getService(IRouterService.class.getName()).goToUri(from, uri);
        Activity next = AppDriver.openNextStarted();
        AppDriver.idle(100);
        return next;
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheUpdate() throws Exception {
        // Publishes version "9.0.0" with a one-byte payload before the about page opens.
        ShellRoutes.publish("9.0.0", 1, new byte[1]);
        Activity about = route("epgov://aboutUs");
        assertEquals(com.alibaba.about.AboutUsActivity.class, about.getClass());
        Features.waitFor(about, "功能介绍");
        // Clicking the current-version row starts UpdateActivity, carrying the published version
        // as its "version" extra.
        Features.click(about, "当前版本 1.0.0");
        Intent update = shadowOf(about).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("9.0.0", update.getStringExtra("version"));
    }

    /** The first image of the page that answers a click. */
    private static View clickableImage(View view) {
        // Returns the first ImageView with a click listener in depth-first child order, or null if
        // there is none.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickableImage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        // The avatar flow needs a logged-in user; its token also keys the upload record checked at
        // the end.
        Features.login("t-avatar");
        // Both permissions are granted up front, so the flow goes on without a permission prompt.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IUserCenter userCenter = ServiceManager.getInstance().getService(IUserCenter.class.getName());
        // The user centre fragment is attached synchronously to a plain host so its template page
        // renders.
        BaseTesseractFragment page = (BaseTesseractFragment) userCenter.getFragmentManager().createFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Features.waitFor(host, "关于我们");
        clickableImage(page.mTesseractInstance.getRecyclerView()).performClick();
        AppDriver.idle(100);

        // The avatar click shows a dialog fragment tagged "upload". Item 1 of its list starts the
        // album pick, as the assert below checks.
        DialogFragment choice = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("upload");
        ListView items = ((AlertDialog) choice.getDialog()).getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);
        AppDriver.idle(100);
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // A 40x40 blue JPEG is written to Gallery.PICTURE, the path Gallery reports in every row.
        try (FileOutputStream out = new FileOutputStream(Gallery.PICTURE)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // The album pick returns a media URI for item 42.
        shadowOf(host).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/42")));

        // The system cropper writes the cropped picture where it was asked to.
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop request names its output file; the test creates that file's folder and writes a
        // picture there.
        new File(output.getPath()).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Features.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // FeatureRoutes.AVATARS keeps the upload under the user's token, and its name must be
        // "headpicture".
        assertEquals("headpicture", FeatureRoutes.AVATARS.get("t-avatar").getString("name"));
    }

    @Test
    public void settingsChangePasswordAndSendFeedback() throws Exception {
        Features.login("t-settings");
        Activity settings = route("epgov://setting");
        Features.click(settings, "修改密码");
        Activity password = AppDriver.openNextStarted();
        ((EditText) password.findViewById(R.id.et_original_password)).setText("wrong1");
        ((EditText) password.findViewById(R.id.et_set_new_password)).setText("new-pass1");
        ((EditText) password.findViewById(R.id.et_confirm_new_password)).setText("new-pass1");
        Features.click(password, "完成");
        // The first attempt, with a wrong original password, must end in this toast before the
        // right password is tried.
        Features.until(() -> "服务器或网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.et_original_password)).setText("abc123");
        Features.click(password, "完成");
        // Success closes the page. The server has recorded the new password under the token, and
        // the user is logged out.
        Features.until(password::isFinishing);
        assertEquals("new-pass1", FeatureRoutes.PASSWORDS.get("t-settings"));
        assertNull("logged out", ServiceManager.getInstance().<com.alibaba.gov.android.api.account.IUserManagerService>getService(
                com.alibaba.gov.android.api.account.IUserManagerService.class.getName()).getUserInfo().getToken());

        Features.click(settings, "意见反馈");
        Activity feedback = AppDriver.openNextStarted();
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("希望增加夜间办理");
        Features.click(feedback, "提交");
        Features.waitFor(feedback, "反馈提交成功，感谢您的宝贵意见");
        // The last FEEDBACK entry is the one just submitted.
        assertTrue(FeatureRoutes.FEEDBACK.get(FeatureRoutes.FEEDBACK.size() - 1).getString("content").equals("希望增加夜间办理"));

        Features.click(settings, "关于我们");
        assertEquals(com.alibaba.about.AboutUsActivity.class, AppDriver.openNextStarted().getClass());
    }

    /** The device's media store: it holds one picture, number 42. */
    public static final class Gallery extends ContentProvider {
        /**
         * File in the temp directory that every query row points to; the test writes it before the
         * provider is queried.
         */
        static final File PICTURE = new File(System.getProperty("java.io.tmpdir"), "gallery-42.jpg");

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Builds one row for whatever columns the caller asks for: _ID gets 42 and every other
            // column gets the picture's path.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.MediaColumns._ID.equals(projection[i]) ? (Object) 42 : PICTURE.getPath();
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/jpeg.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // No writes: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
