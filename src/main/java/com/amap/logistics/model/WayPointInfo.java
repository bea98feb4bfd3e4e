/*
 * Describes a pickup or destination point on a freight order: a type flag, a sub-order id, a
 * position and an optional display Style holding an icon and its anchor. WayPointInfo and its
 * nested Style both implement Parcelable, and WayPointInfo writes its Style as a nested
 * parcelable, so each class must read its fields in the order it writes them. Style.isValid lets
 * callers check that an icon still holds a usable bitmap before drawing it.
 */
package com.amap.logistics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;

public class WayPointInfo implements Parcelable {

    /**
     * 途经点类型
     */
    public class WayPointType {
        /**
         * 取货点
         */
        public final static int WAYPOINT_TYPE_PICKUPPOINT = 0;

        /**
         * 目的地
         */
        public final static int WAYPOINT_TYPE_DESTINATION = 1;

    }

    /**
     * Chained setters return the same Style; a new Style has no icon and an anchor at the icon
     * centre (0.5, 0.5).
     */
    public static class Style implements Parcelable {
        BitmapDescriptor icon = null;

        /**
         * x方向偏移比例
         */
        float anchorX = 0.5f;

        /**
         * y方向偏移比例
         */
        float anchorY = 0.5f;

        public Style() {

        }

        /**
         * Reads icon, anchorX and anchorY in the order writeToParcel writes them; a null icon
         * written by the sender comes back as null.
         */
        public Style(Parcel in) {
            icon = in.readParcelable(BitmapDescriptor.class.getClassLoader());
            anchorX = in.readFloat();
            anchorY = in.readFloat();
        }

        public BitmapDescriptor getIcon() {
            return icon;
        }

        /**
         * 取货点或目的地的图标样式
         */
        public Style setIcon(BitmapDescriptor icon) {
            // Null is accepted and makes isValid return false.
            this.icon = icon;
            return this;
        }

        /**
         * @param x icon从左到右偏移icon的宽度比例
         * @param y icon从上到下偏移icon的高度比例
         */
        public Style setAnchor(float x, float y) {
            // The anchors are stored without clamping to any range.
            anchorX = x;
            anchorY = y;
            return this;
        }

        public float getAnchorX() {
            return anchorX;
        }

        public float getAnchorY() {
            return anchorY;
        }

        /**
         * Returns false when there is no icon, the icon has no bitmap or that bitmap is recycled;
         * only an icon with a live bitmap counts as valid.
         */
        public boolean isValid() {
            if (icon == null || icon.getBitmap() == null || icon.getBitmap().isRecycled()) {
                return false;
            }
            return true;
        }

        public static final Creator<Style> CREATOR = new Creator<Style>() {
            @Override
            public Style createFromParcel(Parcel in) {
                return new Style(in);
            }

            @Override
            public Style[] newArray(int size) {
                return new Style[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(icon, flags);
            dest.writeFloat(anchorX);
            dest.writeFloat(anchorY);
        }
    }

    /**
     * 取货点或目的地类型, 目前取值为：取货点 WayPointInfo.WayPointType.WAYPOINT_TYPE_PICKUPPOINT ,
     * 卸货点 WayPointInfo.WayPointType.WAYPOINT_TYPE_DESTINATION
     */
    private int type;

    /**
     * 子订单编号
     */
    private String subOrderId = null;

    /**
     * 取货点或目的地位置
     */
    private LatLng position = null;

    private WayPointInfo.Style style = null;

    /**
     * Stores the type exactly as given, whereas setType maps it to 0 or 1; style starts as null.
     */
    public WayPointInfo(int type, String subOrderId, LatLng position) {
        this.type = type;
        this.subOrderId = subOrderId;
        this.position = position;
    }

    /**
     * Reads type, subOrderId, position and style in writeToParcel's order; position and style may
     * come back null.
     */
    protected WayPointInfo(Parcel in) {
        type = in.readInt();
        subOrderId = in.readString();
        position = in.readParcelable(LatLng.class.getClassLoader());
        style = in.readParcelable(WayPointInfo.Style.class.getClassLoader());
    }

    public static final Creator<WayPointInfo> CREATOR = new Creator<WayPointInfo>() {
        @Override
        public WayPointInfo createFromParcel(Parcel in) {
            return new WayPointInfo(in);
        }

        @Override
        public WayPointInfo[] newArray(int size) {
            return new WayPointInfo[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Any value other than 1 becomes 0, the pickup type, e.g. setType(1) keeps 1 while
        // setType(2) or setType(-1) stores 0.
        this.type = type == 1 ? 1 : 0;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * 设置取货点或目的地的显示style
     */
    public void setStyle(WayPointInfo.Style style) {
        // Null is allowed and removes any style set before.
        this.style = style;
    }

    public WayPointInfo.Style getStyle() {
        return style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Style is written last as a nested parcelable; a change here must be matched in the
        // Parcel constructor.
        dest.writeInt(type);
        dest.writeString(subOrderId);
        dest.writeParcelable(position, flags);
        dest.writeParcelable(style, flags);
    }
}
