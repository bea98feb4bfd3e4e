/*
 * Describes an order by type, id, start and end POIs, waypoint POIs, vehicle info, a sub-order id
 * and mpid, and moves it across processes as a Parcelable. Three public constructors build it from
 * an id alone, from coordinates converted through LogisticsUtils, or from ready POIs. Each maps
 * the order type to normal unless it is car sharing.
 */
package com.amap.logistics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.logistics.enums.OrderType;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.List;

/**
 * 类描述：订单信息（订单号、起点、终点和途经点）
 */
public class OrderInfo implements Parcelable {

    /**
     * Only normal or car sharing reaches this field through the public constructors; the parcel
     * constructor takes whatever int was written.
     */
    private int orderType = OrderType.LOGISTICS_ORDER_TYPE_NORMAL;

    private String orderId;
    private String subOrderId;

    private Poi startPoi = null;
    private Poi endPoi = null;
    private VehicleInfo vehicleInfo;

    private String mpid;

    /**
     * 途经点列表
     */
    private List<Poi> wayPoints = null;

    public int getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public Poi getStartPoi() {
        return startPoi;
    }

    /**
     * Returns null when no start POI was given, for example after the id-only constructor.
     */
    public LatLng getStartPosition() {
        if (this.startPoi == null) {
            return null;
        } else {
            return this.startPoi.getCoordinate();
        }
    }

    public Poi getEndPoi() {
        return endPoi;
    }

    public LatLng getEndPosition() {
        if (this.endPoi == null) {
            return null;
        } else {
            return this.endPoi.getCoordinate();
        }
    }

    public String getMpid() {
        return mpid;
    }

    public void setMpid(String mpid) {
        this.mpid = mpid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself; after the POI constructor this is the caller's own list.
     */
    public List<Poi> getWayPoints() {
        return this.wayPoints;
    }

    public String getServiceId() {
        return "";
    }

    public void setServiceId(String serviceId) {
    }

    /**
     * 使用订单类型和订单号初始化订单实例
     */
    public OrderInfo(int orderType, String orderId) {
        super();
        // Example: orderType 1 is kept, while 0, 5 or -1 all become 0.
        this.orderType = (orderType == OrderType.LOGISTICS_ORDER_TYPE_CARSHARING ? orderType
                : OrderType.LOGISTICS_ORDER_TYPE_NORMAL);
        this.orderId = orderId;
    }

    /**
     * 使用坐标创建订单实例
     */
    public OrderInfo(int orderType, String orderId, LatLng startPoint, LatLng endPoint, List<LatLng> wayPoints) {
        super();
        this.orderType = (orderType == OrderType.LOGISTICS_ORDER_TYPE_CARSHARING ? orderType
                : OrderType.LOGISTICS_ORDER_TYPE_NORMAL);
        this.orderId = orderId;
        this.startPoi = LogisticsUtils.toPoi(startPoint);
        this.endPoi = LogisticsUtils.toPoi(endPoint);
        this.wayPoints = LogisticsUtils.toPoiList(wayPoints);
    }

    /**
     * 使用Poi创建订单实例
     */
    public OrderInfo(int orderType, String orderId, Poi mStartPoi, Poi mEndPoi, List<Poi> mWayPoints) {
        super();
        this.orderType = (orderType == OrderType.LOGISTICS_ORDER_TYPE_CARSHARING ? orderType
                : OrderType.LOGISTICS_ORDER_TYPE_NORMAL);
        this.orderId = orderId;
        this.startPoi = mStartPoi;
        this.endPoi = mEndPoi;
        // The POIs and the waypoint list are stored as passed, without copying.
        this.wayPoints = mWayPoints;
    }

    /**
     * Field order must match writeToParcel: type, id, start, end, waypoints, vehicle, sub-order
     * id, mpid.
     */
    protected OrderInfo(Parcel in) {
        orderType = in.readInt();
        orderId = in.readString();
        startPoi = in.readParcelable(Poi.class.getClassLoader());
        endPoi = in.readParcelable(Poi.class.getClassLoader());
        wayPoints = in.createTypedArrayList(Poi.CREATOR);
        vehicleInfo = in.readParcelable(VehicleInfo.class.getClassLoader());
        subOrderId = in.readString();
        mpid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderType);
        dest.writeString(orderId);
        dest.writeParcelable(startPoi, flags);
        dest.writeParcelable(endPoi, flags);
        dest.writeTypedList(wayPoints);
        dest.writeParcelable(vehicleInfo, flags);
        dest.writeString(subOrderId);
        dest.writeString(mpid);
    }

    /**
     * Rebuilds orders from a parcel through the protected constructor and allocates typed arrays.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
