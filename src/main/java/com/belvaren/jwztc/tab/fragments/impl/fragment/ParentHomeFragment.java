/*
 * Home screen for the parent layout: a grid of entries, each opening a URI through the router
 * service and some logging an analytics event first, plus a search entry and a login bar.
 * onViewCreated wires every click listener and looks up the login service once. onResume reports
 * the page to analytics and shows the bottom login bar only when no user is logged in; onPause
 * reports the page gone. Every navigation goes through goTo, which does nothing when the router
 * service is not registered.
 */
package com.belvaren.jwztc.tab.fragments.impl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.hometab.R;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.aliyun.atm.analytics.ATMPageTracker;
import com.belvaren.jwztc.tab.fragments.impl.common.HomePagePresenter;
import com.belvaren.jwztc.utils.ATMUtil;

public class ParentHomeFragment extends BaseFragment {

    /**
     * Static, so one presenter is shared by every instance of this fragment; it handles search and
     * login.
     */
    private static HomePagePresenter homePagePresenter = new HomePagePresenter();
    /**
     * Looked up once in initView; when the service is not registered it stays null and the login
     * bar is always shown.
     */
    private ILoginService loginService;
    private RelativeLayout rlBottom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    protected void initView(View view) {
        // Logs the search event, then hands off to the presenter with the current context.
        view.findViewById(R.id.vf_home_c_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ATMUtil.sendEvent("搜索", "2001001");
                homePagePresenter.search(getContext());
            }
        });
        // App routes use the epgov scheme, and web entries below pass http or https addresses, all
        // through the same router.
        view.findViewById(R.id.ll_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ATMUtil.sendEvent("顶部功能区—扫一扫", "2001004001");
                goTo("epgov://scancode");
            }
        });
        // The "my card" entry logs its event, then routes to the license screen.
        view.findViewById(R.id.ll_myCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ATMUtil.sendEvent("顶部功能区—我的证", "2001004002");
                goTo("epgov://license/main?_level_=4");
            }
        });
        // The four top entries each log their own event id before navigating.
        view.findViewById(R.id.ll_myCar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ATMUtil.sendEvent("顶部功能区—我的车", "2001004003");
                goTo("https://mapi-jcss.police.hangzhou.gov.cn/web/mgop/gov-open/zj/200200604/reserved/index.html");
            }
        });
        view.findViewById(R.id.ll_healthCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ATMUtil.sendEvent("顶部功能区—健康码", "2001004004");
                goTo("https://portal-jcss.police.hangzhou.gov.cn/uc/auth/token?1=1&goto=https://portal-jcss.police.hangzhou.gov.cn/portal/getMobileEncypt");
            }
        });
        // From this entry on, the grid items only navigate and log no event.
        view.findViewById(R.id.ll_bike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo("https://mapi-jcss.police.hangzhou.gov.cn/web/mgop/gov-open/zj/200500208/reserved/index.html#/");
            }
        });
        view.findViewById(R.id.ll_hotelScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo("https://mapi-jcss.police.hangzhou.gov.cn/web/mgop/gov-open/zj/200200503/2.7.00/index.html");
            }
        });
        view.findViewById(R.id.ll_nameSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo("https://mapi-jcss.police.hangzhou.gov.cn/web/mgop/gov-open/zj/200100705/reserved/index.html");
            }
        });
        view.findViewById(R.id.ll_110).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo("https://hz110.police.hangzhou.gov.cn:8084/view/home");
            }
        });
        view.findViewById(R.id.ll_cardScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo("https://mapi-jcss.police.hangzhou.gov.cn/web/mgop/gov-open/zj/200700301/reserved/index.html#/");
            }
        });
        view.findViewById(R.id.ll_moveCar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo("https://mapi-jcss.police.hangzhou.gov.cn/web/mgop/gov-open/zj/200500408/reserved/index.html");
            }
        });
        view.findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo("http://portal-jcss.police.hangzhou.gov.cn/portal/page/athena-view.html?_tesseract_url_=http%3a%2f%2fportal-jcss.police.hangzhou.gov.cn%2fportal%2faffairs%2fserviceMarket%3fsiteId%3d330100&_title_=%E6%9C%8D%E5%8A%A1%E8%B6%85%E5%B8%82&_page_=Page_Service_Market&from=home&_subscribe_receive_=true&_login_receive_=true&_vertical_scroll_=false&_tesseract_=true");
            }
        });
        // The image banners below work like the grid entries: navigate only, no event.
        view.findViewById(R.id.iv_antiCheat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo("http://portal-jcss.police.hangzhou.gov.cn/portal/page/athena-view.html?preview=true&_title_=%E5%85%A8%E6%B0%91%E5%8F%8D%E8%AF%88&pageId=10491&_tesseract_=true");
            }
        });
        view.findViewById(R.id.iv_liveStream).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo("http://h5.hzntv.cn/cloud/c/1610943184986971");
            }
        });
        view.findViewById(R.id.iv_vr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo("https://720yun.com/t/a8vkc9ib0ib?scene_id=61488354");
            }
        });

        // Starts login through the presenter; after a successful login the bar is hidden the next
        // time onResume runs.
        view.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePagePresenter.startLogin(getContext());
            }
        });
        // Kept in a field so onResume can check the login state on every resume without another
        // lookup.
        loginService = ServiceManager.getInstance().getService(ILoginService.class.getName());
        rlBottom = view.findViewById(R.id.rl_bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        ATMPageTracker.getInstance().pageAppear(ParentHomeFragment.class); // 埋点 自动采集 appear
        ATMUtil.updatePageProperties(this, "首页", "2001");
        // Hidden when a user is logged in, and shown when logged out or when the service is
        // missing; it is checked again on every resume, so coming back from login updates it.
        rlBottom.setVisibility(loginService != null && loginService.isLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        ATMPageTracker.getInstance().pageDisAppear(ParentHomeFragment.class);  // 埋点 自动采集 disappear
    }

    /**
     * The router is looked up on every call, and the navigation is silently dropped when it is not
     * registered.
     */
    private void goTo(String url) {
        IRouterService routerService = ServiceManager.getInstance().getService(IRouterService.class.getName());
        if (routerService != null) {
            // Passes the hosting activity as the context the router uses to open the URI.
            routerService.goToUri(getActivity(), url);
        }
    }

}
