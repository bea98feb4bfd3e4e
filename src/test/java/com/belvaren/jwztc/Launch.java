package com.belvaren.jwztc;

import android.app.Activity;

import com.alibaba.gov.android.welcome.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.belvaren.jwztc.stub.StubServer;
import org.junit.BeforeClass;

import java.io.File;

/**
 * The README's start command: opens the launcher entry, lets the launch flow run (the guide's
 * "open" button is pressed), prints the screen reached and its texts, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @BeforeClass
    public static void startServer() {
        System.out.println("Server stand-in at " + StubServer.start().url());
    }

    @Test
    public void run() throws Exception {
        Activity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity reached = AppDriver.follow(launcher, "立即开启", 10);
        System.out.println("Activity reached: " + reached.getClass().getName());
        System.out.println("Visible texts: " + AppDriver.visibleTexts(reached));
        File png = new File("target/screen.png");
        AppDriver.screenshot(reached, png);
        System.out.println("Screen written to " + png.getPath());
    }
}
