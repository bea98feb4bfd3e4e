/*
 * Runs the app from its splash screen to the main tab activity and checks the five tabs against
 * TabRoutes on the local server. The tests cover lists loading, groups expanding, messages read
 * and deleted, the home ad, elder-care mode, logging out, and failed requests. setUp resets the
 * routes and the isParent flag and registers an IJupiterService that records each url in mOpened
 * instead of opening it, which tests compare afterwards; tearDown removes it. start logs in by SMS
 * or not, then follows the splash pages to MainTabActivity. Tests move between tabs through the
 * tab service (switchTab) or the tab bar (press), and poll with waitFor and waitGone. The failure
 * tests reroute one path on the running server and register all tab routes again in finally.
 */
package com.belvaren.jwztc.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.app.Instrumentation;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;
import com.alibaba.gov.android.welcome.activity.SplashActivity;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.MessageActivity;
import com.belvaren.jwztc.NoticeActivity;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.config.GlobalConfig;
import com.belvaren.jwztc.route.data.LocalRouter;
import com.belvaren.jwztc.stub.StubServer;
import com.belvaren.jwztc.stub.TabRoutes;
import com.belvaren.jwztc.tab.bean.Message;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The police app's five tabs, from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that a page of each list shows whole.
@Config(qualifiers = "w411dp-h2400dp")
public class TabsTest {
    /**
     * Positions of the tabs in the main view pager, in the order the tab bar shows them.
     */
    private static final int HOME = 0, SERVICES = 1, NEWS = 2, MESSAGES = 3, MINE = 4;

