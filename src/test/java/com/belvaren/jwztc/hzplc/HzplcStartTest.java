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
        Old.startServer();
    }

    @Test
    public void guideOnFirstOpenThenFlashThenHome() throws Exception {
        StartAct start = Old.launch();
        assertEquals(View.VISIBLE, start.findViewById(R.id.guideGalleyPanel).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.startImg).getVisibility());
        Old.goFromGuide(start);
        Old.open(HomePageAct.class);

        // The next start of the same version: the launch mode is "again", so the flash shows.
        Field f = SysPreferenceManager.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        SysPreferenceManager.getInstance().markOpenApp();
        Field home = HomePageAct.class.getDeclaredField("Instance");
        home.setAccessible(true);
        home.set(null, null);
        StartAct again = Old.launch();
        StartFlashAct flash = Old.open(StartFlashAct.class);
        assertTrue(again.isFinishing());
        AppDriver.idle(4500);
        Old.open(HomePageAct.class);
        assertEquals("0S 跳过", ((android.widget.TextView) flash.findViewById(R.id.countTxtV)).getText().toString());
    }
}
