/*
 * Tests the upgrade check that the main tab screen runs against the StubServer routes. A test
 * publishes a version with ShellRoutes.publish, giving it an upgrade type number and package
 * bytes. The check helper then asks the upgrade service to check, waits until the server records a
 * new check, lets the reply settle on the main looper, and returns the "update" dialog fragment or
 * null. The tests assert when the dialog appears and whether its cancel icon shows. They also
 * follow a forced upgrade through download and install, and check that a recreated dialog keeps
 * the version it was first given.
 */
package com.alibaba.gov.android.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;
import com.alibaba.gov.android.upgrade.R;
import com.alibaba.gov.android.upgrade.ui.UpdateActivity;
import com.alibaba.gov.android.upgrade.utils.DownloadService;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.ShellRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so the routes that each test publishes stay on the same
        // running server.
        StubServer.start();
    }

    /** Checks for a newer version from the main tab; the dialog shown, or null. */
    private static DialogFragment check(FragmentActivity activity) throws Exception {
        // The count is taken before the call so that the wait ends only on this check's request;
        // for example, with 2 recorded before, it waits for a third.
        int before = ShellRoutes.UPGRADE_CHECKS.size();
        ServiceManager.getInstance().<IUpgradeService>getService(IUpgradeService.class.getName()).checkNewVersion(activity);
        Wait.until(() -> ShellRoutes.UPGRADE_CHECKS.size() > before);
        // A recorded request only shows that the server received it; the sleep and the idle give
        // the reply time to be handled and the dialog time to be posted.
        Thread.sleep(300);
        AppDriver.idle(100);
        // Null when no fragment with the "update" tag was added, which the assertNull in the first
        // test relies on.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update");
    }

    private static void click(DialogFragment dialog, int id) {
        // The dialog must be showing, since getDialog() is dereferenced; the idle then runs the
        // work the click posts.
        dialog.getDialog().findViewById(id).performClick();
        AppDriver.idle(100);
    }

    @Test
    public void dialogFollowsTheUpgradeType() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The arguments are version, upgrade type and package bytes; one byte is enough because no
        // download happens here.
        ShellRoutes.publish("1.1.0", 1, new byte[1]);
        DialogFragment once = check(main);
        assertEquals(View.VISIBLE, once.getDialog().findViewById(R.id.iv_cancel).getVisibility());
        click(once, R.id.iv_cancel);
        // After a cancel, the same type 1 version is not offered again.
        assertNull("type 1 tips once per version", check(main));
        ShellRoutes.publish("1.1.1", 1, new byte[1]);
        // A newer type 1 version shows the dialog again; a null result would fail inside click.
        click(check(main), R.id.iv_cancel);

        // Type 2 keeps offering the dialog after each of two cancels.
        ShellRoutes.publish("1.2.0", 2, new byte[1]);
        click(check(main), R.id.iv_cancel);
        click(check(main), R.id.iv_cancel);
        assertNotNull("type 2 tips every time", check(main));
    }

    @Test
    public void forcedUpgradeDownloadsAndAsksToInstall() throws Exception {
        byte[] apk = "PK new package".getBytes(StandardCharsets.UTF_8);
        // The returned URL is the one the update screen must receive as its "url" extra.
        String url = ShellRoutes.publish("3.0.0", 3, apk);
        FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        DialogFragment forced = check(main);
        // A forced upgrade (type 3) hides the cancel icon, leaving only the update button.
        assertEquals(View.GONE, forced.getDialog().findViewById(R.id.iv_cancel).getVisibility());
        click(forced, R.id.iv_update);

        // The system binds the download service the page asks for.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Registering the built service's binder under its component makes the screen's
        // bindService call receive this instance.
        shadowOf(AppDriver.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppDriver.app(), DownloadService.class), service.onBind(null));
        // Builds the started update screen with its own intent; its setup asks for the binding
        // registered above.
        UpdateActivity update = (UpdateActivity) AppDriver.openNextStarted();
        assertEquals(url, update.getIntent().getStringExtra("url"));
        // Lets the binding callbacks run before the download button is pressed.
        AppDriver.idle(100);
        update.findViewById(R.id.btn_download).performClick();
        // The ll_after view becomes visible once the download has finished.
        Wait.until(() -> update.findViewById(R.id.ll_after).getVisibility() == View.VISIBLE);
        // The file name comes from the version, so for 3.0.0 it is jwztc-3.0.0.apk in the app's
        // external downloads directory.
        File file = new File(AppDriver.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jwztc-3.0.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        update.findViewById(R.id.btn_install).performClick();
        Intent install = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/jwztc-3.0.0.apk"));
    }

    @Test
    public void rotatedUpgradeDialogStillOffersItsOwnVersion() throws Exception {
        // The main screen is offered a forced upgrade to 4.0.0.
        String url = ShellRoutes.publish("4.0.0", 3, new byte[1]);
        // The controller is kept so that this first screen can be recreated later.
        ActivityController<MainTabActivity> first = Robolectric.buildActivity(MainTabActivity.class).setup();
        check(first.get());
        // A second main screen checks later and is offered 4.1.0.
        ShellRoutes.publish("4.1.0", 3, new byte[1]);
        // The later check, from another screen, gets a newer version; the first screen's dialog
        // must not take it over.
        check(Robolectric.buildActivity(MainTabActivity.class).setup().get());

        // The user turns the phone: the first screen's dialog comes back and must still show 4.0.0.
        first.recreate();
        AppDriver.idle(100);
        DialogFragment restored = (DialogFragment) first.get().getSupportFragmentManager().findFragmentByTag("update");
        Dialog dialog = restored.getDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("4.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("版本 4.0.0 修复了已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // Its update button opens the download of that version.
        click(restored, R.id.iv_update);
        // The intent is only read, not built into a screen, because the URL extra is all that is
        // checked.
        Intent update = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(url, update.getStringExtra("url"));
    }
}
