/*
 * Integer order type constants: 0 for normal orders, 1 for car sharing.
 */
package com.amap.logistics.enums;

/**
 * 功能描述:订单类型 0：普通订单 1：拼车订单
 */
public class OrderType {
    public static final int LOGISTICS_ORDER_TYPE_NORMAL = 0x00;
    public static final int LOGISTICS_ORDER_TYPE_CARSHARING = 0x01;
}
