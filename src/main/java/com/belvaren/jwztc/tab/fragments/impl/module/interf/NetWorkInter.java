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

/**
 * No method returns a result. Each reports through the callback, which is always the first
 * argument.
 */
public interface NetWorkInter {


    void getUserInfo(RequestCallBack<User.Data> callBack, String token);

    void getAdvertisement(RequestCallBack<Advertisement> callBack, String deviceId, String token);

    void clickAdvertisement(RequestCallBack<String> callBack, long id);

    void needFace(RequestCallBack<NeedFace.Data> callBack, String url);

    /**
     * Paging arguments are long. They are named pageNumber/pageSize here and in getNotice, but
     * page/rows in getMsg.
     */
    void getZXByType(RequestCallBack<ZX.Data> callBack, String code, long pageNumber, long pageSize);

    void getMsg(RequestCallBack<Message.Data> callBack, String token, long page, long rows);

    /**
     * Message calls take homes, not a token.
     */
    void deleteMsg(RequestCallBack<Message.Data> callBack, String homes, String msgId);

    void readMsg(RequestCallBack<Message.Data> callBack, String homes, String msgId);

    void readAllMsg(RequestCallBack<Message.Data> callBack, String homes);

    void getZXType(RequestCallBack<List<ZXType.Data>> callBack);

    void getNotice(RequestCallBack<Notice> callBack, String homes, String userId, long pageNumber, long pageSize);

    /**
     * Notice calls take both homes and userId.
     */
    void deleteNotice(RequestCallBack<BaseResponse> callBack, String homes, String id, String userId);

    void readNotice(RequestCallBack<BaseResponse> callBack, String homes, String id, String userId);

    void getUnreadNoticeNum(RequestCallBack<NoticeUnreadNum> callBack, String homes, String userId);

    void readNoticeAll(RequestCallBack<BaseResponse> callBack, String homes, String userId);
}
