/*
 * Base class for components that hold one order and report results to an Android Handler.
 * setOrderInfo stores the order and its ID only when both are present. sendResult wraps an
 * optional Parcelable in a Message under the key "p_result" and posts it to the handler. Both
 * sending methods hold the same lock, so sends are serialized, and nothing is sent while no
 * handler is set.
 */
package com.amap.logistics.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.logistics.log.Logger;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.net.push.PushClientWrapper;
import com.amap.logistics.net.push.PushSettings;

public abstract class NetManager {

    protected Context context = null;
    // 订单
    protected OrderInfo orderInfo = null;
    protected String orderId;
    // log
    protected boolean logEnabled = false;


    private Handler handler = null;

    public NetManager(Context context) {
        this.context = context;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * A null order or an order with an empty ID is only logged, and the previously stored order
     * and orderId are kept.
     */
    public final void setOrderInfo(OrderInfo orderInfo) {
        if (orderInfo == null) {
            Logger.warn(logEnabled, "", "NetManager 设置订单信息出错，订单信息为空！！");
            return;
        }

        String orderId = orderInfo.getOrderId();
        if (TextUtils.isEmpty(orderId)) {
            Logger.warn(logEnabled, "", "NetManager 设置订单信息出错，订单ID为空！！");
            return;
        }

        this.orderInfo = orderInfo;
        this.orderId = orderId;
    }

    /**
     * Only the context and order are cleared; the handler and orderId stay set.
     */
    public final void release() {
        context = null;
        orderInfo = null;
    }


    private PushClientWrapper.PushClientCallback pushCallback = new PushClientWrapper.PushClientCallback() {};

    private PushSettings.PushSettingsCallback pushMessenger = new PushSettings.PushSettingsCallback() {};


    /********** 内部操作 *********/

    private Object lock = new Object();


    /**
     * 'what' is delivered unchanged as Message.what. A null result still sends a message, but one
     * with no data Bundle.
     */
    protected final void sendResult(int what, Parcelable result) {
        synchronized (lock) {
            if (handler == null) return;

            Message message = Message.obtain();
            message.what = what;
            if (result != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("p_result", result);
                message.setData(bundle);
            }
            sendMessage(message);
        }
    }

    /**
     * Re-checks the handler under the same lock, which is re-entrant when called from sendResult.
     */
    private void sendMessage(Message message) {
        synchronized (lock) {
            if (handler != null && message != null) {
                handler.sendMessage(message);
            }
        }
    }


}
