/*
 * Sends the meeting server's requests with OkHttp and hands the parsed result to a
 * DataCallBackListener. Both public calls build a request on Constants.host() and pass it to send.
 * send adds the request-token and session headers from UserConfig, enqueues the request on the one
 * shared client and posts each network outcome to the main thread through a Handler. getAccount
 * maps only the answer's data object, while enterMeeting maps the whole answer.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.library.yiwangban.meeting.bean.RoomInfoBean;
import com.alibaba.gov.android.library.yiwangban.meeting.bean.UserInfoBean;
import com.alibaba.gov.android.library.yiwangban.meeting.common.Constants;
import com.alibaba.gov.android.library.yiwangban.meeting.common.UserConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The meeting server's calls: the account of the request token, and entering a room. Answers are
 * JSON {code, msg, data}; code 0 is success.
 */
public class RemoteServiceImpl {
    private static final RemoteServiceImpl INSTANCE = new RemoteServiceImpl();
    /**
     * One client serves every call, with 30-second connect and read timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RemoteServiceImpl getInstance() {
        return INSTANCE;
    }

    public void getAccount(DataCallBackListener<UserInfoBean> listener) {
        send(new Request.Builder().url(Constants.host() + "/api/meeting/account"), listener, UserInfoBean.class, true);
    }

    public void enterMeeting(Activity activity, String roomNo, DataCallBackListener<RoomInfoBean> listener) {
        // A null room number is sent as an empty field rather than omitted.
        RequestBody form = new FormBody.Builder().add("roomNo", roomNo == null ? "" : roomNo).build();
        send(new Request.Builder().url(Constants.host() + "/api/meeting/room/enter").post(form), listener, RoomInfoBean.class, false);
    }

    private <T> void send(Request.Builder builder, final DataCallBackListener<T> listener, final Class<T> type,
                          final boolean dataOnly) {
        String token = UserConfig.getRequestToken();
        String session = UserConfig.getAccessToken();
        // The token header is always sent, empty when no request token is stored; sessionid is
        // added only when an access token exists.
        builder.header("token", token == null ? "" : token);
        if (session != null) {
            builder.header("sessionid", session);
        }
        Request request;
        try {
            request = builder.build();
        } catch (IllegalArgumentException e) {
            listener.onDataNotAvailable("服务地址错误");
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onDataNotAvailable("网络异常"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                JSONObject json;
                try {
                    json = JSONObject.parseObject(body);
                } catch (RuntimeException e) {
                    json = null;
                }
                // fastjson's getIntValue yields 0 when code is missing, so an answer without code
                // counts as success. A body that fails to parse takes the null path with the fixed
                // message.
                if (json == null || json.getIntValue("code") != 0) {
                    String msg = json == null ? "服务异常" : json.getString("msg");
                    main.post(() -> listener.onDataNotAvailable(msg));
                    return;
                }
                // For example, with dataOnly true, an answer {code:0, data:{userId:…}} becomes a
                // UserInfoBean built from data. enterMeeting's false maps code, msg and data onto
                // RoomInfoBean itself.
                T data = dataOnly ? json.getObject("data", type) : json.toJavaObject(type);
                main.post(() -> listener.onDataLoaded(data));
            }
        });
    }
}
