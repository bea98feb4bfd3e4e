/*
 * Builds Coordinate values for the main tab module, one for the tab page and one for the home
 * page, both tied to the appId read from app config.
 */
package com.alibaba.gov.android.skeleton.util;

import com.alibaba.gov.android.api.dynamicres.Coordinate;
import com.alibaba.gov.android.common.config.AppConfig;

public class CoordinateHelper {

    public static final String mainTabConfigResId = "main_tab";

    public static Coordinate tabCoordinate() {
        // Each call makes a new Coordinate and reads appId from config at that moment, so callers
        // can change the fields without affecting one another.
        Coordinate coordinate = new Coordinate();
        coordinate.appId = AppConfig.getString("appId");
        coordinate.moduleId = "mainTab";
        coordinate.pageId = "epgov://mainTab";
        return coordinate;
    }

    public static Coordinate homePageCoordinate() {
        Coordinate coordinate = new Coordinate();
        coordinate.appId = AppConfig.getString("appId");
        coordinate.moduleId = "mainTab";
        coordinate.pageId = "epgov://homePage";
        return coordinate;
    }

}
