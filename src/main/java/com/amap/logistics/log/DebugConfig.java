/*
 * Carries logging switches between processes as a Parcelable and renders them as JSON text.
 * Instances come only from the no-argument constructor with fixed defaults or from a parcel, since
 * the class has no setters.
 */
package com.amap.logistics.log;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 功能描述：日志开关
 */
public final class DebugConfig implements Parcelable {

    /**
     * Defaults: logging and debug writing are on, the mobile and both upload switches are off, and
     * there is no filter.
     */
    private boolean enabled = true;
    private boolean mobileEnabled = false;
    private boolean debugWrite = true;
    private boolean debugUpload = false;
    private String filter = null;
    private boolean forceUpload = false;

    public DebugConfig() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isMobileEnabled() {
        return mobileEnabled;
    }

    public final boolean isDebugWrite() {
        return debugWrite;
    }

    public final boolean isDebugUpload() {
        return debugUpload;
    }

    public final String getFilter() {
        return filter;
    }

    public final boolean isForceUpload() {
        return forceUpload;
    }

    @Override
    public final String toString() {
        // Any JSON error is swallowed, so the keys put before it still appear in the returned
        // text.
        JSONObject cfgJson = new JSONObject();
        try {
            cfgJson.put("able", enabled);
            cfgJson.put("mobile", mobileEnabled);
            cfgJson.put("debugwrite", debugWrite);
            cfgJson.put("debugUpload", debugUpload);
            cfgJson.put("filter", filter);
            cfgJson.put("forceUpload", forceUpload);
        } catch (Throwable t) {
        }
        return cfgJson.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The write order, with filter last, must match the read order in the Parcel constructor;
        // the JSON key order differs and does not matter here.
        out.writeInt(enabled ? 1 : 0);
        out.writeInt(mobileEnabled ? 1 : 0);
        out.writeInt(debugWrite ? 1 : 0);
        out.writeInt(debugUpload ? 1 : 0);
        out.writeInt(forceUpload ? 1 : 0);
        out.writeString(filter);
    }

    public static final Creator<DebugConfig> CREATOR = new Creator<DebugConfig>() {
        public final DebugConfig createFromParcel(Parcel in) {
            return new DebugConfig(in);
        }

        public final DebugConfig[] newArray(int size) {
            return new DebugConfig[size];
        }
    };

    /**
     * Reads back in writeToParcel's order, and any nonzero int becomes true.
     */
    protected DebugConfig(Parcel in) {
        enabled = in.readInt() != 0;
        mobileEnabled = in.readInt() != 0;
        debugWrite = in.readInt() != 0;
        debugUpload = in.readInt() != 0;
        forceUpload = in.readInt() != 0;
        filter = in.readString();
    }
}
