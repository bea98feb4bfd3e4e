/*
 * Drives the older app's home screen under Robolectric against the stub server, checking in one
 * test the six menu labels, the two-page banner and its config file on external storage, the
 * first-open tooltip and update dialog, the news list, and two menu clicks. Each step reads the
 * intent that the previous click started, so the steps depend on their order. Results that arrive
 * later, such as the menu config and the click trace, are polled with Old.waitFor rather than
 * asserted at once.
 */
package com.belvaren.jwztc.hzplc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct;
import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.view.banner.DotView;
import com.ali.hzplc.mbl.android.view.dlg.CommDlg;
import com.ali.hzplc.mbl.android.view.dlg.ToolTipDlg;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The older app's home: menus (with the ISV's menu URLs), banners, tooltip, news ticker, version check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldAppTestApp.class)
public class HzplcHomeTest {
    @BeforeClass
    public static void server() {
        // The assertions below expect the menu URLs, news titles and update version that this
        // server hands out, so it must be up before any test builds a screen.
        Old.startServer();
    }

    @Test
    public void homeShowsMenusBannersTooltipNewsAndUpdate() throws Exception {
        HomePageAct home = Old.home();
        GridView menus = home.findViewById(R.id.menuGrid);
        List<String> texts = new ArrayList<>();
        // Reads every grid cell in child order, so the asserted list fixes both the count of six
        // and the order of the labels.
        for (int i = 0; i < menus.getChildCount(); i++) {
            texts.add(((TextView) menus.getChildAt(i).findViewById(R.id.menuTxtV)).getText().toString());
        }
        assertEquals(List.of("网上办事", "最新资讯", "求助中心", "交通违法举报", "智能交通", "更多"), texts);

        // Banners: two pages with dots, and their config kept on the SD card.
        ViewPager banner = ((com.ali.hzplc.mbl.android.view.banner.SliderBanner) home.findViewById(R.id.btmSliderBanner)).getViewPager();
        // Only checks that the pager can page; the exact page count is checked through the
        // indicator's total of two.
        assertTrue(banner.getAdapter().getCount() > 1);
        assertEquals(2, ((DotView) home.findViewById(R.id.btmSliderBannerIndicator)).getTotal());
        // The banner config is read back from the package-named folder on external storage;
        // passing cfg as the message prints the whole file if the key is missing.
        String cfg = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                home.getPackageName() + "/banner_cfg.json").toPath()), "UTF-8");
        assertTrue(cfg, cfg.contains("bn_aqts"));

        // First open: the tooltip shows; the version check offers the newer APK.
        CommDlg update = null;
        boolean tip = false;
        // tip is set if any shown dialog is a ToolTipDlg, and update keeps the last CommDlg seen;
        // with no CommDlg, update stays null and the check below throws instead of failing an
        // assertion.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            tip |= d instanceof ToolTipDlg;
            if (d instanceof CommDlg) update = (CommDlg) d;
        }
        assertTrue(tip);
        assertTrue(AppDriver.findText(update.getWindow().getDecorView(), "新版本9.9.9：修复已知问题") != null);
        // btn_one accepts the update, which starts a VIEW intent whose data URI ends with the
        // 9.9.9 APK path.
        update.findViewById(R.id.btn_one).performClick();
        Intent apk = Old.nextIntent();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertTrue(apk.getDataString().endsWith("/isv/apk/jwztc-9.9.9.apk"));
        Old.dismissDialogs();

        // News ticker: the ISV's titles; a tap opens the story in the web view.
        ListView news = home.findViewById(R.id.XWZXVerticalPage);
        assertEquals("市公安局发布暑期出行安全提示", ((TextView) news.getChildAt(0).findViewById(R.id.newsTtlTxtV)).getText().toString());
        assertEquals("2016-08-10", ((TextView) news.getChildAt(0).findViewById(R.id.newsTimeTxtV)).getText().toString());
        // Position 0 with id 0 taps the first news row; the story URL travels in the EXTERNAL_URL
        // extra.
        news.performItemClick(news.getChildAt(0), 0, 0);
        Intent story = Old.nextIntent();
        assertEquals(CommExtFunWebViewAct.class.getName(), story.getComponent().getClassName());
        assertEquals("http://www.police.example/news/1.html", story.getStringExtra("EXTERNAL_URL"));

        // A menu without login opens its H5 page; the URL of 网上办事 came from the ISV's menu config.
        menus.getChildAt(1).performClick();
        // Child 1 is 最新资讯 in the label order asserted above, and its page is the zxxx H5 URL.
        Intent zxxx = Old.nextIntent();
        assertEquals("https://h5.example/zxxx/index.html", zxxx.getStringExtra("EXTERNAL_URL"));
        // The false default in getBooleanExtra makes a missing flag fail this check.
        assertTrue(zxxx.getBooleanExtra("TTL_BAR_SUPPORTED_BY_H5", false));
        // Index 0 of the app-wide menu list is 网上办事; its URL changes to v2 only after the menu
        // config comes back, so it is polled.
        Old.waitFor("menu config", () -> "https://h5.example/wsbs/v2.html".equals(
                com.ali.hzplc.mbl.android.app.HZPlcApp.GetInstance().getHomeMenuList().get(0).getExtURL()));

        // The opened page reports the click to the ISV once.
        org.robolectric.Robolectric.buildActivity(CommExtFunWebViewAct.class, zxxx).setup();
        // Building the web view screen with the menu's intent runs its lifecycle; the trace must
        // then name both the click event and the zxxx menu.
        Old.waitFor("click trace", () -> Old.ISV.traces.toString().contains("function-click") && Old.ISV.traces.toString().contains("zxxx"));
    }
}
