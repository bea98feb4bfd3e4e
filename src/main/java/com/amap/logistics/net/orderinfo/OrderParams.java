/*
 * Order data that travels between components as a Parcelable and is turned into a JSON string for
 * upload. The Parcel constructor reads fields in exactly the order writeToParcel writes them, so
 * any change to one must be mirrored in the other. toString builds the upload JSON, leaving out
 * fields that are still at their unset defaults. It returns null when orderId is empty or when
 * building fails.
 */
package com.amap.logistics.net.orderinfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps.model.Poi;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.log.Logger;
import com.amap.logistics.model.VehicleInfo;
import com.amap.logistics.utils.LogisticsUtils;
import com.amap.logistics.enums.OrderType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderParams implements Parcelable {
    public String orderId;
    /**
     * -1 marks these as unset; toString omits orderType only when it is exactly -1, and
     * orderStatus whenever it is negative.
     */
    public int orderType = -1;
    public int orderStatus = -1;
    /**
     * Boxed so it can be null; putting a null value into a JSONObject removes the key, so an unset
     * timestamp is simply absent from the JSON.
     */
    public Long timestamp;
    /**
     * OrderSaveRequest sends this value as the "cipher" query parameter.
     */
    public String apiVersion = "1";

    public Poi startPoint = null;
    public Poi endPoint = null;
    public List<WayPoint> viaPoints = null;
    public VehicleInfo vehicle = null;

    public OrderParams() {
    }

    protected OrderParams(Parcel in) {
        this.orderId = in.readString();
        this.orderType = in.readInt();
        this.orderStatus = in.readInt();
        // readValue pairs with writeValue, so a null timestamp comes back as null.
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.apiVersion = in.readString();
        this.startPoint = in.readParcelable(Poi.class.getClassLoader());
        this.endPoint = in.readParcelable(Poi.class.getClassLoader());
        // Must use WayPoint.CREATOR to match writeTypedList; a null list is read back as null.
        this.viaPoints = in.createTypedArrayList(WayPoint.CREATOR);
        this.vehicle = in.readParcelable(VehicleInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeInt(this.orderType);
        dest.writeInt(this.orderStatus);
        // timestamp may be null, so it is written as a value rather than unboxed.
        dest.writeValue(this.timestamp);
        dest.writeString(this.apiVersion);
        dest.writeParcelable(this.startPoint, flags);
        dest.writeParcelable(this.endPoint, flags);
        dest.writeTypedList(this.viaPoints);
        dest.writeParcelable(this.vehicle, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderParams> CREATOR = new Creator<OrderParams>() {
        @Override
        public final OrderParams createFromParcel(Parcel source) {
            return new OrderParams(source);
        }

        @Override
        public final OrderParams[] newArray(int size) {
            return new OrderParams[size];
        }
    };

    @Override
    public String toString() {
        // Without an order ID there is no JSON, and OrderSaveRequest then sends no body.
        if (TextUtils.isEmpty(orderId)) return null;

        try {
            JSONObject jsonResult = new JSONObject();
            jsonResult.put("orderID", orderId);
            if (orderStatus >= 0) {
                // Numbers are sent as strings, so orderStatus 2 appears as "orderStatus":"2".
                jsonResult.put("orderStatus", String.valueOf(orderStatus));
            }
            if(orderType != -1) {
                jsonResult.put("orderType", String.valueOf(orderType) );
            }

            if (startPoint != null) {
                if (startPoint.getCoordinate() != null) {
                    jsonResult.put("startPoint", LogisticsUtils.formatPosition(startPoint.getCoordinate()));
                }
                if (!TextUtils.isEmpty(startPoint.getPoiId())) {
                    jsonResult.put("startID", startPoint.getPoiId());
                }
            }

            if (endPoint != null) {
                if (endPoint.getCoordinate() != null) {
                    jsonResult.put("endPoint", LogisticsUtils.formatPosition(endPoint.getCoordinate()));
                }
                if (!TextUtils.isEmpty(endPoint.getPoiId())) {
                    jsonResult.put("endID", endPoint.getPoiId());
                }
            }

            if (viaPoints != null && viaPoints.size() > 0) {
                JSONArray wayPoints = new JSONArray();
                // Null entries are skipped, and a way point's title is sent as its poiId.
                for (WayPoint gCoordinate : viaPoints) {
                    if (gCoordinate != null) {
                        JSONObject way = new JSONObject();
                        way.put("pos", LogisticsUtils.formatPosition(gCoordinate.getPosition()));
                        if (!TextUtils.isEmpty(gCoordinate.getTitle())) {
                            way.put("poiId", gCoordinate.getTitle());
                        }

                        // 如果是拼车订单，则填入子订单ID
                        if (orderType == OrderType.LOGISTICS_ORDER_TYPE_CARSHARING && !TextUtils.isEmpty(gCoordinate.getSubOrderId())) {
                            way.put("carPoolOrderId", gCoordinate.getSubOrderId());
                        }
                        wayPoints.put(way);
                    }
                }
                // The array is stored as its string form rather than as a nested array, so the
                // output looks like "viaPoints":"[{\"pos\":...}]".
                jsonResult.put("viaPoints", wayPoints.toString());
            }

            if (vehicle != null) {
                // Unlike viaPoints, the vehicle is embedded as a nested JSON object.
                JSONObject vehicleObject = new JSONObject();
                vehicleObject.put("id", vehicle.getVehicleId());
                vehicleObject.put("type", vehicle.getVehicleType());
                vehicleObject.put("plateNumber", vehicle.getVehiclePlate());
                vehicleObject.put("length", vehicle.getVehicleLength());
                vehicleObject.put("width", vehicle.getVehicleWidth());
                vehicleObject.put("height", vehicle.getVehicleHeight());
                vehicleObject.put("weight", vehicle.getVehicleWeight());
                vehicleObject.put("load", vehicle.getVehicleLoad());
                vehicleObject.put("axles", vehicle.getVehicleAxle());
                jsonResult.put("vehicle", vehicleObject);
            }

            jsonResult.put("timestamp", timestamp);

            return jsonResult.toString();
        } catch (Throwable throwable) {
            // Any failure is logged and ends with a null return below, so callers must handle
            // null.
            Logger.logException(true, "", "AccidentReportUploadParams", "toString", "拼接参数出错！！" + throwable.getMessage(), throwable);
        }

        return null;
    }
}
