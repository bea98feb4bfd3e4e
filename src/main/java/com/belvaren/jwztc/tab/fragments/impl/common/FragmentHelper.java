/*
 * Builds the fragments shown in the main tabs and returns the elder-care variants whenever
 * GlobalConfig.isParent is set. The standard home and user-center tabs are page fragments made by
 * the ITesseractPage service's fragment manager, each with a lifecycle callback. On every resume
 * the home page fetches an advertisement and may show it as a dialog, while the user center
 * registers a router provider and handles an invalid login. Services are looked up through
 * ServiceManager, and most calls are skipped when a service is absent. getContext supplies the
 * main tab activity to the click handlers, the version check and the login fallback.
 */
package com.belvaren.jwztc.tab.fragments.impl.common;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.utils.DeviceInfoUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.hometab.R;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.taskbus.TaskHelper;
import com.alibaba.gov.me.events.UserCenterEventManager;
import com.alibaba.gov.me.service.UserCenterManager;
import com.alibaba.gov.me.utils.ModuleConfig;
import com.alibaba.gov.me.utils.UserUtils;
import com.alibaba.tesseract.page.inter.ILifecycleCallback;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;
import com.aliyun.atm.analytics.ATMPageTracker;
import com.belvaren.jwztc.adlibrary.AdManager;
import com.belvaren.jwztc.config.GlobalConfig;
import com.belvaren.jwztc.route.data.IAction;
import com.belvaren.jwztc.route.data.LocalRouter;
import com.belvaren.jwztc.route.data.Provider;
import com.belvaren.jwztc.route.data.RouteResponse;
import com.belvaren.jwztc.route.data.RouteResultListener;
import com.belvaren.jwztc.tab.bean.Advertisement;
import com.belvaren.jwztc.tab.fragments.impl.fragment.MessageFragment;
import com.belvaren.jwztc.tab.fragments.impl.fragment.ParentHomeFragment;
import com.belvaren.jwztc.tab.fragments.impl.fragment.ParentMeFragment;
import com.belvaren.jwztc.tab.fragments.impl.fragment.ParentZLBFragment;
import com.belvaren.jwztc.tab.fragments.impl.fragment.ZLBFragment;
import com.belvaren.jwztc.tab.fragments.impl.fragment.ZXFragment;
import com.belvaren.jwztc.tab.fragments.impl.module.NetWorkProxy;
import com.belvaren.jwztc.tab.fragments.impl.module.common.RequestCallBack;
import com.belvaren.jwztc.utils.ATMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentHelper {

    /**
     * One presenter is shared by every home page's header and bottom click handlers; it has no
     * fields, so sharing it carries no state.
     */
    private static HomePagePresenter homePagePresenter = new HomePagePresenter();

    public static Fragment getHomeFragment() {
        // In elder-care mode the page fragment is skipped entirely, so no header, advertisement
        // callback, login receiver, permission request or version check is set up.
        if (GlobalConfig.isParent) {
            return new ParentHomeFragment();
        }

        // With a null root, the inflater drops the layout attributes of the header's root element,
        // and the view is not attached to anything here.
        View headerView = LayoutInflater.from(ApplicationAgent.getApplication().getApplicationContext()).inflate(R.layout.view_home_header, null, false);
        headerView.findViewById(R.id.vf_home_c_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tracking event is sent before the search service starts.
                ATMUtil.sendEvent("搜索", "2001001");
                homePagePresenter.search(getContext());
            }
        });
        View bottomView = LayoutInflater.from(ApplicationAgent.getApplication().getApplicationContext()).inflate(R.layout.view_home_bottom, null, false);
        bottomView.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePagePresenter.startLogin(getContext());
            }
        });
        // The login prompt's first visibility follows the current login state. It is hidden when
        // logged in, and shown otherwise or when the login service is missing; the receiver
        // registered below keeps it in step afterwards.
        ILoginService service = ServiceManager.getInstance().getService(ILoginService.class.getName());
        if (service != null && service.isLogin()) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
        String baseHost = AppConfig.getString("baseHost");
        ITesseractFragment fragmentManager = ((ITesseractPage) ServiceManager.getInstance().getService(ITesseractPage.class.getName()))
                .getFragmentManager();
        // The page URL is the configured base host followed by a fixed path and query, and the
        // header and bottom views are handed to the page fragment with it.
        Fragment fragment = fragmentManager
                .createFragment(null, baseHost + "/portal/athena/show?sceneCode=APP_HOME&_appear_receive_=true", headerView, bottomView);
        fragmentManager.setPageBackgroundColor("#F4F5F8");
        fragmentManager.enableCache();
        // Runs on every resume of the home page, so the advertisement request, and possibly the
        // dialog, repeats each time the page comes back.
        fragmentManager.registerLifecycle(new ILifecycleCallback() {
            @Override
            public void onResume() {
                IUserManagerService service = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
                // With no user service, info stays null and the request is sent with the device id
                // and a null token.
                UserInfo info = null;
                if (service != null) {
                    info = service.getUserInfo();
                }
                NetWorkProxy.getInstance().getAdvertisement(new RequestCallBack<Advertisement>() {
                    @Override
                    public void onSuccess(final Advertisement advertisement) {
                        final Advertisement.Data advertisementData = advertisement.getData();
                        // Only a response whose isShow is 1 leads to a dialog; any other value,
                        // and any failure, does nothing.
                        if (advertisementData.getIsShow() == 1) {
                            // The request answers later, when the fragment may no longer have an
                            // activity or that activity may be finishing, so no dialog is shown in
                            // either case.
                            final FragmentActivity activity = fragment.getActivity();
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            // The dialog is built inside runOnUiThread because the network
                            // callback's thread is not assumed to be the main thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The response's image, url and id are copied into a fresh
                                    // Data inside a one-element list, the form AdManager takes.
                                    List<Advertisement.Data> adList = new ArrayList<>();
                                    Advertisement.Data ad = new Advertisement.Data();
                                    ad.setImage(advertisementData.getImage());
                                    ad.setUrl(advertisementData.getUrl());
                                    ad.setId(advertisementData.getId());
                                    adList.add(ad);
                                    new AdManager(activity, adList).setOnImageClickListener(new AdManager.OnImageClickListener() {
                                        @Override
                                        public void onImageClick(View view, Advertisement.Data data) {
                                            /**
                                             * 广告点击事件
                                             */
                                            IRouterService service = ServiceManager.getInstance().getService(IRouterService.class.getName());
                                            // A tap opens the ad's URL through the router, using
                                            // the fragment's current activity, and then reports
                                            // the click with the ad's id. Both the success and the
                                            // failure of that report are ignored.
                                            if (service != null) {
                                                service.goToUri(fragment.getActivity(), data.getUrl());
                                            }

                                            NetWorkProxy.getInstance().clickAdvertisement(new RequestCallBack<String>() {
                                                @Override
                                                public void onSuccess(String str) {

                                                }

                                                @Override
                                                public void onFail(int code, String msg) {

                                                }
                                            }, data.getId());
                                        }
                                    }).setPadding(50)
                                            .setWidthPerHeight(0.5f)
                                            .showAdDialog(AdManager.ANIM_DOWN_TO_UP);
                                }
                            });


                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                }, DeviceInfoUtil.getDeviceId(), info != null ? info.getToken() : null);
            }

            @Override
            public boolean onLoginInvaliad() {
                return false;
            }
        });
        // The receiver holds bottomView so later login and logout broadcasts can toggle it; it is
        // registered only when the login service exists.
        if (service != null) {
            service.registerLoginReceiver(new MainTabLoginBroadcastReceiver(bottomView));
        }
        // Both run each time a standard home page is built: a location permission request and an
        // upgrade check against the main tab activity.
        permissionRequest();
        checkNewVersion();
        return fragment;
    }

    /**
     * 关怀模式 主页
     */
    public static Fragment getHomeParentFragment() {
        return new ParentHomeFragment();
    }

    /**
     * 资讯
     */
    public static Fragment getZixunFragment() {
        return new ZXFragment();
    }

    /**
     * 便民服务
     */
    public static Fragment getBanshiFragment() {
        if (GlobalConfig.isParent) {
            return new ParentZLBFragment();
        }
        return new ZLBFragment();
    }

    /**
     * 消息
     */
    public static Fragment getMessageCenterFragment() {
        return new MessageFragment();
    }

    public static Fragment getUserCenterFragment() {
        if (GlobalConfig.isParent) {
            return new ParentMeFragment();
        }
        //返回mine中的fragment
        ITesseractPage service = ServiceManager.getInstance().getService(ITesseractPage.class.getName());
        if (service == null) {
            // Without the page service, a blank Fragment is returned so the tab still has a
            // fragment to host.
            return new Fragment();
        }
        ITesseractFragment fragmentManager = service.getFragmentManager();
        // The page is created with code PERSON_HOME and a URL made of the module's base host plus
        // its mineApi config value.
        Fragment userCenterFragment = fragmentManager.createFragment("PERSON_HOME", ModuleConfig.getBaseHost() + ModuleConfig.getStringConfig("mineApi"));
        // Event subscribers come from UserCenterEventManager, the page is cached, and
        // pull-to-refresh is turned off.
        fragmentManager.setEventSubscriberMap(UserCenterEventManager.getEventSubscriber());
        fragmentManager.enableCache();
        fragmentManager.setEnablePullRefresh(false);
        fragmentManager.registerLifecycle(new ILifecycleCallback() {
            @Override
            public void onResume() {
                // Records a page appearance under a fixed name on each resume.
                ATMPageTracker.getInstance().pageAppear("com.belvaren.jwztc.tab.fragments.impl.MeFragmentService");
                // Re-registers the "isParent" provider on every resume. changeParent turns on the
                // elder-care mode (the flag and its stored value, as ParentMeFragment turns it
                // off), finishes the hosting activity and then restarts the "UITasks" tasks. It
                // returns null and its async variant does nothing.
                LocalRouter.getInstance().registerProvider("isParent", new Provider() {
                    @Override
                    protected void registerActions() {
                        registerAction("changeParent", new IAction() {
                            @Override
                            public RouteResponse invoke(Context context, HashMap<String, Object> params) {
                                Log.d("TabDebug", "invoke");
                                GlobalConfig.isParent = true;
                                SharedPreferencesUtil.putBoolean("isParent", true);
                                userCenterFragment.getActivity().finish();
                                ITaskDispatchService service = ServiceManager.getInstance().getService(ITaskDispatchService.class.getName());
                                if (service != null) {
                                    Log.d("TabDebug", "try ITaskDispatchService");
                                    service.start(TaskHelper.getTasksByConfig("UITasks"));
                                }
                                return null;
                            }

                            @Override
                            public void asyncInvoke(Context context, HashMap<String, Object> params, RouteResultListener listener) {

                            }
                        });

                    }
                });


            }

            @Override
            public boolean onLoginInvaliad() {
                // A stored token means the session has gone bad, so a toast and the login screen
                // follow, but only if the router service exists; otherwise false is returned
                // before either. With no token, the user is routed to main tab 0. Both paths that
                // reach the end return true.
                if (!TextUtils.isEmpty(UserUtils.getUserToken())) {
                    IRouterService service = ServiceManager.getInstance().getService(IRouterService.class.getName());
                    if (service == null) {
                        return false;
                    }
                    ToastUtil.showToast("用户登录失效，请重新登录");
                    ILoginService loginService = ServiceManager.getInstance().getService(ILoginService.class.getName());
                    if (loginService != null) {
                        loginService.login(FragmentHelper.getContext(), null);
                    }
                } else {
                    IRouterService service = ServiceManager.getInstance().getService(IRouterService.class.getName());
                    if (service != null) {
                        service.goToUri(FragmentHelper.getContext(), "epgov://mainTab?tab=0");
                    }
                }
                return true;
            }
        });
        // The fragment is added to UserCenterManager's list only when that list exists; otherwise
        // it is returned without being recorded there.
        if (UserCenterManager.getInstance().mFragmentList != null) {
            UserCenterManager.getInstance().mFragmentList.add(userCenterFragment);
        }
        return userCenterFragment;
    }

    /**
     * Returns the main tab service's activity, or null when that service is not registered;
     * checkNewVersion casts the result to FragmentActivity.
     */
    public static Context getContext() {
        IMainTabService service = ServiceManager.getInstance().getService(IMainTabService.class.getName());
        if (service != null) {
            return service.getMainTabActivity();
        }
        return null;
    }

    /**
     * Toggles the home bottom view on login and logout broadcasts and ignores any other action.
     */
    private static class MainTabLoginBroadcastReceiver extends BroadcastReceiver {

        private View bottom;

        MainTabLoginBroadcastReceiver(View bottom) {
            this.bottom = bottom;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals("com.alibaba.gov.sdk.login.broadcast", action)) {
                bottom.setVisibility(View.GONE);
            } else if (TextUtils.equals("com.alibaba.gov.sdk.logout.broadcast", action)) {
                // On logout the login prompt reappears and the user is routed to the first main
                // tab, using the receiver's context.
                bottom.setVisibility(View.VISIBLE);
                IRouterService service = ServiceManager.getInstance().getService(IRouterService.class.getName());
                if (service != null) {
                    service.goToUri(context, "epgov://mainTab?tab=0");
                }
            }
        }

    }

    private static void checkNewVersion() {
        IUpgradeService service = ServiceManager.getInstance().getService(IUpgradeService.class.getName());
        if (service != null) {
            // The upgrade service gets the main tab activity cast to FragmentActivity.
            service.checkNewVersion((FragmentActivity) FragmentHelper.getContext());
        }
    }

    private static void permissionRequest() {
        IPermissionService service = ServiceManager.getInstance().getService(IPermissionService.class.getName());
        if (service != null) {
            // Fine and coarse location are requested together from the current activity. Every
            // outcome is only logged, so nothing here depends on the answer.
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            service.requestPermissions(ActivityManager.getInstance().getCurrentActivity(), permissions, new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    GLog.i("permission granted");
                }

                @Override
                public void shouldShowRational(String permission) {
                    GLog.i("ask again");
                }

                @Override
                public void onPermissionReject(String permission) {
                    GLog.i("permission reject");
                }
            });
        }
    }
}
