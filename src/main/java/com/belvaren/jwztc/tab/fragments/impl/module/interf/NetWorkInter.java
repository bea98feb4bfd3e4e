/*
 * Declares the module's network calls. Each returns nothing and reports its result or error
 * through the RequestCallBack passed first, typed with the value it yields. Most calls pass a user
 * token. Notice calls also pass a uuid, and paged calls give the page size before the page index.
 */
package com.belvaren.jwztc.tab.fragments.impl.module.interf;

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

import java.util.List;

public interface NetWorkInter {


    void getUserInfo(RequestCallBack<User.Data> callBack, String token);

    void getAdvertisement(RequestCallBack<Advertisement> callBack, String deviceId, String token);

    /**
     * Takes only the advertisement's numeric id, with no token.
     */
    void clickAdvertisement(RequestCallBack<String> callBack, long id);

    /**
     * Passes a URL where other calls pass a token.
     */
    void needFace(RequestCallBack<NeedFace.Data> callBack, String url);

    /**
     * Paging arguments are long: the page size, then the page.
     */
    void getZXByType(RequestCallBack<ZX.Data> callBack, String type, long pageSize, long current);

    void getMsg(RequestCallBack<Message.Data> callBack, String token, long pageSize, long pageId);

    /**
     * The message id is a String here, while paging values are long.
     */
    void deleteMsg(RequestCallBack<Message.Data> callBack, String token, String messageId);

    void readMsg(RequestCallBack<Message.Data> callBack, String token, String messageId);

    /**
     * Needs only the token, with no message id.
     */
    void readAllMsg(RequestCallBack<Message.Data> callBack, String token);

    /**
     * Takes no request arguments and yields a list of types, not a single bean.
     */
    void getZXType(RequestCallBack<List<ZXType.Data>> callBack);

    /**
     * Yields the whole Notice bean rather than a nested Data part.
     */
    void getNotice(RequestCallBack<Notice> callBack, String token, String uuid, long pageSize, long pageId);

    /**
     * Notice calls take both the token and the user's uuid.
     */
    void deleteNotice(RequestCallBack<BaseResponse> callBack, String token, String uuid, String noticeId);

    void readNotice(RequestCallBack<BaseResponse> callBack, String token, String uuid, String noticeId);

    void getUnreadNoticeNum(RequestCallBack<NoticeUnreadNum> callBack, String token, String uuid);

    void readNoticeAll(RequestCallBack<BaseResponse> callBack, String token, String uuid);
}
