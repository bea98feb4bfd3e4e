/*
 * Fetches a route track off the calling thread and, during delivery, attaches the trace already
 * travelled. queryRouteTrack submits a task to the shared TaskExecutor pool. That task requests
 * the route, may search the trace between the route's start and end times, trims the trace at the
 * point nearest the route start, and ends by passing the response to sendResult with code 2000.
 * The context, order fields and log flag come from NetManager.
 */
package com.amap.logistics.user.request;

import android.content.Context;
import android.util.Pair;

import com.amap.api.col._3nsl.mg;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.log.LogUtil;
import com.amap.logistics.net.NetManager;
import com.amap.logistics.net.track.query.RouteTrackRequest;
import com.amap.logistics.net.track.query.RouteTrackResponse;
import com.amap.logistics.net.track.query.RouteTrackResult;
import com.amap.logistics.net.track.query.TrackQueryParams;
import com.amap.logistics.net.trsearch.TrackSearchParams;
import com.amap.logistics.net.trsearch.TraceResponse;
import com.amap.logistics.trace.TraceResult;
import com.amap.logistics.utils.TaskExecutor;
import com.amap.logistics.utils.LogisticsUtils;
import com.amap.logistics.enums.OrderState;

import java.util.List;

/**
 * 
 * 用户端的网络管理类
 *
 */
public final class PassengerNetManager extends NetManager {

	public PassengerNetManager(Context context){
		super(context);
		logEnabled = false;
	}

	
	/**
	 * 查询路线轨迹
	 */
	public final synchronized void queryRouteTrack(final TrackQueryParams params) {
		// With no context nothing is submitted and sendResult is never called, so the caller gets
		// no reply.
		if(context == null) {
			return;
		}
		
		try {
			// The lock covers only the submission; the request runs later on a pool thread that
			// reads the inherited fields unlocked.
			TaskExecutor.getInstance().execute(new Runnable() {
				
				@Override
				public void run() {
					RouteTrackResponse result = null;
					try {
						RouteTrackRequest request = new RouteTrackRequest(context, params);
						result = request.execute();
						RouteTrackResult routeResp = result.trackResult;
						// History is added only for active queries on an order in the deliver
						// state whose route has points; otherwise the route response goes out as
						// received.
						if(params.isActive() && routeResp != null) {
							if(orderInfo != null && routeResp.getOrderStatus() == OrderState.ORDER_STATE_DELIVER
									&& routeResp.getPoints() != null && routeResp.getPoints().size() > 0) {
								long startTime = routeResp.getStartTime();
								if(startTime == 0) {	//如果没有开始时间，则取当前时间为开始时间
									startTime = System.currentTimeMillis();
								}
								// An end time of zero or less skips the trace search and leaves
								// historyPoints unset.
								long endTime = routeResp.endTime;
								if(endTime > 0) {
									LogUtil.info(false, orderId, "开始查询历史轨迹");
									//需要查询
									TrackSearchParams traceParam = new TrackSearchParams();
									traceParam.setKey(mg.f(context));
									traceParam.setOrderId(orderId);
									traceParam.setEndTime(endTime);
									traceParam.setStartTime(startTime);
									traceParam.enablePoints();
									traceParam.setStartLocation(new LatLng(0D, 0D));
									traceParam.setEndLocation(new LatLng(0D, 0D));
									TraceResponse trResult = LogisticsUtils.queryTrace(context, traceParam, false);
									if(trResult !=  null) {
										//查询结果
										TraceResult tResult = trResult.traceResult;
										if(tResult != null && tResult.tracks != null
												&& tResult.tracks.size() > 0) {
											List trPoints = tResult.tracks.get(0).getPoints();
											
											if(trPoints != null && trPoints.size() > 0) {
												if(LogUtil.debugEnabled) {
		  											LogUtil.debug("查询历史轨迹，历史轨迹点个数：" + trPoints.size(), logEnabled);
		  										}
												List<LatLng> mylatloningList = LogisticsUtils.toLatLngList(trPoints);
												
												LatLng frontPoiPoint = routeResp.getPoints().get(0);
												float direction = LogisticsUtils.calcBearing(frontPoiPoint, routeResp.getPoints().get(1));
												// The nearest trace point is found from the first
												// route point and the bearing towards the second.
												Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(mylatloningList, frontPoiPoint, direction, 2.0);
												// Example: ten trace points with the nearest at
												// index 6 keep indices 0 to 6; the min keeps the end
												// within the list.
												if(pair != null) {
													//截取到离路线起点最近的轨迹点为止
													routeResp.historyPoints = mylatloningList.subList(0, Math.min(pair.first + 1,
															mylatloningList.size()));
												} else {
													routeResp.historyPoints = mylatloningList;
												}
											} else {
												LogUtil.error(logEnabled, orderId, "货主端, 查询历史轨迹，轨迹中没有位置点！！");
											}
										} else {
											LogUtil.error(logEnabled, orderId, "查询到的历史轨迹为空！");
										}
									}
								}
							}
						}
					} catch (AMapLogisticsClientException e) {
						// An error response with the exception's code and message is built only if
						// the failure came before any response existed.
						if(result == null) {
							result = new RouteTrackResponse();
							result.errorCode = e.getErrorCode();
							result.errorMessage = e.getMessage();
						}
						LogUtil.error(false, orderId, "查询路线数据失败！错误信息【" + e.getErrorMessage() + ":" + e.getErrorMessage() + "】");
					}catch(Throwable e) {
						LogUtil.exception(false, params.getId(), "PassengerNetManager", "queryRouteTrackSync", "查询路线数据发生异常", e);
					} finally {
						// Runs on every path, so the receiver gets a response, or null after an
						// unexpected throwable before one existed.
						sendResult(2000, result);
					}
				}
			});
		} catch (Throwable e) {
			LogUtil.exception(logEnabled, orderId, "PassengerNetManager", "queryRouteTrack", "", e);
		}
	}
}
