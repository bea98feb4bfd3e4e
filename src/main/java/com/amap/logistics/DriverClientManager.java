/*
 * Wraps one DriverNavigator, built as a DriverNavigatorImpl by either constructor from an AMap or
 * a DriverNaviView. Order, mode, navigation and marker calls are forwarded to it. Each forwarding
 * method first checks driverClient for null, and if so does nothing, returns false or returns null
 * instead of calling through. The DriverNaviView constructor also hands this manager to the view,
 * so each holds the other. The static setLoggerEnable writes Logger fields shared by every
 * instance. NaviParams and DriverClientCallback are the settings and listener types passed to
 * startNavi and setDriverClientCallback.
 */
package com.amap.logistics;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.logistics.driver.DriverNavigator;
import com.amap.logistics.driver.DriverNavigatorImpl;
import com.amap.logistics.log.Logger;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.model.WayPointInfo;

import java.util.List;

/**
 * 司机端sdk<br>
 * 此类包含了两个入口API，可以选择AMap或DriverNaviView作为接入点<br>
 * 设置订单信息。{@link DriverClientManager#setOrderInfo(OrderInfo)}<br>
 * 设置订单状态。{@link DriverClientManager#setOrderStatus(int)}<br>
 * 设置监听回调。{@link DriverClientManager#setDriverClientCallback(DriverClientCallback)}<br>
 * 使用完毕后，调用{@link DriverClientManager#destroy()}。<br>
 */

public class DriverClientManager {

	/**
	 * Package-private and not final, so code in the same package can replace or clear it; every
	 * method that uses it checks for null first.
	 */
	DriverNavigator driverClient = null;
	
	/**
	 * 司机端sdk的构造函数，基于AMap创建。<br>
	 * @param context 上下文
	 * @param map 要绘制的地图
	 * @param options 配置信息
	 */
	public DriverClientManager(Context context , AMap map , RouteOverlayOptions options) {
		// Both constructors always assign driverClient, so it is non-null right after
		// construction.
		driverClient = new DriverNavigatorImpl(context,map,options);
	}
	
	/**
	 * 司机端sdk的构造函数，基于DriverNaviView创建。<br>
	 * 
	 * @param context
	 *            上下文
	 * @param view
	 *            要绘制的地图
	 * @param options
	 *            配置信息
	 */
	public DriverClientManager(Context context, DriverNaviView view, RouteOverlayOptions options) {
		driverClient = new DriverNavigatorImpl(context, view, options);
		// A null view still gets a navigator built with it; only the back-reference to this
		// manager is skipped.
		if (null != view) {
			view.setDriverClientManager(DriverClientManager.this);
		}
	}
	
	 /**
     * 设置订单信息
     * @param orderInfo 订单信息
     * @throws AMapLogisticsClientException
     */
	public void setOrderInfo(OrderInfo orderInfo) throws AMapLogisticsClientException {
		if(driverClient != null){
			// An AMapLogisticsClientException from setOrder reaches the caller unchanged; with no
			// navigator the order is dropped without an error.
			driverClient.setOrder(orderInfo);
		}
	}
	
	/**
	 * 设置订单状态
	 * @param orderStatus 订单状态
	 */
	public void setOrderStatus(int orderStatus){
		if(driverClient != null){
			driverClient.setOrderStatus(orderStatus);
		}
	}
	
	 /**
     * 设置导航监听回调接口
     * @param driverClientCallback
     */
	public void setDriverClientCallback(DriverClientCallback driverClientCallback) {
		if(driverClient != null){
			driverClient.setCallback(driverClientCallback);
		}
	}
	
	/**
     * 上报路况拥堵信息
     */
	public void reportTrafficCongestionInfo() {
		if(driverClient != null){
			driverClient.reportTrafficCongestionInfo();
		}
	}
	
	/**
     * 销毁，释放资源
     */
    public void destroy() {
    	// driverClient stays assigned after destroy(), so later calls on this manager still reach
    	// the same navigator.
    	if(driverClient != null){
			driverClient.destroy();
		}
    }
    
    /**
     * 更改为轻导航模式
     */
    public void change2LiteMode() {
    	if(driverClient != null){
    		driverClient.change2LiteMode();
    	}
    }
    
    /**
   	 * 判断当前状态是否能切换为导航模式
   	 * 
   	 * @return boolean
   	 */
    public boolean canChangeView2NaviMode() {
    	if(driverClient != null){
    		// The navigator decides; this manager only supplies false when there is none, so
    		// callers can check it before calling change2NaviMode.
    		return driverClient.canChangeView2NaviMode();
    	}else{
    		return false;
    	}
    }
    
