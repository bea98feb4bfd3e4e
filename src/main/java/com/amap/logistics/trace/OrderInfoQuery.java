/*
 * Describes a trace query for one order: the time window inherited from TraceQuery plus an order
 * id and optional start and end coordinates. TraceSearch copies these into its request and
 * replaces a null coordinate with (0, 0). The object also round-trips through an Android Parcel,
 * with the superclass fields written and read before the fields declared here.
 */
package com.amap.logistics.trace;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class OrderInfoQuery extends TraceQuery implements Parcelable {

    private String orderId;
    /**
     * Both locations stay null unless the six-argument constructors or the setters assign them.
     */
    private LatLng startLocation = null;
    private LatLng endLocation = null;

    public OrderInfoQuery(String orderId, long startTime, long endTime) {
        super(startTime, endTime);
        this.orderId = orderId;
    }

    public OrderInfoQuery(String orderId, long startTime, long endTime,
                          LatLng startLocation, LatLng endLocation) {
        super(startTime, endTime);
        this.orderId = orderId;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }

    public OrderInfoQuery(String orderId, String serviceId, long startTime, long endTime) {
        super(startTime, endTime);
        this.orderId = orderId;
    }

    public OrderInfoQuery(String orderId, String serviceId, long startTime, long endTime,
                          LatLng startLocation, LatLng endLocation) {
        super(startTime, endTime);
        this.orderId = orderId;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }

    /**
     * Must read in exactly the order writeToParcel writes: the two times via super, then orderId,
     * startLocation and endLocation. A location written as null by writeParcelable comes back as
     * null.
     */
    protected OrderInfoQuery(Parcel in) {
        super(in);
        orderId = in.readString();
        startLocation = in.readParcelable(LatLng.class.getClassLoader());
        endLocation = in.readParcelable(LatLng.class.getClassLoader());
    }

    /**
     * Lets Android rebuild an OrderInfoQuery rather than a plain TraceQuery, which keeps the
     * subclass type that TraceSearch checks with instanceof.
     */
    public static final Creator<OrderInfoQuery> CREATOR = new Creator<OrderInfoQuery>() {
        @Override
        public OrderInfoQuery createFromParcel(Parcel in) {
            return new OrderInfoQuery(in);
        }

        @Override
        public OrderInfoQuery[] newArray(int size) {
            return new OrderInfoQuery[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must write first because the Parcel constructor calls super(in) before it
        // reads its own fields.
        super.writeToParcel(dest, flags);
        dest.writeString(orderId);
        dest.writeParcelable(startLocation, flags);
        dest.writeParcelable(endLocation, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取运单id
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置运单id
     *
     * @param orderId
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取开始坐标
     */
    public LatLng getStartLocation() {
        return startLocation;
    }

    /**
     * 设置开始坐标
     *
     * @param startLocation
     */
    public void setStartLocation(LatLng startLocation) {
        this.startLocation = startLocation;
    }

    /**
     * 获取结束坐标
     */
    public LatLng getEndLocation() {
        return endLocation;
    }

    /**
     * 设置结束坐标
     *
     * @param endLocation
     */
    public void setEndLocation(LatLng endLocation) {
        this.endLocation = endLocation;
    }
}
