package com.amap.logistics.enums;

/**
 * 功能描述: 货运定义订单状态的枚举
 */

public class OrderState {

    /** 0：未指定，默认值 */
    public static final int ORDER_STATE_UNSPECIFIED = 0;
    /** 1：取件中 */
    public static final int ORDER_STATE_PICKUP = 1;
    /** 2：等待装货 */
    public static final int ORDER_STATE_WAITTING = 2;
    /** 3：配送中 */
    public static final int ORDER_STATE_DELIVER = 3;
    /** 4：取货完成（已取货） */
    public static final int ORDER_STATE_ORDERCOMPLETE = 4;
    /** 5:驻轮 */
    public static final int ORDER_STATE_OFFLINE = 5;
}
