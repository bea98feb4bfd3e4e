/*
 * Drives the H5 container under Robolectric against a stub server started once for the class. The
 * single test opens a container activity on a page under that base URL. It then checks the loaded
 * URL, the fetched HTML, the visible bar text, the injected bridge script and the answer to one
 * bridge call.
 */
package com.ali.zw.jupiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JupiterContainerTest {
    /**
     * Base URL of the stub server, set once before the tests and used to build every page URL.
     */
    private static String sBase;

    @BeforeClass
    public static void startServer() {
        sBase = StubServer.start().url();
    }

    /** startUrl opens the container on the stand-in's page; the page's title shows in the bar. */
    @Test
    public void startUrlShowsThePage() throws Exception {
        JupiterActivity page = H5Driver.open(sBase + "/h5/index.html", null);
        // The container must load exactly the requested URL, with nothing appended.
        assertEquals(sBase + "/h5/index.html", shadowOf(H5Driver.webView(page)).getLastLoadedUrl());
        String html = H5Driver.load(page);
        assertTrue(html.contains("进入服务"));
        assertTrue(AppDriver.visibleTexts(page).contains("办事指南"));
        assertTrue(shadowOf(H5Driver.webView(page)).getLastEvaluatedJavascript().contains("window.JupiterBridge="));
        // A bridge call with empty JSON arguments must answer with success set to true.
        JSONObject answer = H5Driver.call(page, "getUserType", "{}");
        assertEquals(true, answer.getBoolean("success"));
    }
}
