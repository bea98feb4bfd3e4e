/*
 * Runs the licence centre, message centre and cashier through their own screens against the stub
 * feature routes. Features supplies the server started once, the per-test setup and teardown, and
 * the OPENED list that the click assertions read. route sends an epgov URI through the router
 * service and returns the activity it started. Tests log in, follow the route, wait for
 * server-provided text, then switch tabs, click rows or page through the message lists, checking
 * opened URLs and the read marks kept by FeatureRoutes.
 */
package com.alibaba.gov.android.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.gov.android.api.cashierdesk.ICashierService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.licensecenter.activity.LicenseAddActivity;
import com.alibaba.gov.android.licensecenter.activity.LicenseCenterActivity;
import com.alibaba.gov.android.login.ZWLoginServiceImpl;
import com.alibaba.gov.android.messagecenter.MessageCenterActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.stub.FeatureRoutes;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CentresTest {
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

    private static Activity route(Activity from, String uri) {
        // goToUri starts from the given activity; the started screen is then taken from the app by
        // AppDriver.openNextStarted.
        ServiceManager.getInstance().<IRouterService>getService(IRouterService.class.getName()).goToUri(from, uri);
        return AppDriver.openNextStarted();
    }

    @Test
    public void licenceCentreTabsAndAdd() {
        Features.login("t-licence");
        // A throwaway host activity is built only to route from.
        Activity centre = route(Robolectric.buildActivity(Activity.class).setup().get(), "epgov://license/main");
        assertEquals(LicenseCenterActivity.class, centre.getClass());
        Features.waitFor(centre, "居民身份证｜杭州市公安局");
        // Kept across the tab switch to check that the second tab hides it.
        View bottom = centre.findViewById(R.id.license_bottom_ll);
        TabLayout tabs = centre.findViewById(R.id.license_center_tab_tl);
        // Selecting tab 1 must move the pager to page 1; the idle lets the switch settle before
        // the check.
        tabs.getTabAt(1).select();
        AppDriver.idle(500);
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.license_center_tab_vp)).getCurrentItem());
        Features.waitFor(centre, "居住证｜授权人 张三");
        assertEquals(View.GONE, bottom.getVisibility());
        tabs.getTabAt(0).select();
        // Back on the first tab before the add button is clicked.
        AppDriver.idle(500);

        Features.click(centre, "添加证照");
        Activity add = AppDriver.openNextStarted();
        assertEquals(LicenseAddActivity.class, add.getClass());
        Features.click(add, "居住证");
        // Choosing a licence type opens its apply URL; comparing with List.of also checks that
        // nothing else was opened.
        assertEquals(List.of("https://portal.example/license/apply?type=residence"), Features.OPENED);
    }

    @Test
    public void messageCentreShowsMessagesAndAnnouncements() {
        Features.login("t-message");
        Activity centre = route(Robolectric.buildActivity(Activity.class).setup().get(), "epgov://messageCenter");
        assertEquals(MessageCenterActivity.class, centre.getClass());
        Features.waitFor(centre, "春节期间户籍业务办理时间安排");
        // Clicking a message opens its page and marks it read on the server; the mark arrives
        // asynchronously, hence the until below.
        Features.click(centre, "办件进度通知 2");
        assertEquals(List.of("https://portal.example/message/m2.html"), Features.OPENED);
        Features.until(() -> FeatureRoutes.READ.getOrDefault("t-message", List.of()).contains("m2"));
        TabLayout tabs = centre.findViewById(R.id.message_tab);
        assertEquals("个人消息", tabs.getTabAt(0).getText());
        assertEquals("公告信息", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        AppDriver.idle(500);
        Features.click(centre, "出入境证件办理新规");
        // The announcement is the second opened URL, after the message.
        assertEquals("https://portal.example/notice/2.html", Features.OPENED.get(1));
    }

    @Test
    public void messageCentreLoadsTheNextPageUntilAShortOne() {
        // logged in by SMS code through the app's own login pages
        ILoginService login = new ZWLoginServiceImpl();
        // Registers the app's own login service, then completes its login by SMS code through the
        // app's pages.
        ServiceManager.getInstance().registerService(ILoginService.class.getName(), login);
        login.login(AppDriver.app(), null);
        AppDriver.logInBySms("13900000002");
        Activity centre = route(Robolectric.buildActivity(Activity.class).setup().get(), "epgov://messageCenter");
        Features.waitFor(centre, "办件进度通知 1");
        View page = ((ViewPager) centre.findViewById(R.id.message_container)).getChildAt(0);
        SmartRefreshLayout refresh = page.findViewById(R.id.tesseract_fragment_refreshlayout);
        RecyclerView list = page.findViewById(R.id.tesseract_recycler_view);
        // The first page holds 10 messages.
        assertEquals(10, list.getAdapter().getItemCount());
        AppDriver.idle(1500);
        // autoLoadMore is true when it starts loading the next page; that page brings 3 more, 13
        // in all.
        assertTrue(refresh.autoLoadMore());
        Features.until(() -> list.getAdapter().getItemCount() == 13);
        // Scrolling to the last row makes it render so its text can be found.
        list.scrollToPosition(12);
        Features.waitFor(centre, "办件进度通知 13");
        AppDriver.idle(1500);
        // A page shorter than 10 ends the list, so a further autoLoadMore starts nothing and the
        // no-more-data footer shows.
        assertFalse(refresh.autoLoadMore());
        Features.until(() -> AppDriver.findText(page, "没有更多数据了") != null);
        // the announcements (12) end the same way on their second page
        View notices = ((ViewPager) centre.findViewById(R.id.message_container)).getChildAt(1);
        assertTrue(((SmartRefreshLayout) notices.findViewById(R.id.tesseract_fragment_refreshlayout)).autoLoadMore());
        Features.until(() -> AppDriver.findText(notices, "没有更多数据了") != null);
    }

    @Test
    public void messageCentreOpenedLoggedOutShowsItsEmptyState() throws InterruptedException {
        ServiceManager.getInstance().<IRouterService>getService(IRouterService.class.getName())
                .goToUri(Robolectric.buildActivity(Activity.class).setup().get(), "epgov://messageCenter");
        // The empty answer comes back before the screen is laid out, so before the pager has made its pages.
        ActivityController<MessageCenterActivity> opening = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(AppDriver.app()).getNextStartedActivity()).create().start().postCreate(null).resume();
        // About 1.5 s of wall time, 30 rounds of 50 ms, plus looper idling for the answer to
        // arrive; only after that is the screen made visible.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            AppDriver.idle(50);
        }
        Features.waitFor(opening.visible().get(), "暂无内容");
    }

    @Test
    public void payAnswersUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ICashierService cashier = ServiceManager.getInstance().getService(ICashierService.class.getName());
        // A one-element array lets the callback lambda hand back the result map.
        Map<String, String>[] result = new Map[1];
        cashier.getPayService("AliPay").pay(activity, "order=jwztc-001&amount=20.00", false, map -> result[0] = map);
        Features.until(() -> result[0] != null);
        assertEquals("6001", result[0].get("resultStatus"));

        // An unsupported pay service name yields null and a toast saying the payment method is not
        // supported.
        assertNull(cashier.getPayService("UnionPay"));
        assertEquals("抱歉，暂不支持该支付方式", ShadowToast.getTextOfLatestToast());
    }
}