    /** The urls the router handed to the H5 container (another part). */
    private final List<String> mOpened = new ArrayList<>();
    private Activity mMain;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Undoes route changes and server data left by an earlier test, such as deletions and
        // reads.
        TabRoutes.reset();
        // Elder-care mode is switched off so every test starts in the normal layout.
        GlobalConfig.isParent = false;
        ServiceManager.getInstance().registerService(IJupiterService.class.getName(),
                (IJupiterService) (context, url, bundle) -> mOpened.add(url));
    }

    /** Starts the app (logged in by SMS code as the user centre's 张三, or not) up to the main tab. */
    private void start(boolean loggedIn) {
        if (loggedIn) {
            ((ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName())).login(AppDriver.app(), null);
            AppDriver.logInBySms("13800000001");
        }
        // AppDriver.follow walks on from the splash screen, pressing the button with this text, up
        // to a limit of 10.
        mMain = AppDriver.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), "立即开启", 10);
        assertTrue(String.valueOf(mMain), mMain instanceof MainTabActivity);
    }

    @After
    public void tearDown() {
        ServiceManager.getInstance().unRegisterService(IJupiterService.class.getName());
        // elderCareModeAndBack switches this flag, so it is cleared again whatever the test did.
        GlobalConfig.isParent = false;
    }

    private static void switchTab(int position) {
        ((IMainTabService) ServiceManager.getInstance().getService(IMainTabService.class.getName())).switchTab(position);
        // 500 ms of app time lets the new page set up and send its requests.
        AppDriver.idle(500);
    }

    /** Lets the requests come back until the text shows in the activity. */
    private static View waitFor(Activity activity, String text) throws InterruptedException {
        View view = null;
        // Up to 200 rounds, each sleeping 10 ms of real time and moving app time 100 ms, so about
        // 20 seconds of app time at most.
        for (int i = 0; i < 200 && view == null; i++) {
            Thread.sleep(10);
            AppDriver.idle(100);
            view = AppDriver.findText(activity.getWindow().getDecorView(), text);
        }
        assertNotNull("shows " + text + " in " + AppDriver.visibleTexts(activity), view);
        return view;
    }

    private static void waitGone(Activity activity, String text) throws InterruptedException {
        // Polls while the text is still found; the assertion then checks it is gone from the
        // visible texts.
        for (int i = 0; i < 200 && AppDriver.findText(activity.getWindow().getDecorView(), text) != null; i++) {
            Thread.sleep(10);
            AppDriver.idle(100);
        }
        assertFalse(AppDriver.visibleTexts(activity).contains(text));
    }

    /** The nearest view holding the one given (itself included) with the id. */
    private static View up(View view, int id) {
        // The id must be on the view or one of its ancestors, since the climb has no stop before
        // the root.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The unread marks shown in a list. */
    private static int unreadMarks(RecyclerView list) {
        int marks = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out as children are counted, so the screen is made tall enough for a
            // whole page of rows.
            marks += list.getChildAt(i).findViewById(R.id.item_tips).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return marks;
    }

    @Test
    public void eachTabShowsItsData() throws Exception {
        start(true);
        waitFor(mMain, "警务资讯 1");
        assertTrue(AppDriver.visibleTexts(mMain).contains("搜索服务、事项"));
        switchTab(SERVICES);
        waitFor(mMain, "户政业务");
        // A collapsed group shows three of its five services until "more" opens it.
        assertFalse(AppDriver.visibleTexts(mMain).contains("户籍证明"));
        ((View) waitFor(mMain, "展开更多").getParent()).performClick();
        waitFor(mMain, "户籍证明");
        switchTab(NEWS);
        waitFor(mMain, "警情通报 1");
        List<String> texts = AppDriver.visibleTexts(mMain);
        // The anti-fraud category comes before the incident notices in the category bar.
        assertTrue(texts.indexOf("防骗提醒") < texts.indexOf("警情通报"));
        // The same 1.5 seconds of app time the other list tests wait before asking for a new load.
        AppDriver.idle(1500);
        ((View) waitFor(mMain, "防骗提醒").getParent()).performClick();
        // Changing category replaces the list, so the first category's items go before the
        // second's appear.
        waitGone(mMain, "警情通报 1");
        waitFor(mMain, "防骗提醒 2");
        switchTab(MESSAGES);
        // The messages tab shows both the message list and the notice entry.
        waitFor(mMain, "办件进度 12");
        waitFor(mMain, "系统公告 3");
        switchTab(MINE);
        waitFor(mMain, "我的证照");
    }

    /** Presses the tab with the text in the tab bar. */
    private void press(String tab) {
        View view = AppDriver.findText(mMain.findViewById(R.id.tab_layout), tab);
        // The text sits in a child of the tab, so the climb stops at the first clickable ancestor,
        // the tab view itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idle(500);
    }

    @Test
    public void templateTabsOpenAgainWithTheirHeader() throws Exception {
        start(true);
        press("我的");
        press("首页");
        // Coming back to the home tab shows its search header again.
        waitFor(mMain, "搜索服务、事项");
        press("资讯");
        press("我的");
        // The mine page also shows its own content after another tab was opened in between.
        waitFor(mMain, "关于我们");
    }

    /** Logging out (as a changed password does) brings the main screen back to its first tab. */
    @Test
    public void logoutReturnsToTheFirstTab() throws Exception {
        start(true);
        press("我的");
        ServiceManager.getInstance().<ILoginService>getService(ILoginService.class.getName()).logout();
        AppDriver.idle(500);
        // Logging out starts MainTabActivity again, and the current screen's pager is back on the
        // home position.
        assertEquals(MainTabActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HOME, ((ViewPager) mMain.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void readingAndDeletingChangeTheMessagesTab() throws Exception {
        start(true);
        switchTab(MESSAGES);
        View first = waitFor(mMain, "办件进度 12");
        RecyclerView list = mMain.findViewById(R.id.recyclerView);
        // The first page holds 10 of the 12 messages, numbered 12 down to 3.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(unreadMarks(list) > 0);

        up(first, R.id.layout_content).performClick();
        Intent opened = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        // The opened message screen receives the whole item, not only an id.
        assertEquals("办件进度 12", ((Message.MessageItem) opened.getSerializableExtra("item")).getTitle());

        // The pull-to-refresh's closing first: a refresh asked while it closes is dropped.
        AppDriver.idle(1500);
        ((View) up(first, R.id.layout_content).getParent()).findViewById(R.id.tv_delete).performClick();
        waitGone(mMain, "办件进度 12");
        // After the deletion the first page is loaded again and now reaches down to message 2.
        waitFor(mMain, "办件进度 2");
        AppDriver.idle(1500);
        assertTrue(((SmartRefreshLayout) mMain.findViewById(R.id.refreshLayout)).autoLoadMore());
        waitFor(mMain, "办件进度 1");
        // Load-more adds message 1, so 12 messages less the deleted one leave 11 rows.
        assertEquals(11, list.getAdapter().getItemCount());

        AppDriver.idle(1500);
        AppDriver.findText(mMain.getWindow().getDecorView(), "全部已读").performClick();
        // The read marks clear only after the server answers, so this loop polls.
        for (int i = 0; i < 200 && unreadMarks(list) > 0; i++) {
            Thread.sleep(10);
            AppDriver.idle(100);
        }
        assertEquals(0, unreadMarks(list));

        // The notice entry opens the notice list as its own activity.
        up(AppDriver.findText(mMain.getWindow().getDecorView(), "系统公告 3"), R.id.rl_notice).performClick();
        Activity notices = AppDriver.openNextStarted();
        assertTrue(notices instanceof NoticeActivity);
        View notice = waitFor(notices, "系统公告 1");
        ((View) up(notice, R.id.layout_content).getParent()).findViewById(R.id.tv_delete).performClick();
        waitGone(notices, "系统公告 1");
        RecyclerView noticeList = notices.findViewById(R.id.recyclerView);
        // Of the three notices, one is deleted and the two left are both unread.
        assertEquals(2, unreadMarks(noticeList));
        // Opening a notice marks it read, leaving one mark.
        up(waitFor(notices, "系统公告 3"), R.id.layout_content).performClick();
        for (int i = 0; i < 200 && unreadMarks(noticeList) > 1; i++) {
            Thread.sleep(10);
            AppDriver.idle(100);
        }
        assertEquals(1, unreadMarks(noticeList));
    }

    @Test
    public void theHomeAdRoutesToItsPageAndCountsTheClick() throws Exception {
        start(true);
        Dialog ad = null;
        View image = null;
        // The ad is shown in a dialog after the home data arrives, so each round searches every
        // shown dialog for the ad image.
        for (int i = 0; i < 200 && ad == null; i++) {
            Thread.sleep(10);
            AppDriver.idle(100);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                View found = findImage(shown.getWindow().getDecorView());
                if (found != null) {
                    ad = shown;
                    image = found;
                }
            }
        }
        assertNotNull(ad);
        image.performClick();
        // A click on the ad closes its dialog and hands its url to the router.
        assertFalse(ad.isShowing());
        assertEquals(List.of(TabRoutes.AD_URL), mOpened);
        // The click count reaches the server on another thread, so only real time is waited here.
        for (int i = 0; i < 200 && TabRoutes.adClicks().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(List.of(7L), TabRoutes.adClicks());
    }

    @Test
    public void loggedOutTheMessagesTabShowsTheServersAnswer() throws Exception {
        start(false);
        // Logged out, the mine page sends the user to the first tab; once, as its page is kept.
        switchTab(MINE);
        // Logged out, the mine page sends the pager back to the home position.
        AppDriver.waitFor("first tab", () -> ((ViewPager) mMain.findViewById(R.id.viewpager)).getCurrentItem() == HOME);
        // The news tab sets up the messages tab beside it.
        switchTab(NEWS);
        switchTab(MESSAGES);
        // Logged out, the messages list shows the server's reply, while the notice entry still
        // loads.
        waitFor(mMain, "请先登录");
        waitFor(mMain, "系统公告 3");
    }

    @Test
    public void loggingInFromTheMessagesTabLoadsTheUsersMessages() throws Exception {
        start(false);
        switchTab(NEWS);
        // Pressing 消息 logged out opens the login page.
        View tab = ((TabLayout) mMain.findViewById(R.id.tab_layout)).getTabAt(MESSAGES).view;
        // Only a down event is sent to the messages tab, and it is enough to open the login page.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppDriver.logInBySms("13800000001");
        // The main screen comes back once the login pages are gone.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the main screen stands for returning to it once the login pages
        // close, so it loads the user's messages.
        instrumentation.callActivityOnPause(mMain);
        instrumentation.callActivityOnResume(mMain);
        waitFor(mMain, "办件进度 12");
    }

    private static View findImage(View view) {
        // Searches depth first and returns the first image whose content description is the ad
        // label.
        if (view instanceof ImageView && "广告".equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void elderCareModeAndBack() throws Exception {
        start(true);
        switchTab(MINE);
        waitFor(mMain, "我的证照");
        // The mine page's switch to the elder-care mode, as its page calls it.
        LocalRouter.getInstance().route(mMain, "isParent", "changeParent", null);
        assertTrue(mMain.isFinishing());
        Activity care = AppDriver.follow(mMain, null, 10);
        assertTrue(care instanceof MainTabActivity);
        // The mode is stored in shared preferences under isParent.
        assertTrue(SharedPreferencesUtil.getBoolean("isParent", false));
        up(waitFor(care, "我的车"), R.id.ll_myCar).performClick();
        // In elder-care mode the car entry hands the router a url on this path.
        assertTrue(mOpened.get(0).contains("/zj/200200604/"));

        switchTab(MINE);
        // The elder-care mine page shows the user's name masked.
        waitFor(care, "张*");
        waitFor(care, "高级实名");
        up(waitFor(care, "返回普通版"), R.id.ll_normal).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppDriver.findText(confirm.getWindow().getDecorView(), "确定").performClick();
        // Only after the confirmation does the stored mode go back to false.
        assertFalse(SharedPreferencesUtil.getBoolean("isParent", true));
        Activity normal = AppDriver.follow(care, null, 10);
        assertTrue(normal instanceof MainTabActivity);
        waitFor(normal, "警务资讯 1");
        // The normal layout has no car entry.
        assertFalse(AppDriver.visibleTexts(normal).contains("我的车"));
    }

    @Test
    public void aNewsItemAndAServiceOpenTheirUrls() throws Exception {
        start(true);
        switchTab(NEWS);
        up(waitFor(mMain, "警情通报 3"), R.id.item).performClick();
        switchTab(SERVICES);
        waitFor(mMain, "护照办理").performClick();
        ((View) waitFor(mMain, "智能客服").getParent()).performClick();
        // The order is news item, service, then the customer service entry. The service url uses
        // the absolute String.hashCode of the service's name, so it must be built the same way
        // here.
        assertEquals(List.of("https://portal.example/news/3.html",
                "https://portal.example/service/" + Math.abs("护照办理".hashCode()) + ".html",
                "https://mapi.example/web/mgop/gov-open/zj/200600702/reserved/index.html#/"), mOpened);
    }

    /** The server answers the next requests to the path with the error, until the tab routes are set again. */
    private static StubServer failing(String method, String path, String error) {
        // StubServer.start returns the server the tests already use, so this route replaces the
        // normal one for that path until TabRoutes registers again.
        StubServer server = StubServer.start();
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("errorMsg", error);
        // Every request to the path is answered with success false and the error as errorMsg.
        server.route(method, path, request -> StubServer.Response.json(reply));
        return server;
    }

    @Test
    public void aFailedLoadMoreLoadsTheSamePageAgain() throws Exception {
        start(true);
        switchTab(MESSAGES);
        waitFor(mMain, "办件进度 12");
        SmartRefreshLayout refresh = mMain.findViewById(R.id.refreshLayout);
        StubServer server = failing("POST", "/app_api/home/message/v2/list", "网络繁忙");
        try {
            AppDriver.idle(1500);
            // autoLoadMore returns true when a load actually starts, which the closing pause
            // before it makes possible.
            assertTrue(refresh.autoLoadMore());
            waitFor(mMain, "网络繁忙");
        } finally {
            // Registering TabRoutes again restores every path, even if the wait above failed.
            new TabRoutes().register(server);
        }
        AppDriver.idle(1500);
        assertTrue(refresh.autoLoadMore());
        // The next load-more asks again for the page that failed, which shows message 2.
        waitFor(mMain, "办件进度 2");
    }

    @Test
    public void aFailedDeleteIsTold() throws Exception {
        start(true);
        switchTab(MESSAGES);
        View first = waitFor(mMain, "办件进度 12");
        StubServer server = failing("POST", "/app_api/home/message/v2/delete", "登录已失效");
        // Only the first returned server is kept, and the finally block registers TabRoutes on it
        // again.
        failing("POST", "/app_api/notice/delete", "公告已失效");
        try {
            AppDriver.idle(1500);
            ((View) up(first, R.id.layout_content).getParent()).findViewById(R.id.tv_delete).performClick();
            // The failed delete is told by a toast with the server's errorMsg.
            AppDriver.waitFor("the message's toast", () -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));

            up(AppDriver.findText(mMain.getWindow().getDecorView(), "系统公告 3"), R.id.rl_notice).performClick();
            Activity notices = AppDriver.openNextStarted();
            View notice = waitFor(notices, "系统公告 1");
            ((View) up(notice, R.id.layout_content).getParent()).findViewById(R.id.tv_delete).performClick();
            AppDriver.waitFor("the notice's toast", () -> "公告已失效".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            new TabRoutes().register(server);
        }
    }

    /** A news page whose answer comes empty is told, and the next load-more asks that page again. */
    @Test
    public void aNewsPageThatCameEmptyLoadsWithTheNextLoadMore() throws Exception {
        start(true);
        switchTab(NEWS);
        View first = waitFor(mMain, "警情通报 1");
        SmartRefreshLayout refresh = (SmartRefreshLayout) up(first, R.id.refreshLayout);
        RecyclerView list = (RecyclerView) up(first, R.id.rv);
        AppDriver.idle(1500);
        // The news query now answers 200 with an empty body, not with JSON.
        StubServer.start().route("POST", "/portal/athena/queryContentDataByType", request -> StubServer.Response.text(200, ""));
        try {
            assertTrue(refresh.autoLoadMore());
            // The empty answer is told by a toast, not shown as an empty list.
            AppDriver.waitFor("the failure told", () -> "获取资讯失败：数据空了".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The usual routes are registered again on the running server before the next
            // load-more.
            new TabRoutes().register(StubServer.start());
        }
        AppDriver.idle(1500);
        assertTrue(refresh.autoLoadMore());
        // Reaching 12 rows shows that the page which came back empty was loaded this time.
        AppDriver.waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
    }
}
