/*
 * Shows the user's messages with pull-to-refresh and paging, plus a notice banner with an unread
 * marker. onViewCreated wires the views and listeners. Each onResume reloads the logged-in user's
 * token and id, triggers a refresh that loads page 1 through queryMsg, and requests the unread
 * notice count and the latest notice. Network callbacks reach the UI thread through runOnUi, which
 * drops them once the fragment has no activity. pageNo and lists are shared state: page 1 replaces
 * the list, later pages append to it, and read-all or delete go back to page 1 and refresh.
 */
package com.belvaren.jwztc.tab.fragments.impl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.hometab.R;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.aliyun.atm.analytics.ATMPageTracker;
import com.belvaren.jwztc.MessageActivity;
import com.belvaren.jwztc.NoticeActivity;
import com.belvaren.jwztc.config.GlobalConfig;
import com.belvaren.jwztc.tab.bean.Message;
import com.belvaren.jwztc.tab.bean.Notice;
import com.belvaren.jwztc.tab.bean.NoticeUnreadNum;
import com.belvaren.jwztc.tab.fragments.impl.adapter.MessageAdapter;
import com.belvaren.jwztc.tab.fragments.impl.module.NetWorkProxy;
import com.belvaren.jwztc.tab.fragments.impl.module.common.RequestCallBack;
import com.belvaren.jwztc.tab.view.LoadingLayout;
import com.belvaren.jwztc.utils.ATMUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

    /**
     * Filled from the user service in onResume and sent with the requests; both stay null until a
     * user has been read.
     */
    private String userId;
    private String token;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    /**
     * Backing list of all loaded pages; it is handed to the adapter and passed again through
     * replaceAll after each change.
     */
    private List<Message.MessageItem> lists = new ArrayList<>();
    private LoadingLayout vLoading;
    /**
     * Items asked for per request; pageNo is the 1-based page that the next or current request
     * asks for.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    private TextView tvGGTip;
    private TextView tvGGContent;
    private RelativeLayout rl_notice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls the initView(View) overload declared below, not the base no-argument hook;
        // initData is the empty override.
        initView(view);
        initData();
    }

    protected void initView(View view) {
        //公告
        rl_notice = view.findViewById(R.id.rl_notice);
        // Clicks reach this listener only while the row is enabled, which QueryNotice sets only
        // when at least one notice came back.
        rl_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                // The token and userId are read at click time, so they are the values from the
                // latest onResume.
                intent.putExtra("userId", userId);
                intent.putExtra("token", token);
                startActivity(intent);
            }
        });
        tvGGTip = view.findViewById(R.id.item_tips);
        tvGGContent = view.findViewById(R.id.tv_g_g_content);
        TextView tvEditor = view.findViewById(R.id.tv_edit);
        tvEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readAll();
            }
        });
        // Sizes depend on GlobalConfig.isParent, so this must run after inflation and before the
        // fragment is shown.
        updateTextSize(view);
        vLoading = view.findViewById(R.id.loading);
        vLoading.setEmptyImage(R.drawable.jcss_message_empty);
        vLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "retry", Toast.LENGTH_LONG).show();
            }
        });
        // Content is shown by default; the empty state appears only when page 1 returns nothing or
        // a load fails.
        vLoading.showContent();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more stays off until a response reports more pages through isHasMore.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // recycleListener is a field initializer, so it is already set here even though it is
        // declared at the end of the class.
        adapter = new MessageAdapter(getActivity(), lists, recycleListener, R.layout.item_message_layout);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes queryMsg replace the list instead of appending to it.
                pageNo = 1;
                queryMsg();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is advanced before the request is built, and onFail rolls it back: on
                // page 2, load-more asks for page 3, and if that fails pageNo returns to 2.
                pageNo++;
                queryMsg();
            }
        });
    }

    /**
     * Left empty on purpose: loading starts from the autoRefresh in onResume instead.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        ATMPageTracker.getInstance().pageAppear(MessageFragment.class);
        ATMUtil.updatePageProperties(this, "消息", "2001003003");
        // The user is read on every resume, as a login may have come since. If the service is not
        // registered or nobody is logged in, token and userId keep their values (null at first) and
        // the requests below are sent with them.
        IUserManagerService userInfoManager = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userInfoManager != null && userInfoManager.getUserInfo() != null) {
            UserInfo info = userInfoManager.getUserInfo();
            token = info.getToken();
            userId = info.getUserId();
        }
        // autoRefresh fires the OnRefreshListener above, which resets pageNo to 1 and calls
        // queryMsg.
        refreshLayout.autoRefresh();
        // The two notice requests do not depend on the message list and use the same token and
        // userId.
        QueryUnreadNoticeNum();
        QueryNotice();
    }

    @Override
    public void onPause() {
        super.onPause();
        ATMPageTracker.getInstance().pageDisAppear(MessageFragment.class);
    }


    /**
     * @Description: 查询未读公告数量
     */
    private void QueryUnreadNoticeNum() {

        // On success the marker is hidden for a count of 0 and shown otherwise; a failure leaves
        // the marker as it was.
        NetWorkProxy.getInstance().getUnreadNoticeNum(new RequestCallBack<NoticeUnreadNum>() {
            @Override
            public void onSuccess(final NoticeUnreadNum result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getData() == 0) {
                            tvGGTip.setVisibility(View.GONE);
                        } else {
                            tvGGTip.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String errorMsg) {

            }
        }, token, userId);
    }

    /**
     * @Description: 查询最新公告
     */
    private void QueryNotice() {
        // Only the first notice in the result is used, for the banner title.
        NetWorkProxy.getInstance().getNotice(new RequestCallBack<Notice>() {
            @Override
            public void onSuccess(final Notice result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty list disables the row and shows a placeholder; otherwise
                        // the first notice's title is shown and clicks are allowed.
                        if (result.getData() == null || result.getData().size() <= 0) {
                            rl_notice.setEnabled(false);
                            tvGGContent.setText("暂无公告");
                        } else {
                            tvGGContent.setText(result.getData().get(0).getTitle());
                            rl_notice.setEnabled(true);
                        }
                    }
                });
            }
            @Override
            public void onFail(int code, final String errorMsg) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        rl_notice.setEnabled(false);
                        tvGGContent.setText(errorMsg);
                    }
                });
            }

        }, token, userId, 1, 1);

    }

    private void readAll() {
        // Only the token is sent. On success the list goes back to page 1 and refreshes so the new
        // read states are loaded; on failure the error is shown as a toast.
        NetWorkProxy.getInstance().readAllMsg(new RequestCallBack<Message.Data>() {
            @Override
            public void onSuccess(Message.Data result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        refreshLayout.autoRefresh();
                    }
                });
            }

            @Override
            public void onFail(int code, final String errorMsg) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(refreshLayout.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, token);
    }

    /**
     * The result and any failure are ignored and the list is not refreshed, so a new read state
     * shows up only on the next load.
     */
    private void read(String id) {
        NetWorkProxy.getInstance().readMsg(new RequestCallBack<Message.Data>() {
            @Override
            public void onSuccess(Message.Data result) {
            }

            @Override
            public void onFail(int code, String errorMsg) {

            }
        }, token, id);
    }

    /**
     * On success the list reloads from page 1 so the deleted item disappears; on failure the error
     * is shown as a toast.
     */
    private void deleteMsg(String id) {
        NetWorkProxy.getInstance().deleteMsg(new RequestCallBack<Message.Data>() {
            @Override
            public void onSuccess(Message.Data result) {

                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        refreshLayout.autoRefresh();
                    }
                });
            }

            @Override
            public void onFail(int code, final String errorMsg) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(refreshLayout.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, token, id);
    }

    /**
     * Requests page pageNo of pageSize items with the token. Both callbacks end the refresh and
     * load-more indicators, whichever of them was running.
     */
    private void queryMsg() {
        NetWorkProxy.getInstance().getMsg(new RequestCallBack<Message.Data>() {
            @Override
            public void onSuccess(final Message.Data result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Load-more is enabled only while the response says more pages exist.
                        refreshLayout.setEnableLoadMore(result.isHasMore());
                        if (result.getData() != null && result.getData().size() > 0) {
                            vLoading.showContent();
                            // Page 1 replaces the list and later pages append to it: with pages of
                            // 10, lists holds 20 items after page 2.
                            if (pageNo == 1) {
                                lists.clear();
                            }
                            lists.addAll(result.getData());
                            adapter.replaceAll(lists);
                        } else {
                            // An empty later page leaves the shown list as it is; only an empty
                            // first page switches to the empty view.
                            if (pageNo == 1) {
                                vLoading.setEmptyText("暂无消息");
                                vLoading.showEmpty();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFail(int code, final String errorMsg) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Rolling back means the next load-more asks for the same page again; page
                        // 1 is never decremented below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // Any failure, on the first page or a later one, switches to the empty
                        // view with the error text.
                        vLoading.setEmptyText(errorMsg);
                        vLoading.showEmpty();
                    }
                });
            }
        }, token, pageSize, pageNo);
    }

    /**
     * When getActivity() is null the action is dropped, so callbacks that arrive after detach
     * change nothing.
     */
    private void runOnUi(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    /**
     * Parent mode uses larger sizes for each label, for example 24 instead of 16 for the notice
     * heading; setTextSize takes sp.
     */
    private void updateTextSize(View view) {
        TextView textView = view.findViewById(R.id.tv_g_g);
        textView.setTextSize(GlobalConfig.isParent ? 24 : 16);

        textView = view.findViewById(R.id.tv_g_g_content);
        textView.setTextSize(GlobalConfig.isParent ? 18 : 12);

        textView = view.findViewById(R.id.tv_msg);
        textView.setTextSize(GlobalConfig.isParent ? 24 : 18);

        textView = view.findViewById(R.id.tv_edit);
        textView.setTextSize(GlobalConfig.isParent ? 20 : 14);
    }

    /**
     * A click logs an event, opens MessageActivity with the item as an extra, then marks the item
     * read on the server; delete goes to deleteMsg, which refreshes the list.
     */
    private MessageAdapter.Listener recycleListener = new MessageAdapter.Listener() {
        @Override
        public void itemOnClick(Message.MessageItem item) {
            ATMUtil.sendEvent("消息—消息详情", "2001003003001");
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            intent.putExtra("item", item);
            startActivity(intent);
            // Sent after the detail screen starts; the outcome is ignored, as noted in read.
            read(item.getMessageId());
        }

        @Override
        public void delete(Message.MessageItem item) {
            deleteMsg(item.getMessageId());
        }
    };
}
