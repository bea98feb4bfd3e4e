// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final int calcRouteType;
    private final int[] routeid;
    private String errorDetail = "";

    public AMapCalcRouteResult(int errorCode) {
        this(errorCode, 0, new int[0]);
    }

    public AMapCalcRouteResult(int errorCode, int calcRouteType, int[] routeid) {
        this.errorCode = errorCode;
        this.calcRouteType = calcRouteType;
        this.routeid = routeid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }

    public int[] getRouteid() {
        return routeid;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
