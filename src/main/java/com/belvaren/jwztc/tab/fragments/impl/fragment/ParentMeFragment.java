/*
 * Shows the signed-in user's profile on a "my" tab and turns each menu row into navigation.
 * initView reads the session token and wires the click listeners, then initData sends the profile
 * request with that token. Once back on the UI thread, that request's callback fills in the
 * avatar, the masked name and the verification label. Most rows go through goTo, which records the
 * clicked target with the page tracker before handing it to the router service, while the work row
 * starts MyWorkActivity directly. The switch-back row opens a lazily built confirmation dialog
 * that clears the parent flag, persists it and starts the UI tasks.
 */
package com.belvaren.jwztc.tab.fragments.impl.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.hometab.R;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.taskbus.TaskHelper;
import com.aliyun.atm.analytics.ATMPageTracker;
import com.bumptech.glide.Glide;
import com.belvaren.jwztc.MyWorkActivity;
import com.belvaren.jwztc.config.GlobalConfig;
import com.belvaren.jwztc.tab.bean.User;
import com.belvaren.jwztc.tab.fragments.impl.module.NetWorkProxy;
import com.belvaren.jwztc.tab.fragments.impl.module.common.RequestCallBack;
import com.belvaren.jwztc.utils.ATMUtil;
import com.belvaren.jwztc.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的页面
 */
public class ParentMeFragment extends BaseFragment {

    private ImageView ivUser;
    private TextView tvName;
    private TextView tvSecurity;
    /**
     * Session token taken from the user service in initView; it stays null when no user info is
     * available and is passed as is to the profile request in initData.
     */
    private String token;
    /**
     * Built on first use by showBackNormalDialog and then reused, so its listeners and window size
     * are set only once per fragment instance.
     */
    private Dialog backNormalDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_me, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData: it captures the token that initData sends and looks
        // up the views that the response callback writes into.
        initView(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page visible to the tracker on every resume, then tags it with a page label
        // and a code through ATMUtil; onPause sends the matching disappear event.
        ATMPageTracker.getInstance().pageAppear(ParentMeFragment.class);
        ATMUtil.updatePageProperties(this, "我的", "2001003004");
    }

    @Override
    public void onPause() {
        super.onPause();
        ATMPageTracker.getInstance().pageDisAppear(ParentMeFragment.class);
    }

