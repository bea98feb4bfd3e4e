/*
 * Exercises the older app's launch path. On first open StartAct shows the guide pages and hides
 * its start image; leaving the guide opens home. launchAgain resets two static singletons by
 * reflection and marks the app as opened, so the next launch goes through the flash screen, whose
 * countdown opens home when it reaches zero, or at once when tapped, and only once. A further test
 * presses back twice on home and catches the process exit with a SecurityManager.
 */
package com.belvaren.jwztc.hzplc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.StartAct;
import com.ali.hzplc.mbl.android.app.StartFlashAct;
import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The older app's launch entry: guide on first open, then flash, then home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldAppTestApp.class)
public class HzplcStartTest {
    @BeforeClass
    public static void server() {
        // The flash image and the home screen load from this server, so it runs before any launch.
        Old.startServer();
    }

    @Test
    public void guideOnFirstOpenThenFlashThenHome() throws Exception {
        StartAct start = Old.launch();
        assertEquals(View.VISIBLE, start.findViewById(R.id.guideGalleyPanel).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.startImg).getVisibility());
        Old.goFromGuide(start);
        Old.open(HomePageAct.class);

        StartAct again = launchAgain();
        StartFlashAct flash = Old.open(StartFlashAct.class);
        // On a repeat launch the start screen finishes and hands over to the flash screen.
        assertTrue(again.isFinishing());
        // The countdown starts once the image loader's threads have loaded (or failed) the flash image.
        Old.waitFor("flash image", () -> ((android.widget.ImageView) flash.findViewById(R.id.flashImg)).getDrawable() != null);
        // 4.5 s of idle time lets the countdown run down to zero, after which home opens and the
        // counter reads 0S.
        AppDriver.idle(4500);
        Old.open(HomePageAct.class);
        assertEquals("0S 跳过", ((android.widget.TextView) flash.findViewById(R.id.countTxtV)).getText().toString());
    }

    @Test
    public void skipOpensHomeOnce() throws Exception {
        StartAct start = Old.launch();
        Old.goFromGuide(start);
        Old.open(HomePageAct.class);
        launchAgain();
        StartFlashAct flash = Old.open(StartFlashAct.class);
        Old.waitFor("flash image", () -> ((android.widget.ImageView) flash.findViewById(R.id.flashImg)).getDrawable() != null);
        // One second into the countdown, the counter is tapped before the time runs out.
        AppDriver.idle(1000);

        // A tap on the counter skips the countdown: home opens now, and not again when the time is up.
        flash.findViewById(R.id.countTxtV).performClick();
        Old.open(HomePageAct.class);
        AppDriver.idle(4500);
        // After the full countdown has passed, no second home screen has been started.
        assertEquals(null, Old.started(HomePageAct.class));
    }

    @Test
    public void doubleBackLeaves() {
        HomePageAct home = Old.home();
        Old.dismissDialogs();
        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK);
        AppDriver.idle(2000);
        // The first press returns true, shows the press-again toast and does not close the screen.
        assertTrue(home.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次返回键退出", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        // The second press within a second closes every screen and ends the process.
        SecurityManager before = System.getSecurityManager();
        // Grants every permission but turns System.exit into an exception carrying the status, so
        // the exit can be asserted without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, back);
            org.junit.Assert.fail("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager whether or not the exit happened.
            System.setSecurityManager(before);
        }
        assertTrue(home.isFinishing());
        // Every screen has left the activity stack.
        assertTrue(!com.ali.hzplc.mbl.android.util.ActStack.getInstance().has());
    }

    /** The next start of the same version: the launch mode is "again", so the flash shows. */
    private static StartAct launchAgain() throws Exception {
        Field f = SysPreferenceManager.class.getDeclaredField("Instance");
        f.setAccessible(true);
        // Clearing the static instance makes getInstance build a new manager, whose markOpenApp
        // records that the app has been opened.
        f.set(null, null);
        SysPreferenceManager.getInstance().markOpenApp();
        Field home = HomePageAct.class.getDeclaredField("Instance");
        home.setAccessible(true);
        // Clears the home screen's static instance as well, so the next launch is not tied to the
        // home screen from the earlier run.
        home.set(null, null);
        return Old.launch();
    }
}
