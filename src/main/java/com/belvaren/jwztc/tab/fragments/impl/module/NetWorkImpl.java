/*
 * Implements each NetWorkInter call as one asynchronous HTTP request through the shared HttpUtil
 * instance, building an optional header map (token, and for adverts a deviceId) and a parameter
 * map from the arguments. Most replies are parsed with fastjson twice: first into BaseResponse to
 * read the success flag, then into the endpoint's bean, whose result or error reaches the caller's
 * RequestCallBack. Every onData callback is passed to onFail with its code and body, and
 * exceptions become onFail with -1 and the exception text. The class keeps no state between
 * requests, and getInstance hands out one shared instance.
 */
package com.belvaren.jwztc.tab.fragments.impl.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvaren.jwztc.config.BaseUrl;
import com.belvaren.jwztc.network.http.HttpUtil;
import com.belvaren.jwztc.network.listener.WebCallbackListener;
import com.belvaren.jwztc.tab.bean.Advertisement;
import com.belvaren.jwztc.tab.bean.BaseResponse;
import com.belvaren.jwztc.tab.bean.Message;
import com.belvaren.jwztc.tab.bean.NeedFace;
import com.belvaren.jwztc.tab.bean.Notice;
import com.belvaren.jwztc.tab.bean.NoticeUnreadNum;
import com.belvaren.jwztc.tab.bean.User;
import com.belvaren.jwztc.tab.bean.ZX;
import com.belvaren.jwztc.tab.bean.ZXType;
import com.belvaren.jwztc.tab.fragments.impl.module.common.RequestCallBack;
import com.belvaren.jwztc.tab.fragments.impl.module.interf.NetWorkInter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

/**
 * Holds no fields; each request's data lives only in locals captured by its anonymous listener, so
 * calls do not share state through this object.
 */
public class NetWorkImpl implements NetWorkInter {

