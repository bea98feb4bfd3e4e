/*
 * Describes a freight vehicle for route planning: identity, plate, type code, body and load
 * dimensions, weights, axle count, energy type, state and city code. It is a mutable bean whose
 * setters store values without checks. It implements Parcelable so Android can pass it between
 * components: writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.amap.logistics.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆类型规格类
 */
public class VehicleInfo implements Parcelable {
    // 车辆ID
    private String vehicleId;
    // 车辆类型
    private String vehicleType = "201";//车辆的类型编码
    // 车牌号
    private String vehiclePlate;
    // 车辆大小
    private int vehicleSize;
    // 车辆长度
    private double vehicleLength;
    // 车辆高度
    private double vehicleHeight;
    // 车辆宽度
    private double vehicleWidth;
    // 车辆总重
    private double vehicleWeight;
    // 车辆额载
    private double vehicleLoad;
    // 车轴数
    private int vehicleAxle;
    // 车辆载重大小
    private double vehicleLoadSize;//车辆装载大小
    // 车辆载重长度
    private double vehicleLoadLength;//车辆装载长度
    // 车辆载重高度
    private double vehicleLoadHeight;//车辆装载高度
    // 车辆载重宽度
    private double vehicleLoadWidth;//车辆装载宽度
    // 能源类型
    private int energyType = 1;
    // 车辆状态
    private int state = 0;

    // 城市code
    private String city = "010";

    /**
     * Keeps the field initializers: vehicleType "201", energyType 1, state 0, city "010", a null
     * id and plate, and zero for every size, weight, load and axle field.
     */
    public VehicleInfo() {

    }

    /**
     * Reads all 17 fields in exactly the order writeToParcel writes them: three strings, an int,
     * five doubles, an int, four doubles, two ints and a string. Adding, removing or reordering a
     * field in one method but not the other shifts every later read and corrupts the rebuilt
     * object.
     */
    protected VehicleInfo(Parcel in) {
        vehicleId = in.readString();
        vehicleType = in.readString();
        vehiclePlate = in.readString();
        vehicleSize = in.readInt();
        vehicleLength = in.readDouble();
        vehicleHeight = in.readDouble();
        vehicleWidth = in.readDouble();
        vehicleWeight = in.readDouble();
        vehicleLoad = in.readDouble();
        vehicleAxle = in.readInt();
        vehicleLoadSize = in.readDouble();
        vehicleLoadLength = in.readDouble();
        vehicleLoadHeight = in.readDouble();
        vehicleLoadWidth = in.readDouble();
        energyType = in.readInt();
        state = in.readInt();
        // Values read here replace the initializers, so a null city written by the sender arrives
        // as null rather than "010".
        city = in.readString();
    }

    /**
     * Android reads this static field to rebuild instances from a parcel; newArray only allocates
     * an array of null slots.
     */
    public static final Creator<VehicleInfo> CREATOR = new Creator<VehicleInfo>() {
        @Override
        public VehicleInfo createFromParcel(Parcel in) {
            return new VehicleInfo(in);
        }

        @Override
        public VehicleInfo[] newArray(int size) {
            return new VehicleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because only strings and numbers are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor; keep both in step whenever
        // a field changes.
        dest.writeString(vehicleId);
        dest.writeString(vehicleType);
        dest.writeString(vehiclePlate);
        dest.writeInt(vehicleSize);
        dest.writeDouble(vehicleLength);
        dest.writeDouble(vehicleHeight);
        dest.writeDouble(vehicleWidth);
        dest.writeDouble(vehicleWeight);
        dest.writeDouble(vehicleLoad);
        dest.writeInt(vehicleAxle);
        dest.writeDouble(vehicleLoadSize);
        dest.writeDouble(vehicleLoadLength);
        dest.writeDouble(vehicleLoadHeight);
        dest.writeDouble(vehicleLoadWidth);
        dest.writeInt(energyType);
        dest.writeInt(state);
        dest.writeString(city);
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public double getVehicleLoadSize() {
        return vehicleLoadSize;
    }

    /**
     * 车辆（载重）大小
     */
    public void setVehicleLoadSize(double vehicleLoadSize) {
        // No range check applies, so negative or zero sizes pass through unchanged to the getter
        // and the parcel.
        this.vehicleLoadSize = vehicleLoadSize;
    }

    public double getVehicleLoadLength() {
        return vehicleLoadLength;
    }

    /**
     * 车辆（载重）长度
     */
    public void setVehicleLoadLength(double vehicleLoadLength) {
        this.vehicleLoadLength = vehicleLoadLength;
    }

    public double getVehicleLoadHeight() {
        return vehicleLoadHeight;
    }

    /**
     * 车辆（载重）高度
     */
    public void setVehicleLoadHeight(double vehicleLoadHeight) {
        this.vehicleLoadHeight = vehicleLoadHeight;
    }

    public double getVehicleLoadWidth() {
        return vehicleLoadWidth;
    }

    /**
     * 车辆（载重）宽度
     */
    public void setVehicleLoadWidth(double vehicleLoadWidth) {
        this.vehicleLoadWidth = vehicleLoadWidth;
    }

    public int getEnergyType() {
        return energyType;
    }

    /**
     * @param energyType 能源类型
     */
    public void setEnergyType(int energyType) {
        // Any int is accepted; the default of 1 is replaced without validation.
        this.energyType = energyType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * 车辆的类型编码
     */
    public void setVehicleType(String vehicleType) {
        // Accepts null, which replaces the default type code and is written to the parcel as null.
        this.vehicleType = vehicleType;
    }


    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }


    public int getVehicleSize() {
        return vehicleSize;
    }

    /**
     * @param vehicleSize 车辆大小
     */
    public void setVehicleSize(int vehicleSize) {
        // Stored as given; the int is written with writeInt, so the full int range survives
        // parcelling.
        this.vehicleSize = vehicleSize;
    }


    public double getVehicleLength() {
        return vehicleLength;
    }

    /**
     * @param vehicleLength 车辆长度
     */
    public void setVehicleLength(double vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public double getVehicleHeight() {
        return vehicleHeight;
    }

    /**
     * @param vehicleHeight 车辆高度
     */
    public void setVehicleHeight(double vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public double getVehicleWidth() {
        return vehicleWidth;
    }

    /**
     * @param vehicleWidth 车辆宽度
     */
    public void setVehicleWidth(double vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public double getVehicleWeight() {
        return vehicleWeight;
    }

    /**
     * @param vehicleWeight 车辆总重
     */
    public void setVehicleWeight(double vehicleWeight) {
        this.vehicleWeight = vehicleWeight;
    }


    public double getVehicleLoad() {
        return vehicleLoad;
    }

    /**
     * @param vehicleLoad 车辆额载
     */
    public void setVehicleLoad(double vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public int getVehicleAxle() {
        return vehicleAxle;
    }

    /**
     * 车轴数
     */
    public void setVehicleAxle(int vehicleAxle) {
        // Any int is stored, including zero or negative axle counts.
        this.vehicleAxle = vehicleAxle;
    }


    public int getState() {
        return state;
    }

    /**
     * @param state 车辆状态
     */
    public void setState(int state) {
        // State starts at 0 and is stored unchanged; no set of allowed values is enforced here.
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    /**
     * 城市编码
     */
    public void setCity(String city) {
        // Null replaces the default city code and travels through the parcel as null.
        this.city = city;
    }
}
