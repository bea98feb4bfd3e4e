package com.amap.logistics.enums;

/**
 * 功能描述: 车辆能源类型
 */
public class VehicleEnergyType {

    /**
     * 燃油
     */
    public static final int FUEL = 1;

    /**
     * 纯电
     */
    public static final int BLADEELECTRIC = 2;
    /**
     * 混动
     */
    public static final int HYBRIDELECTRIC = 3;
}