    /**
     * Fetches the advertisement for a device: deviceId is always sent as a header, token only when
     * non-empty, and no query parameters are passed.
     */
    @Override
    public void getAdvertisement(final RequestCallBack<Advertisement> requestCallBack, String deviceId, String token) {
        Map<String, String> header = new HashMap<>();
        header.put("deviceId", deviceId);
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        // The reply is requested as a String so that the listener can do its own fastjson parsing.
        HttpUtil.getInstance().asyncGet(BaseUrl.ADVERTISEMENT_URL, "gg", header, null, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                // A fresh Advertisement and Data are built instead of passing on the parsed
                // object, so the caller sees only the success flag and the four copied fields url,
                // image, id and isShow.
                Advertisement.Data allData = new Advertisement.Data();
                Advertisement allAdv = new Advertisement();
                // An empty body is reported through onSuccess, not onFail, as a result with
                // errCode -1 and success false, so callers must check isSuccess on the delivered
                // object.
                if (TextUtils.isEmpty(s)) {
                    allAdv.setErrCode(-1);
                    allAdv.setSuccess(false);
                    allAdv.setErrMsg("数据空了");

                    // Returning here keeps the parsing below from running on an empty body.
                    requestCallBack.onSuccess(allAdv);
                    return;
                }

                Advertisement adv = JSON.parseObject(s, Advertisement.class);
                Advertisement.Data data = adv.getData();
                // When the parsed reply has isSuccess false, allData keeps its default fields, yet
                // the result still goes to onSuccess with success false.
                if (adv.isSuccess()) {
                    allData.setUrl(data.getUrl());
                    allData.setImage(data.getImage());
                    allData.setId(data.getId());
                    allData.setIsShow(data.getIsShow());
                }

                allAdv.setSuccess(adv.isSuccess());
                // Data is set on both paths, so getData on the delivered advertisement is never
                // null.
                allAdv.setData(allData);
                requestCallBack.onSuccess(allAdv);
            }

            // Any onData callback is treated as a failure, forwarding its code and body string
            // unchanged to the caller.
            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            // Transport errors carry no response code, so -1 is used and the exception's toString
            // text becomes the message.
            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        });
    }

    /**
     * Reports a click on the advertisement with the given id as a query parameter and no headers;
     * the raw body is handed back as-is, with no JSON parsing or success check.
     */
    @Override
    public void clickAdvertisement(final RequestCallBack<String> requestCallBack, long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.getInstance().asyncGet(BaseUrl.CLICK_ADVERTISEMENT_URL, "gg", null, params,String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                requestCallBack.onSuccess(s);
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        });
    }

    /**
     * Loads the current user's profile; the header map is sent even when empty, because the token
     * is added only if present.
     */
    @Override
    public void getUserInfo(final RequestCallBack<User.Data> requestCallBack, String token) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        HttpUtil.getInstance().asyncGet(BaseUrl.USER_INFO_URL, "gg", header, null,String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {

                // The body is parsed twice: first into BaseResponse only to read the success flag
                // and error message, then, on success, into User so the typed data can be
                // returned. A reply with success true gives the caller user.getData(); success
                // false gives onFail(-1, errorMsg).
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                // A null parse result becomes onFail with code -1 and a fixed message, so the
                // success check below never sees null.
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    User user = JSON.parseObject(s, User.class);
                    requestCallBack.onSuccess(user.getData());
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        });
    }

    /**
     * Fetches the ZXType list by POST with null headers and no parameters, and delivers the parsed
     * list itself.
     */
    @Override
    public void getZXType(final RequestCallBack<List<ZXType.Data>> requestCallBack) {
        HttpUtil.getInstance().asyncPost(BaseUrl.ZX_TYPE_URL, "gg", null, null, null, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    ZXType zxType = JSON.parseObject(s, ZXType.class);
                    requestCallBack.onSuccess(zxType.getData());
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        }, false);
    }

    /**
     * Pages through ZX entries; type is sent only when non-empty, while pageSize and current are
     * always sent. For example, type "" with pageSize 10 and current 1 posts only pageSize=10 and
     * current=1.
     */
    @Override
    public void getZXByType(final RequestCallBack<ZX.Data> requestCallBack, String type, long pageSize, long current) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // Both paging values are boxed as Long and always included, even when zero.
        params.put("pageSize", pageSize);
        params.put("current", current);

        // Headers are null here because this call sends no token.
        HttpUtil.getInstance().asyncPost(BaseUrl.ZX_URL, "gg", null, null, params, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    ZX zx = JSON.parseObject(s, ZX.class);
                    requestCallBack.onSuccess(zx.getData());
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        }, false);
    }

    /**
     * Fetches a page of messages for the token; paging uses the pageId key here, unlike the
     * current key that getZXByType sends.
     */
    @Override
    public void getMsg(final RequestCallBack<Message.Data> requestCallBack, String token, long pageSize, long pageId) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageId", pageId);

        HttpUtil.getInstance().asyncPost(BaseUrl.MSG_URL, "gg", header, null, params, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    Message message = JSON.parseObject(s, Message.class);
                    requestCallBack.onSuccess(message.getData());
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        }, false);
    }

    /**
     * Marks all messages read by GET rather than POST, unlike readMsg and deleteMsg, and returns
     * the Message data parsed from the reply.
     */
    @Override
    public void readAllMsg(final RequestCallBack<Message.Data> requestCallBack, String token) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        HttpUtil.getInstance().asyncGet(BaseUrl.MSG_ReadAll_URL, "gg", header, null,String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    Message message = JSON.parseObject(s, Message.class);
                    requestCallBack.onSuccess(message.getData());
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        });
    }

    /**
     * Marks one message read; messageId is always put in the parameters, even when null or empty,
     * unlike the optional token header.
     */
    @Override
    public void readMsg(final RequestCallBack<Message.Data> requestCallBack, String token, String messageId) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        Map<String, Object> params = new HashMap<>();
        // A null messageId is stored as a null map value, which HashMap accepts; how it is sent is
        // left to HttpUtil.
        params.put("messageId", messageId);
        HttpUtil.getInstance().asyncPost(BaseUrl.MSG_Read_URL, "gg", header, null, params, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    Message message = JSON.parseObject(s, Message.class);
                    requestCallBack.onSuccess(message.getData());
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        }, false);
    }

    /**
     * Deletes one message by id through the same header, parameter and parsing steps as readMsg;
     * only the endpoint differs.
     */
    @Override
    public void deleteMsg(final RequestCallBack<Message.Data> requestCallBack, String token, String messageId) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("messageId", messageId);
        HttpUtil.getInstance().asyncPost(BaseUrl.MSG_Delete_URL, "gg", header, null, params, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    Message message = JSON.parseObject(s, Message.class);
                    requestCallBack.onSuccess(message.getData());
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        }, false);
    }

    /**
     * Sends the given url as a query parameter to the NEED_FACE endpoint, with no headers, and
     * returns the parsed NeedFace data.
     */
    @Override
    public void needFace(final RequestCallBack<NeedFace.Data> requestCallBack, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        HttpUtil.getInstance().asyncGet(BaseUrl.NEED_FACE_URL, "gg", null, params,String.class,  new WebCallbackListener<String>() {

            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    NeedFace needFace = JSON.parseObject(s, NeedFace.class);
                    requestCallBack.onSuccess(needFace.getData());
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        });
    }

    /**
     * Fetches unread notice counts; token and uuid are both optional and dropped when empty, so a
     * call with neither posts an empty parameter map and an empty header map.
     */
    @Override
    public void getUnreadNoticeNum(final RequestCallBack<NoticeUnreadNum> requestCallBack, String token, String uuid) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }

        HttpUtil.getInstance().asyncPost(BaseUrl.NOTICE_UNREAD_NUM_URL, "gg", header, null, params, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    // Unlike the message calls, the whole NoticeUnreadNum object is delivered, not
                    // its data field.
                    NoticeUnreadNum noticeUnreadNum = JSON.parseObject(s, NoticeUnreadNum.class);
                    requestCallBack.onSuccess(noticeUnreadNum);
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        }, false);
    }

    /**
     * Fetches a page of notices; uuid is optional while pageSize and pageId are always sent, and
     * the whole parsed Notice object is passed on.
     */
    @Override
    public void getNotice(final RequestCallBack<Notice> requestCallBack, String token, String uuid, long pageSize, long pageId) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }
        params.put("pageSize", pageSize);
        params.put("pageId", pageId);

        HttpUtil.getInstance().asyncPost(BaseUrl.NOTICE_URL, "gg", header, null, params, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {

                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    Notice notice = JSON.parseObject(s, Notice.class);
                    requestCallBack.onSuccess(notice);
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        }, false);
    }

    /**
     * Marks one notice read; noticeId is always sent and uuid only when non-empty.
     */
    @Override
    public void readNotice(final RequestCallBack<BaseResponse> requestCallBack, String token, String uuid, String noticeId) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }
        params.put("noticeId", noticeId);

        HttpUtil.getInstance().asyncPost(BaseUrl.NOTICE_READ_URL, "gg", header, null, params, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    // No second parse is needed because the caller expects BaseResponse itself, so
                    // the object already checked is returned.
                    requestCallBack.onSuccess(baseResponse);
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        }, false);
    }

    /**
     * Marks all notices read with the same optional token and uuid handling as getUnreadNoticeNum,
     * returning the BaseResponse on success.
     */
    @Override
    public void readNoticeAll(final RequestCallBack<BaseResponse> requestCallBack, String token, String uuid) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }

        HttpUtil.getInstance().asyncPost(BaseUrl.NOTICE_READ_ALL_URL, "gg", header, null, params, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    requestCallBack.onSuccess(baseResponse);
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        }, false);
    }

    /**
     * Deletes one notice; parameters and result handling match readNotice, and only the endpoint
     * differs.
     */
    @Override
    public void deleteNotice(final RequestCallBack<BaseResponse> requestCallBack, String token, String uuid, String noticeId) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }
        params.put("noticeId", noticeId);

        HttpUtil.getInstance().asyncPost(BaseUrl.NOTICE_DELETE_URL, "gg", header, null, params, String.class, new WebCallbackListener<String>() {
            @Override
            public void onSuccess(Object o, int code, String s, Headers headers) {
                BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                if (baseResponse == null) {
                    requestCallBack.onFail(-1, "数据空了");
                } else if (baseResponse.isSuccess()) {
                    requestCallBack.onSuccess(baseResponse);
                } else {
                    requestCallBack.onFail(-1, baseResponse.getErrorMsg());
                }
            }

            @Override
            public void onData(Object o, int code, String s) {
                requestCallBack.onFail(code, s);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                requestCallBack.onFail(-1, e.toString());
            }
        }, false);
    }


    /**
     * Returns the shared instance typed as the interface, so callers depend only on NetWorkInter.
     */
    public static NetWorkInter getInstance() {
        return Instance.instance;
    }

    /**
     * Holder idiom: the JVM initializes this nested class only when getInstance first reads it,
     * and class initialization runs once, so the instance is created lazily and exactly once
     * without explicit locking.
     */
    private static class Instance {
        private static NetWorkInter instance = new NetWorkImpl();
    }
}