    protected void initView(View view) {
        // The user service may not be registered, or nobody logged in; the profile request is then
        // still sent, with a null token.
        IUserManagerService userService = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (null != userService && null != userService.getUserInfo()) {
            token = userService.getUserInfo().getToken();
        }

        ivUser = view.findViewById(R.id.iv_user);
        tvName = view.findViewById(R.id.tv_userName);
        tvSecurity = view.findViewById(R.id.tv_security);

        //分享应用
        view.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each web row builds a fixed target string and passes it to goTo, so the tracking
                // and the router lookup stay in one place.
                String urls = "https://portal.example/h5/portal/jcssapps/share";
                goTo(urls);
            }
        });

        //关于应用
        view.findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urls = "https://portal.example/h5/portal/jcssapps/aboutUs";
                goTo(urls);
            }
        });

        //隐私政策
        view.findViewById(R.id.ll_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urls = "https://portal.example/portal/page/athena-view.html?preview=true&_title_=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96&sceneCode=PRIVACY_POLICY&_tesseract_=true";
                goTo(urls);
            }
        });
        //设置
        view.findViewById(R.id.ll_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom-scheme target; it is handed to the router like the web links, so
                // resolving it is up to the router service.
                String urls = "epgov://setting";
                goTo(urls);
            }
        });

        //建议反馈
        view.findViewById(R.id.ll_advice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target passes through an /uc/auth/token path with the final page in the goto
                // parameter; the apply and log-off rows use the same pattern.
                String urls = "https://portal.example/uc/auth/token?goto=https://portal.example/h5/portal/jcssapps/my/feedback";
                goTo(urls);
            }
        });

        //申请入驻
        view.findViewById(R.id.ll_active).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urls = "https://portal.example/uc/auth/token?goto=https://portal.example/h5/portal/jcssapps/applicationAdd";
                goTo(urls);
            }
        });

        //返回普通版
        view.findViewById(R.id.ll_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackNormalDialog();
            }
        });

        //我的工作
        view.findViewById(R.id.ll_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, this one bypasses goTo: it tags the page with a fixed
                // label instead of a target string and starts MyWorkActivity with a plain Intent.
                Map<String, String> attachMap = new HashMap<>();
                attachMap.put("我的页面点击埋点", "我的办事");
                ATMPageTracker.getInstance().updatePageProperties(ParentMeFragment.this, attachMap);
                startActivity(new Intent(getActivity(), MyWorkActivity.class));
            }
        });
        //注销
        view.findViewById(R.id.ll_logoff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urls = "https://portal.example/uc/auth/token?goto=https://portal.example/h5/portal/jcssapps/my/logout";
                goTo(urls);
            }
        });
    }

    @Override
    protected void initData() {

        // The request is asynchronous and its callback may arrive after the fragment is detached,
        // hence the activity checks below; a null token is sent unchanged.
        NetWorkProxy.getInstance().getUserInfo(new RequestCallBack<User.Data>() {
            @Override
            public void onSuccess(final User.Data result) {
                // Checked here and again inside the Runnable, because the fragment can detach
                // between posting to the UI thread and the Runnable running.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Glide is bound to the activity, so the image load follows that
                        // activity's lifecycle.
                        Glide.with(getActivity()).load(result.getUserAvatar()).into(ivUser);
                        String name = result.getUserInfo().getPersonInfo().getUserName();

                        // A null or empty name leaves the text view as it was.
                        if (!TextUtils.isEmpty(name)) {
                            StringBuilder nameSb = new StringBuilder(name);
                            // Masks the second character: "ABC" becomes "A*C" and "ABCD" becomes
                            // "A*CD"; for a one-character name, replace clamps the end to the
                            // length, so "A" becomes "A*".
                            nameSb.replace(1, 2, "*");
                            tvName.setText(nameSb.toString());
                        }

                        // Levels "2" and "3" get their own labels; any other value falls to the
                        // default, the not-verified label.
                        switch (result.getAccountLevel()) {
                            case "2":
                                tvSecurity.setText("普通实名");
                                break;
                            case "3":
                                tvSecurity.setText("高级实名");
                                break;
                            default:
                                tvSecurity.setText("未实名认证");
                                break;
                        }

                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the server message is shown in a toast, and the avatar, name and
                // label views keep their layout defaults.
                showToast("获取用户信息失败：" + msg);
            }
        }, token);
    }

    private void showBackNormalDialog() {
        // Only the first call inflates the layout and builds the dialog; later calls just show the
        // cached one.
        if (backNormalDialog == null) {
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_backnormal, null);
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listeners read the field at click time, by which point the assignment
                    // further down has already run.
                    backNormalDialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the in-memory flag first, then writes the same value to shared
                    // preferences under isParent; commit writes synchronously, so the value is
                    // stored before the activity finishes.
                    GlobalConfig.isParent = false;
                    SharedPreferences.Editor editor = SharedPreferencesUtil.getSharedPreferences().edit();
                    editor.putBoolean("isParent", GlobalConfig.isParent);
                    editor.commit();

                    backNormalDialog.dismiss();
                    // After the host activity is finished, the tasks configured under "UITasks"
                    // are started through the dispatch service if one is registered; otherwise
                    // only the activity closes.
                    getActivity().finish();
                    ITaskDispatchService service = ServiceManager.getInstance().getService(ITaskDispatchService.class.getName());
                    if (null != service) {
                        service.start(TaskHelper.getTasksByConfig("UITasks"));
                    }
                }
            });
            backNormalDialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
            backNormalDialog.setContentView(dialogView);
            Window window = backNormalDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // The window is centered, and its width and height come from DensityUtil.dip2px with
            // 300 and 150.
            window.setLayout(DensityUtil.dip2px(getActivity(), 300), DensityUtil.dip2px(getActivity(), 150));
        }
        backNormalDialog.show();
    }

    /**
     * Records the target under a fixed key as a page property before routing, so the tracker sees
     * the click even when no router service is registered and nothing opens.
     */
    private void goTo(String uri) {
        Map<String, String> attachMap = new HashMap<>();
        attachMap.put("我的页面点击埋点", uri);
        ATMPageTracker.getInstance().updatePageProperties(this, attachMap);
        IRouterService routerService = ServiceManager.getInstance().getService(IRouterService.class.getName());
        if (null != routerService) {
            routerService.goToUri(getActivity(), uri);
        }
    }


}
