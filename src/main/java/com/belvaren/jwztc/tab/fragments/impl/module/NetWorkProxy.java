/*
 * Forwards every call unchanged to the NetWorkInter instance obtained from NetWorkImpl, giving
 * callers one entry point whose methods mirror the interface with the callback first. It adds no
 * checks, threading or result handling, so all request building and parsing happen in the
 * implementation. Only one proxy exists, reached through getInstance.
 */
package com.belvaren.jwztc.tab.fragments.impl.module;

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

import java.util.List;

public class NetWorkProxy {

    /**
     * Set once in the constructor to the shared NetWorkImpl instance and never reassigned, so
     * every proxy call reaches the same implementation.
     */
    private NetWorkInter mNetWorkInter;

    /**
     * Private so that the holder class below creates the only instance.
     */
    private NetWorkProxy() {
        mNetWorkInter = NetWorkImpl.getInstance();
    }

    public void getAdvertisement(RequestCallBack<Advertisement> back, String deviceId, String token) {
        mNetWorkInter.getAdvertisement(back, deviceId, token);
    }

    public void clickAdvertisement(RequestCallBack<String> back, long id) {
        mNetWorkInter.clickAdvertisement(back, id);
    }

    public void getUserInfo(RequestCallBack<User.Data> back, String token) {
        mNetWorkInter.getUserInfo(back, token);
    }

    public void getZXType(RequestCallBack<List<ZXType.Data>> back) {
        mNetWorkInter.getZXType(back);
    }

    public void getZXByType(RequestCallBack<ZX.Data> back, String type, long pageSize, long current) {
        mNetWorkInter.getZXByType(back, type, pageSize, current);
    }

    public void getMsg(RequestCallBack<Message.Data> back, String token, long pageSize, long pageId) {
        mNetWorkInter.getMsg(back, token, pageSize, pageId);
    }

    public void readAllMsg(RequestCallBack<Message.Data> back, String token) {
        mNetWorkInter.readAllMsg(back, token);
    }

    public void readMsg(RequestCallBack<Message.Data> back, String token, String messageId) {
        mNetWorkInter.readMsg(back, token, messageId);
    }

    public void deleteMsg(RequestCallBack<Message.Data> back, String token, String messageId) {
        mNetWorkInter.deleteMsg(back, token, messageId);
    }

    public void needFace(RequestCallBack<NeedFace.Data> back, String url) {
        mNetWorkInter.needFace(back, url);
    }

    public void getUnreadNoticeNum(RequestCallBack<NoticeUnreadNum> back, String token, String uuid) {
        mNetWorkInter.getUnreadNoticeNum(back, token, uuid);
    }

    public void getNotice(RequestCallBack<Notice> back,  String token, String uuid, long pageSize, long pageId) {
        mNetWorkInter.getNotice(back, token, uuid, pageSize, pageId);
    }

    public void readNotice(RequestCallBack<BaseResponse> back,  String token, String uuid, String noticeId) {
        mNetWorkInter.readNotice(back, token, uuid, noticeId);
    }

    public void readNoticeAll(RequestCallBack<BaseResponse> back, String token, String uuid) {
        mNetWorkInter.readNoticeAll(back, token, uuid);
    }

    public void deleteNotice(RequestCallBack<BaseResponse> back, String token, String uuid, String noticeId) {
        mNetWorkInter.deleteNotice(back, token, uuid, noticeId);
    }

    /**
     * Creates the single proxy through the holder class on first call; its constructor in turn
     * fetches NetWorkImpl's shared instance.
     */
    public static NetWorkProxy getInstance() {
        return Instance.instance;
    }

    /**
     * Holder class initialized once by the JVM on first access, which makes the proxy lazy and
     * single.
     */
    private static class Instance {
        private static NetWorkProxy instance = new NetWorkProxy();
    }
}
