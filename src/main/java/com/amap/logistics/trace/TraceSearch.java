/*
 * Runs a trace search for a TraceQuery off the main thread and reports the result on it.
 * searchTraceAsyn validates the query and copies its times into TrackSearchParams, adding either a
 * vehicle id or an order id with start and end points depending on the subclass. It then runs the
 * request on TaskExecutor. The worker packs the error code, message and TraceResult into a Bundle
 * and posts message 1001 to a main-looper Handler, whose handleResult passes them to the listener.
 */
package com.amap.logistics.trace;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.col._3nsl.mg;
import com.amap.api.maps.model.LatLng;
import com.amap.logistics.net.trsearch.TrackSearchParams;
import com.amap.logistics.net.trsearch.TraceResponse;
import com.amap.logistics.utils.LogisticsUtils;
import com.amap.logistics.utils.TaskExecutor;

public class TraceSearch {

    private Context context;
    private TraceQuery query;
    /**
     * Bound to the main looper, so the listener is called on the main thread whichever thread
     * started the search.
     */
    private Handler handler;
    private OnTraceSearchListener listener;

    public TraceSearch(Context context, TraceQuery query) {
        this.context = context;
        this.query = query;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1001) {
                    handleResult(msg);
                }
            }
        };
    }

    /**
     * The listener is read when the message arrives, not when the search starts, so it can still
     * be set after searchTraceAsyn; if it is null at that point the result is dropped. A result
     * missing from the Bundle reaches the listener as null along with the error code.
     */
    private void handleResult(Message msg) {
        try {
            if (msg != null && listener != null) {
                int errorCode = msg.getData().getInt("errorCode");
                TraceResult traceResult = msg.getData().getParcelable("trace_result_key");

                listener.onTraceSearched(traceResult, errorCode);

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置查询监听事件
     */
    public void setOnTraceSearchListener(OnTraceSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 异步查找路线
     */
    public void searchTraceAsyn() {
        // An invalid query only prints a stack trace inside validateQuery, and the listener is
        // never called for it.
        if (!validateQuery()) {
            return;
        }
        final TrackSearchParams params = new TrackSearchParams();
        params.setStartTime(query.getStartTime());
        params.setEndTime(query.getEndTime());
        params.enablePoints();
        params.setKey(mg.f(context));

        if (query instanceof VehicleInfoQuery) {
            VehicleInfoQuery infoQuery = (VehicleInfoQuery) query;
            params.setVehicleId(infoQuery.getVehicleId());
            params.resetState();
        } else if (query instanceof OrderInfoQuery) {
            OrderInfoQuery infoQuery = (OrderInfoQuery) query;
            params.setOrderId(infoQuery.getOrderId());
            LatLng startLocation = infoQuery.getStartLocation();
            // A null start or end point is sent as (0, 0) rather than left empty.
            params.setStartLocation(startLocation == null ? new LatLng(0, 0) : startLocation);

            LatLng endLocation = infoQuery.getEndLocation();
            params.setEndLocation(endLocation == null ? new LatLng(0, 0) : endLocation);
        }

        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1001;
                    Bundle bundle = new Bundle();
                    // Stays 1900, with no result in the Bundle, if searchTrace returns null or
                    // throws. The finally block still posts the message, so once the task runs the
                    // listener hears about failures too.
                    int error_code_app = 1900;
                    String error_message = "未知错误";
                    try {
                        TraceResponse traceResponse = LogisticsUtils.searchTrace(context, params, true);
                        if (traceResponse != null) {
                            error_code_app = traceResponse.errorCode;
                            error_message = traceResponse.errorMessage;
                            bundle.putParcelable("trace_result_key", traceResponse.traceResult);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        bundle.putInt("errorCode", error_code_app);
                        bundle.putString("errorMessage", error_message);
                        if (handler != null) {
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 历史轨迹查询监听类
     */
    public interface OnTraceSearchListener {
        void onTraceSearched(TraceResult traceResult, int errorCode);
    }

    /**
     * Returns false for a null query, for a vehicle query with an empty id or with endTime before
     * startTime (for example start 100, end 50), or for an order query with an empty id. Time
     * order is not checked for order queries, and any other non-null TraceQuery passes. Each throw
     * only jumps to the catch that returns false.
     */
    private boolean validateQuery() {
        try {
            if (query == null) {
                throw new IllegalArgumentException("历史轨迹查询参数错误：Query为null");
            } else {
                if (query instanceof VehicleInfoQuery) {
                    VehicleInfoQuery infoQuery = (VehicleInfoQuery) query;
                    if (TextUtils.isEmpty(infoQuery.getVehicleId())) {
                        throw new IllegalArgumentException("历史轨迹查询参数错误：vehicleId 为null");
                    }

                    if (infoQuery.getEndTime() < infoQuery.getStartTime()) {
                        throw new IllegalArgumentException("历史轨迹查询参数错误：startTime > endTime");
                    }
                } else if (query instanceof OrderInfoQuery) {
                    OrderInfoQuery infoQuery = (OrderInfoQuery) query;
                    if (TextUtils.isEmpty(infoQuery.getOrderId())) {
                        throw new IllegalArgumentException("历史轨迹查询参数错误：orderId 为null");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
