/*
 * Entry screen that, once permissions are held, reads connection settings from the IMeetingService
 * found through ServiceManager and opens the meeting. onReady parses the service token as JSON and
 * writes the domain and optional host into Constants and the tokens into UserConfig. It then
 * schedules getAccount one second later on the handler. A successful account lookup stores the
 * user info and calls meeting, which enters the room by number, passes the data to MeetingActivity
 * and finishes. If either remote call fails, the progress bar is hidden and the server message is
 * shown in the hint text.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.library.yiwangban.meeting.R;
import com.alibaba.gov.android.library.yiwangban.meeting.bean.RoomInfoBean;
import com.alibaba.gov.android.library.yiwangban.meeting.bean.UserInfoBean;
import com.alibaba.gov.android.library.yiwangban.meeting.common.Constants;
import com.alibaba.gov.android.library.yiwangban.meeting.common.UserConfig;
import com.alibaba.gov.android.library.yiwangban.meeting.http.DataCallBackListener;
import com.alibaba.gov.android.library.yiwangban.meeting.http.RemoteServiceImpl;
import com.alibaba.gov.android.library.yiwangban.meeting.service.IMeetingService;
import com.alibaba.gov.android.library.yiwangban.meeting.util.DisplayUtil;
import com.alibaba.gov.android.library.yiwangban.meeting.util.StatusBarUtil;
import com.alibaba.gov.android.library.yiwangban.meeting.util.ToastUtil;
import com.alibaba.gov.android.library.yiwangban.meeting.view.PermissionActivity;
import com.alibaba.gov.android.library.yiwangban.meeting.view.file.FileListDialog;
import com.alibaba.gov.android.library.yiwangban.meeting.view.meeting.MeetingActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class EnterActivity extends PermissionActivity {
    /**
     * Both are read from the service in onReady; roomNo is used later by meeting.
     */
    private String token, roomNo;
    private IMeetingService service;
    /**
     * handleMessage does nothing; the handler is used only to post the delayed getAccount call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private ProgressBar progressBar;
    private TextView tvHint;
    RemoteServiceImpl remoteService;
    private FileListDialog fileDialog;

    /**
     * The service is looked up before super.onCreate because the base class may call onReady from
     * there, and onReady reads service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置自定义屏幕密度
        DisplayUtil.getInstance().setCustomDensity(this);
        //获取服务
        service = (IMeetingService) ServiceManager.getInstance().getService(IMeetingService.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_enter);
        progressBar = findViewById(R.id.progressBar);
        tvHint = findViewById(R.id.tv_hint);
        tvHint.setText("");
        ImageView imgBack = findViewById(R.id.img_back);
        // Back reports success through the service callback before closing; MeetingActivity sends
        // the same signal in onDestroy.
        imgBack.setOnClickListener(v -> {
            if (service != null) {
                service.getCallback().onSuccess();
            }
            finish();
        });

    }

    public void onReady() {
        //初始化用户配置
        UserConfig.init(this);
        if (service != null) {
            token = service.getToken();
            roomNo = service.getRoomNo();
            String sessionId = service.getSessionid();
            // The token is a JSON object with the keys token, add and domain; a missing domain
            // stops entry with a toast and leaves the progress bar as it is.
            JSONObject object = JSONObject.parseObject(token);
            String requestToken = object.getString("token");
            String add = object.getString("add");
            String domain = object.getString("domain");
            if (TextUtils.isEmpty(domain)) {
                ToastUtil.getInstance().showShortToast("获取domain失败");
                return;
            }
            Constants.SERVICE_NOW = domain;
            // add replaces the server host only when present; otherwise Constants.SERVER_HOST
            // keeps whatever value it held.
            if (!TextUtils.isEmpty(add)) {
                Constants.SERVER_HOST = add;
            }
            // The session id becomes the access token only when non-empty, while the request token
            // is stored as read, whether present or not.
            if (!TextUtils.isEmpty(sessionId)) {
                UserConfig.setAccessToken(sessionId);
            }
            UserConfig.setRequestToken(requestToken);
            remoteService = RemoteServiceImpl.getInstance();
            // Runs 1000 ms later on the main thread; remoteService is assigned on the line above
            // because getAccount uses it.
            handler.postDelayed(() -> getAccount(), 1000);
        } else {
            ToastUtil.getInstance().showShortToast("获取相关服务失败");
        }
    }

    /**
     * 请求账号状态
     */
    public void getAccount() {
        remoteService.getAccount(new DataCallBackListener<UserInfoBean>() {
            @Override
            public void onDataLoaded(UserInfoBean userInfoBean) {
                // A null bean neither moves on nor reports an error, so the screen stays as it is.
                if (userInfoBean != null) {
                    UserConfig.updateUserInfo(userInfoBean);
                    //账号状态正常
                    meeting();
                }
            }

            @Override
            public void onDataNotAvailable(String msg) {
                progressBar.setVisibility(View.GONE);
                tvHint.setText("进入取证室失败，原因：\n" + msg);
            }
        });
    }

    /**
     * Called only after a successful account lookup, so UserConfig already holds the user info
     * when the room is entered.
     */
    public void meeting() {
        remoteService.enterMeeting(this, roomNo, new DataCallBackListener<RoomInfoBean>() {
            @Override
            public void onDataLoaded(RoomInfoBean roomInfoBean) {
                // Only the data part of the response goes to MeetingActivity under ROOM_INFO;
                // finishing afterwards keeps back from returning to this screen.
                if (roomInfoBean != null && roomInfoBean.getData() != null) {
                    Intent intent = new Intent(EnterActivity.this, MeetingActivity.class);
                    intent.putExtra(MeetingActivity.ROOM_INFO, roomInfoBean.getData());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onDataNotAvailable(String msg) {
                progressBar.setVisibility(View.GONE);
                tvHint.setText("进入取证室失败，原因：\n" + msg);
            }
        });
    }


}
