/*
 * Lists the user's notices. A row can be read or deleted, and all notices can be marked read at
 * once. Each action goes through the NetWorkProxy singleton with the token and user id taken from
 * the intent. Its success callback calls load, which fetches the list again and replaces the
 * adapter's items, so the screen follows the server after every change. A failed action shows a
 * toast, while a failed fetch shows the error text in the empty state.
 */
package com.belvaren.jwztc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.belvaren.jwztc.tab.bean.BaseResponse;
import com.belvaren.jwztc.tab.bean.Notice;
import com.belvaren.jwztc.tab.fragments.impl.adapter.NoticeAdapter;
import com.belvaren.jwztc.tab.fragments.impl.module.NetWorkProxy;
import com.belvaren.jwztc.tab.fragments.impl.module.common.RequestCallBack;
import com.belvaren.jwztc.tab.view.LoadingLayout;

import java.util.ArrayList;

/**
 * The notices (extras "userId" and "token"): a tap reads one, delete removes it, "全部已读" reads
 * all; the list is asked again after each.
 */
public class NoticeActivity extends Activity {
    private static final int PAGE_SIZE = 20;

    /**
     * Both are read once in onCreate and sent with every request. A missing extra leaves null
     * here, which is passed on as it is.
     */
    private String mUserId;
    private String mToken;
    private NoticeAdapter mAdapter;
    private LoadingLayout mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        mUserId = getIntent().getStringExtra("userId");
        mToken = getIntent().getStringExtra("token");
        mLoading = findViewById(R.id.loading);
        // Only the empty picture is fixed here; the empty text is set later for each case, either
        // "暂无公告" or the error message.
        mLoading.setEmptyImage(R.drawable.jcss_message_empty);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts with an empty list and is filled only by load; each row's delete or
        // tap sends that row's notice id.
        mAdapter = new NoticeAdapter(this, new ArrayList<Notice.NoticeItem>(), new NoticeAdapter.Listener() {
            @Override
            public void delete(Notice.NoticeItem item) {
                NetWorkProxy.getInstance().deleteNotice(reloadAfter(), mToken, mUserId, item.getNoticeId());
            }

            @Override
            public void itemOnClick(Notice.NoticeItem item) {
                NetWorkProxy.getInstance().readNotice(reloadAfter(), mToken, mUserId, item.getNoticeId());
            }
        }, R.layout.item_message_layout);
        list.setAdapter(mAdapter);
        findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetWorkProxy.getInstance().readNoticeAll(reloadAfter(), mToken, mUserId);
            }
        });
        // This runs last because the callbacks of load touch mAdapter and mLoading, which must
        // already be set up.
        load();
    }

    private void load() {
        NetWorkProxy.getInstance().getNotice(new RequestCallBack<Notice>() {
            @Override
            public void onSuccess(final Notice notice) {
                // The adapter and layout are changed inside runOnUiThread, so they are touched on
                // the main thread whichever thread the callback comes on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.replaceAll(notice.getData());
                        // The count is checked after replaceAll, so an answer with no items
                        // switches to the empty state instead of an empty list.
                        if (mAdapter.getItemCount() == 0) {
                            mLoading.setEmptyText("暂无公告");
                            mLoading.showEmpty();
                        } else {
                            mLoading.showContent();
                        }
                    }
                });
            }

            @Override
            public void onFail(int errCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the loading layout changes; the adapter keeps whatever items it
                        // held before.
                        mLoading.setEmptyText(errMsg);
                        mLoading.showEmpty();
                    }
                });
            }
        }, mToken, mUserId, PAGE_SIZE, 1);
    }

    /**
     * A new callback is made for each action. Success does not touch views itself: it calls load,
     * which posts its own UI work.
     */
    private RequestCallBack<BaseResponse> reloadAfter() {
        return new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse info) {
                load();
            }

            @Override
            public void onFail(int errCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NoticeActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
    }
}
