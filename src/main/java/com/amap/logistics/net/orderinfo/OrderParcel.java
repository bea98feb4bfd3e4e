/*
 * Wraps one OrderParams so it can be passed as a single Parcelable and used as the payload of
 * OrderSaveRequest. The wrapped value goes through writeParcelable and readParcelable, so a null
 * data survives the round trip as null and getData() can return null.
 */
package com.amap.logistics.net.orderinfo;

import android.os.Parcel;
import android.os.Parcelable;

public final class OrderParcel implements Parcelable, Cloneable {
    private OrderParams data;

    public final OrderParams getData() {
        return data;
    }

    public OrderParcel(OrderParams data) {
        this.data = data;
    }

    protected OrderParcel(Parcel in) {
        data = in.readParcelable(OrderParams.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<OrderParcel> CREATOR = new Creator<OrderParcel>() {
        @Override
        public final OrderParcel createFromParcel(Parcel source) {
            return new OrderParcel(source);
        }

        @Override
        public final OrderParcel[] newArray(int size) {
            return new OrderParcel[size];
        }
    };
}
