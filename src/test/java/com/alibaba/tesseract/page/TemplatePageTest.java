/*
 * Tests template pages built by the ITesseractPage service. The open helper creates the page
 * fragment for the baseHost config value plus a path. It can enable the cache and register a
 * lifecycle callback, then attaches the fragment to a fresh FragmentActivity kept in mHost. The
 * waitFor and texts helpers read the visible texts of that host, so they always see the page
 * opened last. The tests cover first load, pull-to-refresh with content changed through
 * PageRoutes.publish, and load-more. They also check clicks that reach fake IJupiterService and
 * ISiteMidService registrations, and the login-invalid callback followed by display from the
 * cache. The fakes are removed after every test.
 */
package com.alibaba.tesseract.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteAPI;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.site.SiteSelectionCallback;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.activity.BaseTesseractFragment;
import com.alibaba.tesseract.page.inter.ILifecycleCallback;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.stub.PageRoutes;
import com.belvaren.jwztc.stub.StubServer;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TemplatePageTest {
    /**
     * Host of the most recent page; each call to open replaces it.
     */
    private FragmentActivity mHost;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        // Unregisters both fakes that clicksReachTheirHandlers installs, so they do not carry into
        // later tests.
        ServiceManager.getInstance().unRegisterService(IJupiterService.class.getName());
        ServiceManager.getInstance().unRegisterService(ISiteMidService.class.getName());
    }

    /** The template-page service builds the page for the URL, shown in a screen of its own. */
    private BaseTesseractFragment open(String pageName, String path, boolean cache, ILifecycleCallback lifecycle) {
        ITesseractPage pages = ServiceManager.getInstance().getService(ITesseractPage.class.getName());
        ITesseractFragment builder = pages.getFragmentManager();
        // The URL is the configured base host followed by the path, for example plus
        // "/portal/athena/show?sceneCode=APP_HOME".
        Fragment fragment = builder.createFragment(pageName, AppConfig.getString("baseHost") + path);
        if (cache) {
            builder.enableCache();
        }
        if (lifecycle != null) {
            builder.registerLifecycle(lifecycle);
        }
        mHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when open returns.
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (BaseTesseractFragment) fragment;
    }

    /** Lets the page's requests come back until the text shows. */
    private View waitFor(String text) throws InterruptedException {
        View view = null;
        // Up to 150 rounds, each of 10 ms real sleep and 100 ms of main looper time, stopping at
        // the first visible match.
        for (int i = 0; i < 150 && view == null; i++) {
            Thread.sleep(10);
            AppDriver.idle(100);
            view = AppDriver.findText(mHost.getWindow().getDecorView(), text);
        }
        // The failure message lists every visible text, which shows what the page did display.
        assertNotNull("shows " + text + " in " + AppDriver.visibleTexts(mHost), view);
        return view;
    }

    private List<String> texts() {
        return AppDriver.visibleTexts(mHost);
    }

    @Test
    public void pageLoadsThenPullReloadsAndLoadMoreAppends() throws Exception {
        BaseTesseractFragment page = open("home", "/portal/athena/show?sceneCode=APP_HOME", false, null);
        // The first answer shows items up to "警务资讯 3"; the assertFalse below checks that item 4 is
        // not there yet.
        waitFor("警务资讯 3");
        assertTrue(texts().containsAll(List.of("首页", "当前地区：杭州市", "关注", "办事指南", "警务资讯 1")));
        assertFalse(texts().contains("警务资讯 4"));

        // New content is published for the scene, so the refresh must replace the list; item 3 is
        // then expected to be gone.
        PageRoutes.publish("APP_HOME", "新发布的资讯");
        SmartRefreshLayout refresh = mHost.findViewById(R.id.tesseract_fragment_refreshlayout);
        refresh.autoRefresh();
        waitFor("新发布的资讯");
        assertFalse(texts().contains("警务资讯 3"));

        // Gives the refresh time to close so that the layout is back in the None state, from which
        // load-more is asserted to start.
        AppDriver.idle(1500);
        assertEquals(RefreshState.None, refresh.getState());
        assertTrue(refresh.autoLoadMore());
        RecyclerView list = page.mTesseractInstance.getRecyclerView();
        // Waits until the adapter holds at least 10 rows after load-more has appended.
        for (int i = 0; i < 150 && list.getAdapter().getItemCount() < 10; i++) {
            Thread.sleep(10);
            AppDriver.idle(100);
        }
        // findText only walks visible views, so the list is scrolled until the appended rows are
        // laid out.
        list.scrollToPosition(9);
        waitFor("警务资讯 5");
        assertTrue(texts().containsAll(List.of("警务资讯 3", "警务资讯 4")));
        // After the append, the instance still reports more to load.
        assertTrue(page.mTesseractInstance.canLoadMore());
    }

    @Test
    public void clicksReachTheirHandlers() throws Exception {
        List<String> opened = new ArrayList<>();
        // The lambda records the URL of each opened link instead of opening it.
        ServiceManager.getInstance().registerService(IJupiterService.class.getName(),
                (IJupiterService) (context, url, bundle) -> opened.add(url));
        // The picker answers any site selection with the child named "西湖区".
        ServiceManager.getInstance().registerService(ISiteMidService.class.getName(), new SitePicker("西湖区"));
        open("home", "/portal/athena/show?sceneCode=APP_HOME", false, null);

        waitFor("办事指南").performClick();
        // Exactly one link was opened, and it was the guide's URL.
        assertEquals(List.of("https://portal.example/guide/index.html"), opened);

        waitFor("关注").performClick();
        // The follow button's text changes to "已关注" once the server's answer arrives.
        waitFor("已关注");

        // A click on the region goes through ISiteMidService.show, and the page then shows the
        // name the picker chose.
        waitFor("当前地区：杭州市").performClick();
        waitFor("当前地区：西湖区");
    }

    @Test
    public void pageNeedingLoginTellsItsOwnerUntilATokenIsSentThenShowsFromCache() throws Exception {
        // A one-element array, so the anonymous callback can count calls.
        int[] invalid = {0};
        ILifecycleCallback lifecycle = new ILifecycleCallback() {
            @Override
            public void onResume() {
            }

            @Override
            public boolean onLoginInvaliad() {
                invalid[0]++;
                return true;
            }
        };
        open("PERSON_HOME", "/portal/athena/show?sceneCode=PERSON_HOME", true, lifecycle);
        // Polls for up to 100 rounds until the page reports an invalid login.
        for (int i = 0; i < 100 && invalid[0] == 0; i++) {
            Thread.sleep(10);
            AppDriver.idle(100);
        }
        // Without a token, the page reports exactly once and does not show its content.
        assertEquals(1, invalid[0]);
        assertFalse(texts().contains("关于我们"));

        UserInfo user = new UserInfo();
        user.setToken("token-1");
        IUserManagerService users = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        // With a token injected, the second open uses the gateway form of the same scene and loads
        // its content.
        users.injectUserInfo(user);
        // The same page through the rpc gateway, with the token.
        open("PERSON_HOME", "/portal/athena/show?sceneCode=PERSON_HOME&_mgop_=true&api=mgop.portal.athena.show", true, lifecycle);
        waitFor("关于我们");
        // The user is cleared, so the third open has no token and can show content only from the
        // cache.
        users.injectUserInfo(null);

        // The page that loaded well shows at once from the cache, before any answer.
        open("PERSON_HOME", "/portal/athena/show?sceneCode=PERSON_HOME", true, lifecycle);
        // Only 10 ms of looper time with no sleep, which leaves no time for a server answer, so
        // the text must come from the cache.
        AppDriver.idle(10);
        assertTrue(texts().contains("我的证照"));
    }

    /** The site picker (another part): opens at the code given and picks the named child. */
    private static final class SitePicker implements ISiteMidService {
        private final String mChoice;

        SitePicker(String choice) {
            mChoice = choice;
        }

        @Override
        public void show(Context context, String selectCode, SiteAPI siteAPI, int flag, Map styles, SiteSelectionCallback callback) {
            siteAPI.fetchSiteData(selectCode, (sites, error) -> {
                for (SiteModel site : sites) {
                    if (mChoice.equals(site.name)) {
                        callback.result(site, site.code);
                    }
                }
            });
        }

        @Override
        public void setGlobalSite(SiteModel model) {
        }

        @Override
        public SiteModel getGlobalSite() {
            // A new site with the same fixed codes on every call; the default and scene lookups
            // return the same values.
            SiteModel site = new SiteModel();
            site.code = "330100";
            site.adCode = "330100";
            site.name = "杭州市";
            return site;
        }

        @Override
        public SiteModel getDefaultSite() {
            return getGlobalSite();
        }

        @Override
        public SiteModel siteCodeForScene(String scene) {
            return getGlobalSite();
        }
    }
}
