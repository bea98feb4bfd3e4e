package com.alibaba.gov.android.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.search.activity.SearchPBKActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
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

    @Test
    public void hotWordSearchPagesAndOpensAResult() {
        // A plain activity gives the router a context to start the search page from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceManager.getInstance().<IRouterService>getService(IRouterService.class.getName()).goToUri(from, "epgov://search/main");
        SearchPBKActivity search = (SearchPBKActivity) AppDriver.openNextStarted();
        assertEquals("身份证", search.getHint());
        Features.waitFor(search, "出入境");
        Features.click(search, "身份证");

        Features.waitFor(search, "居民身份证首次申领");
        assertEquals("身份证", search.getText());
        List<String> first = AppDriver.visibleTexts(search);
        // This text must be absent before more results are loaded.
        assertFalse(first.contains("户口迁移"));
        // Lets time pass before the refresh layout is asked to load more.
        AppDriver.idle(1500);
        SmartRefreshLayout refresh = search.findViewById(R.id.tesseract_fragment_refreshlayout);
        assertTrue(refresh.autoLoadMore());
        android.support.v7.widget.RecyclerView list = findList(search.getWindow().getDecorView());
        // Waits for the adapter to hold 12 items. Position 11 is the last of them and is scrolled
        // into view so its text can be found and clicked.
        Features.until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        Features.click(search, "居民身份证指纹采集");
        // Clicking the result opens exactly one URL, recorded in OPENED.
        assertEquals(List.of("https://portal.example/matter/12.html"), Features.OPENED);

        // The word searched shows in the history next time, beside the hot words, until cleared.
        search.finish();
        ServiceManager.getInstance().<IRouterService>getService(IRouterService.class.getName()).goToUri(from, "epgov://search/main");
        SearchPBKActivity again = (SearchPBKActivity) AppDriver.openNextStarted();
        Features.waitFor(again, "清除历史");
        // Before clearing, the searched word is shown twice; after clearing, the wait below
        // expects the count to drop to 1.
        assertEquals(2, AppDriver.visibleTexts(again).stream().filter("身份证"::equals).count());
        Features.click(again, "清除历史");
        Features.until(() -> AppDriver.visibleTexts(again).stream().filter("身份证"::equals).count() == 1);

        // A word that finds nothing shows the empty page.
        again.setText("驾驶证");
        Features.click(again, "搜索");
        Features.waitFor(again, "暂无内容");
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null. A view that
     * is neither a RecyclerView nor a ViewGroup fails the loop condition and ends its branch.
     */
    private static android.support.v7.widget.RecyclerView findList(android.view.View view) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
