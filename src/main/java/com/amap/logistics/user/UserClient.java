package com.amap.logistics.user;

import com.amap.api.maps.model.Marker;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.UserClientManager;
import com.amap.logistics.model.OrderInfo;

/**
 * 物流用户客户端接口定义
 */
public interface UserClient {
    /**
     * 启动轮询请求
     */
    void start();

    /**
     * 设置用户客户端回调函数
     *
     * @param callback 回调函数，请参考 {@link UserClientManager.UserClientCallback}
     */
    void setCallback(UserClientManager.UserClientCallback callback);

    /**
     * 设置订单信息
     *
     * @param orderInfo 订单信息
     * @throws AMapLogisticsClientException 抛出的异常错误
     */
    void setOrderInfo(OrderInfo orderInfo) throws AMapLogisticsClientException;

    /**
     * 暂停轮询，需要再次开始轮询请重新调用 {@link UserClient#start()} 启动轮询。
     */
    void pause();

    /**
     * 销毁接口，释放资源
     */
    void destroy();


    /**
     * 获取起点覆盖物。
     *
     * @return 起点覆盖物，可能为null。
     */
    Marker getStartMarker();

    /**
     * 获取终点覆盖物。
     *
     * @return 终点覆盖物，可能为null。
     */
    Marker getEndMarker();

    /**
     * 获取司机覆盖物。
     *
     * @return 司机覆盖物，可能为null。
     */
    Marker getCarMarker();

    /**
     * 调整地图视野以显示路线覆盖物
     */
    public void refreshOverlay();
}
