/*
 * Fields for an API result: error code, message, detail, and Parcelable data.
 */
package com.amap.logistics.net;

import android.os.Parcelable;

public abstract class BaseResponse2<T extends Parcelable> {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;
    public T data;
}