    /**
   	 * 更改为导航模式
   	 */
    public void change2NaviMode() {
    	if (driverClient != null) {
			driverClient.change2NaviMode();
		}
    }
    
    /**
	 * 设置共享订单的途经点列表
	 */
	public void setShareOrderWayPoints(List<WayPointInfo> wayPoints) {
		if (null != driverClient) {
			// The list is handed over as given, with no copy or null check here.
			driverClient.setWayPoints(wayPoints);
		}
	}
	
	/**
	 * 设置导航类型
	 * @param naviType
	 *            导航类型
	 */
	public void setNaviType(int naviType){
		if(driverClient != null){
			driverClient.setNaviType(naviType);
		}
	}
	
	/**
	 * 开始进行导航
	 * 
	 * @param context
	 * @param iNaviInfoCallback
	 *            导航信息回调
	 * @param naviParams
	 *            参数设置类
	 * @see NaviParams
	 */
	public void startNavi(Context context, INaviInfoCallback iNaviInfoCallback, NaviParams naviParams){
		if(driverClient != null){
			// The context given here is passed on separately from the one given to the
			// constructor, along with the callback and naviParams.
			driverClient.startNavi(context,iNaviInfoCallback,naviParams);
		}
	}
	
	/**
	 * 重新计算路径
	 */
	public void reCalculateNaviRoute(){
		if (null != driverClient) {
			driverClient.reCalculateNaviRoute();
		}
	}
	
	/**
	 * 调整地图视角
	 */
	public void adjustMapViewState() {
		if(null != driverClient){
			driverClient.adjustMapViewState();
		}
	}
	
	/**
	 * 获取起始点标志的Marker
	 * @return
	 */
	public Marker getStartPointMarker() {
		if (null != driverClient) {
			// Each marker getter returns null when there is no navigator; otherwise it returns
			// whatever the navigator gives.
			return driverClient.getStartMarker();
		}
		return null;
	}
	
	/**
	 * 获取终点标志的Marker
	 * @return
	 */
	public Marker getEndPointMarker() {
		if (null != driverClient) {
			return driverClient.getEndMarker();
		}
		return null;
	}
	
	/**
	 * 获取汽车标志的Marker
	 * @return
	 */
	public Marker getCarMarker() {
		if (null != driverClient) {
			return driverClient.getCarMarker();
		}
		return null;
	}
	
	 /**
     * 日志开关
     * @param isWriteToLocalFile
     * @param loggerEnabled
     */
	public static void setLoggerEnable(boolean isWriteToLocalFile, boolean loggerEnabled){
		// The parameter order is the reverse of the assignment order. setLoggerEnable(true, false)
		// sets Logger.enabled to false and Logger.writeToFile to true, for all instances at once.
		Logger.enabled = loggerEnabled;
		Logger.writeToFile = isWriteToLocalFile;
	}
	
    /**
     * 获取版本号
     * @return
     */
	public String getVersion(){
		// The version is a fixed literal and does not depend on the navigator or instance state.
		return "1.1.0";
	}
	
	 /**
	  * Listener for route, arrival, progress and error events; an implementation reaches the
	  * navigator through setDriverClientCallback.
	  */
	 public static interface DriverClientCallback {
	    	/**
			 * 计算线路失败的回调
			 * 
			 * @param amapCalcRouteResult
			 *            算路失败结果信息
			 */
			public void onCalculateRouteFailure(AMapCalcRouteResult amapCalcRouteResult);

			/**
			 * 计算线路成功的回调
			 * 
			 * @param amapCalcRouteResult
			 *            算路成功结果信息
			 */
			public void onCalculateRouteSuccess(AMapCalcRouteResult amapCalcRouteResult);

			/**
			 * 已到达目的地的回调
			 */
			public void onArriveDestination();
			
			/**
			 * 到达途经点的回调
			 * 
			 * @param wayPointInfo
			 *            到达的途经点
			 */
			public void onArriveWayPoint(WayPointInfo wayPointInfo);
			
			/**
			 * 剩余距离，剩余时间发生变化。<br>
			 * 
			 * @param remainDistance 剩余距离
			 * @param remainTime 剩余时间
			 */
			public void onRouteStatusChange(float remainDistance,long remainTime);
			
			/**
			 * 发生错误的回调<br>
			 * 
			 * @param errorCode
			 *            错误码
			 * @param detail
			 *            错误详情
			 */
			public void onError(int errorCode,String detail);

	    }

