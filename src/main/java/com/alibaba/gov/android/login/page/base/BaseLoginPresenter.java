/*
 * Base presenter for the login pages. The constructor loads the "login" module config and picks
 * out this route's page config. createFragment builds the template page with refresh and paging
 * turned off. pageCreated, called from BaseLoginActivity.onPostCreate once the fragment's view
 * exists, wires field events to onEvent and does the first setState. Every setState sends the
 * whole state JSON through the page's template and renders the result; the first render that
 * succeeds fires viewReady. callUserCenter shares the activity's loading dialog and closes the
 * screen when it succeeds.
 */
package com.alibaba.gov.android.login.page.base;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitConfigManager;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.login.ILoginState;
import com.alibaba.gov.android.login.api.ZWUserSessionApi;
import com.alibaba.gov.android.login.util.LoginByFaceHelper;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.activity.BaseTesseractFragment;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.template.utils.DXHashUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A login page's logic: its state is rendered through the page's template (the "login" module
 * config names it per page route); button events reach the subscribers registered in initEvents,
 * and field events (the page's "transform" view handler) reach onEvent.
 */
public abstract class BaseLoginPresenter<S extends ILoginState> extends EPPBKitBasePresenter {
    /**
     * The hash of the handler name "transform"; pageCreated registers the field handler on the
     * page instance under this key.
     */
    public static final long TRANSFORM_EVENT = DXHashUtil.hash("transform");

    protected final BaseLoginActivity mActivity;
    protected S state;
    private final String mPageUri;
    /**
     * Stays false until a parse has rendered once, so viewReady runs at most once per presenter
     * even though setState runs on every state change.
     */
    private boolean mViewReady;

    public BaseLoginPresenter(BaseLoginActivity activity, String pageUri, S state) {
        super(activity);
        mActivity = activity;
        mPageUri = pageUri;
        this.state = state;
        // A new manager loads the "login" module config for each presenter built, and this route's
        // entry is looked up in it. If the lookup yields null, setState parses with a null
        // template URL.
        EPPBKitConfigManager configManager = new EPPBKitConfigManager();
        configManager.initConfig("login");
        init(null);
        mPageConfig = configManager.getPageConfig(pageUri);
    }

    @Override
    public String pageScheme() {
        return mPageUri;
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = super.createFragment();
        // Login pages have no list to refresh or extend; onRefresh and onLoadMore below also
        // return false.
        mTesseractFragmentService.setEnablePullRefresh(false);
        mTesseractFragmentService.setEnableLoadMore(false);
        return fragment;
    }

    /** The page's view exists: its field events are wired and the state is shown. */
    void pageCreated(BaseTesseractFragment fragment) {
        // With no page instance, no handler is registered and onEvent never fires for this page,
        // but the state is still rendered below.
        if (fragment.mTesseractInstance != null) {
            fragment.mTesseractInstance.registerDXEventHandler(TRANSFORM_EVENT, new DXAbsEventHandler() {
                @Override
                public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
                    onEvent(new TransformEvent(args, event));
                }
            });
        }
        // This first render shows the state the constructor received.
        setState(state);
    }

    /**
     * Subclasses register their button handlers here with registerEvent, keyed by the template's
     * action names.
     */
    protected abstract void initEvents();

    /** Called once, when the state is shown the first time. */
    protected void viewReady() {
    }

    /** A field of the page changed: args[0] names it, the event holds its value. */
    public void onEvent(TransformEvent event) {
    }

    /** Shows the state. */
    protected void setState(S state) {
        this.state = state;
        // A template path beginning with "/" gets the configured baseHost put in front of it, so
        // "/tpl.js" becomes baseHost + "/tpl.js". Absolute URLs and null pass through unchanged.
        String templateUrl = mPageConfig == null ? null : mPageConfig.getString("templateUrl");
        if (templateUrl != null && templateUrl.startsWith("/")) {
            templateUrl = AppConfig.getString("baseHost") + templateUrl;
        }
        // Each call parses the full state again, so a field changed in state only shows once
        // setState runs.
        new EPPBKitParser(mActivity, templateUrl).parse(state.toJSParserJSON(), new IEPPBKitParseCallback() {
            @Override
            public void onSuccess(JSONObject pageData) {
                // A parse that finishes after the screen has started closing renders nothing and
                // does not count toward viewReady.
                if (mActivity.isFinishing()) {
                    return;
                }
                renderData(pageData);
                // Only a successful render sets the flag, so after a failed first parse viewReady
                // waits for the next setState.
                if (!mViewReady) {
                    mViewReady = true;
                    viewReady();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A parse error only shows a toast. The page keeps its last render.
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    protected void gotoPage(String uri) {
        // The router is looked up from the service bus on each call; the activity is passed as the
        // context for opening the route.
        IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        router.goToUri(mActivity, uri);
    }

    /**
     * Posts a change of the logged-in account (path, body) to the user centre; on success the
     * user is fetched again (stored and announced), successText shown and the page closed.
     */
    protected void callUserCenter(String path, JSONObject body, String successText) {
        IUserManagerService userManager = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        UserInfo user = userManager.getUserInfo();
        // With no user or an empty token the call stops here, before the dialog is shown or any
        // request is sent.
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            ToastUtil.showToast("请先登录");
            return;
        }
        // The dialog is shown before the request. Each outcome below dismisses it: server failure,
        // refetch success, refetch failure or a transport error.
        mActivity.showDialog();
        IZWHttpService httpService = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // The request runs on the io scheduler and its result comes back on the main thread,
        // because the dialog, toasts and finish must run there.
        httpService.execute(new ZWUserSessionApi(path, user.getToken(), body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    JSONObject result = JSONObject.parseObject(response.getResult());
                    // getBooleanValue gives false when "success" is missing, so a body without it
                    // counts as a failure and its errorMsg is shown.
                    if (!result.getBooleanValue("success")) {
                        mActivity.dismissDialog();
                        ToastUtil.showToast(result.getString("errorMsg"));
                        return;
                    }
                    // The user is fetched again with the same token, and getUserInfo hands the
                    // result to the login result handler. Only after that do the success toast and
                    // finish run. If the refetch fails, the dialog closes and the page stays open
                    // with no toast.
                    LoginByFaceHelper.getUserInfo(user.getToken(), mActivity, new LoginByFaceHelper.CallBack() {
                        @Override
                        public void onSuccessed(JSONObject userInfo) {
                            mActivity.dismissDialog();
                            ToastUtil.showToast(successText);
                            mActivity.finish();
                        }

                        @Override
                        public void onFailed() {
                            mActivity.dismissDialog();
                        }
                    });
                }, e -> {
                    mActivity.dismissDialog();
                    // Transport and parse errors show the throwable's string.
                    ToastUtil.showToast(e.toString());
                });
    }

    @Override
    public boolean onRefresh() {
        return false;
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }
}
