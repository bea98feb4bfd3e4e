package com.belvaren.jwztc.hzplc;

import android.app.Activity;
import android.widget.ListView;

import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.StartAct;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command for the older app: opens its launch entry StartAct, lets the launch run
 * against the server stand-in (first open: the guide, whose last page's button is pressed), prints the
 * screen reached and its texts, and writes target/screen-old.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchOld {
    @BeforeClass
    public static void startServer() {
        Old.startServer();
    }

    @Test
    public void run() throws Exception {
        StartAct start = Old.launch();
        Old.goFromGuide(start);
        Activity reached = Old.open(HomePageAct.class);
        Old.waitFor("home data", () -> ((ListView) reached.findViewById(R.id.XWZXVerticalPage)).getCount() == Old.ISV.news.size());
        Old.dismissDialogs();
        AppDriver.idle(1000);
        System.out.println("Activity reached: " + reached.getClass().getName());
        System.out.println("Visible texts: " + AppDriver.visibleTexts(reached));
        File png = new File("target/screen-old.png");
        AppDriver.screenshot(reached, png);
        System.out.println("Screen written to " + png.getPath());
    }
}