	    /**
	     * A plain settings holder with no validation. Its field initialisers are the defaults in
	     * effect until a setter is called.
	     */
	    public static class NaviParams {
	    	/**
			 * 是否显示实时路况光带，默认为false不显示<br>
			 */
	        private boolean trafficEnable = false;
	        /**
	         * 路线是否显示，默认为true。
	         */
	        private boolean routeOverlayVisible = true;
	        /**
	         * 是否设置过路线规划偏好界面的显示状态
	         */
			private boolean routeStrategyPreferenceViewChanged = false;
			/**
			 * 设置路线规划偏好界面是否显示，默认为{@code false}<br>
			 */
	        private boolean showRouteStrategyPreferenceView = false;
	        /**
			 * 离开导航时是否显示确认退出导航的提示对话框,默认为{@code false}
			 */
	        private boolean showExitNaviDialog = false;
	        /**
	         * 是否绘制备用路线，默认为{@code true}.
	         */
	        private boolean drawBackUpOverlay = true;
	        /**
	         * useInnerVoice and needCalculateRoute are package-private, so code in this package
	         * can read or write them without the accessors.
	         */
	        boolean useInnerVoice = false;
	        /**
	         * 是否需要算路,默认为{@code true}
	         */
	        boolean needCalculateRoute = true;

	        /**
			 * 是否使用导航自带播报，默认为false
			 */
			public boolean isUseInnerVoice() {
				return useInnerVoice;
			}
			
			/**
			 * 设置是否使用导航自带播报，默认为false
			 */
			public void setUseInnerVoice(boolean isUseInnerVoice) {
				useInnerVoice = isUseInnerVoice;
			}

			/**
			 * 设置是否显示实时路况光带，默认不显示<br>
			 * 
			 * @param enable
			 *            boolean true显示、false不显示导航路线上的路况光带
			 */
			public void setTrafficEnable(boolean enable) {
				this.trafficEnable = enable;
			}

			/**
			 * 是否显示实时路况光带<br>
			 * 
			 * @return boolean true显示、false不显示导航路线上的路况光带
			 */
			public boolean isTrafficEnable() {
				return trafficEnable;
			}
	        
			/**
			 * 设置是否需要算路,默认为{@code true}
			 */
			public void setNeedCalculateRoute(boolean needCalculateRoute) {
				this.needCalculateRoute = needCalculateRoute;
			}

			/**
			 * 得到是否需要算路标志
			 * 
			 * @return boolean
			 */
			public boolean isNeedCalculateRoute() {
				return needCalculateRoute;
			}

			/**
			 * 路线规划偏好界面是否显示
			 * 
			 * @return showRouteStrategyPreferenceView
			 */
			public boolean isShowRouteStrategyPreferenceView() {
				return showRouteStrategyPreferenceView;
			}

			/**
			 * 设置路线规划偏好界面是否显示，默认不显示<br>
			 * 
			 * @param showRouteStrategyPreferenceView
			 *            boolean
			 */
			public void setShowRouteStrategyPreferenceView(boolean showRouteStrategyPreferenceView) {
				// Any call sets the changed flag, even one passing false, the default, and nothing
				// resets it. This lets the flag tell "explicitly hidden" apart from "left at
				// default".
				routeStrategyPreferenceViewChanged = true;
				this.showRouteStrategyPreferenceView = showRouteStrategyPreferenceView;
			}

			/**
			 * 离开导航时是否显示确认退出导航的提示对话框,默认不显示
			 */
			public boolean isShowExitNaviDialog() {
				return showExitNaviDialog;
			}

			/**
			 * 设置离开导航时是否显示确认退出导航的提示对话框,默认不显示
			 */
			public void setShowExitNaviDialog(boolean showExitNaviDialog) {
				this.showExitNaviDialog = showExitNaviDialog;
			}
			
			/**
			 * 是否绘制备用路线，默认为{@code true}。
			 */
			public boolean isDrawBackUpOverlay() {
				return drawBackUpOverlay;
			}

			/**
			 * 设置是否绘制备用路线，默认为{@code true}。
			 */
			public void setDrawBackUpOverlay(boolean isDrawBackUpOverlay) {
				this.drawBackUpOverlay = isDrawBackUpOverlay;
			}
			
			/**
			 * 标记是否改变了路线规划界面设置
			 */
			public boolean isChangedShowRouteStrategyPreferenceViewStatus(){
				// True once setShowRouteStrategyPreferenceView has been called at least once on
				// this instance, whatever value was passed.
				return routeStrategyPreferenceViewChanged;
			}
			
		}
}
