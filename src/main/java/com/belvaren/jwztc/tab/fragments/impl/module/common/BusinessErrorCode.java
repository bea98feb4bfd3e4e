/*
 * Defines integer error codes for the module, counted up from a base of 1000: ERROR_SERVICE_ERROR
 * is 1001. BusinessErrorParser switches on the public codes to pick a message to show.
 */
package com.belvaren.jwztc.tab.fragments.impl.module.common;

public class BusinessErrorCode {

    private static final int COMMON = 0;

    //关于HTTP错误
    private static final int HTTP = 1000;
    //通用错误
    public static final int ERROR_SERVICE_ERROR = HTTP+1;       //服务器不可用
    /**
     * Written as a literal, but equal to HTTP+2.
     */
    public static final int ERROR_NET_EXCEPTION = 1002;      //无网络状态引起
    /**
     * Sits outside the 1000-based range.
     */
    public static final int ERROR_FINSH= 403;      //请求过时，请从新登录


    //IMAGECACHE加载错误
    public static final int ERROR_BUSSINESS_DATA_ERROR =HTTP+13;  //图片数据错误
    public static final int ERROR_FILE_NOTEXIST =HTTP+12;       //图片不存在

    //其他状态
    //关于HTTP返回数据错误
    private static final int TRANSFARMSG =3000;
    //Cookie过期错误
    public static final int ERROR_COOKIE_ERROR = HTTP + 17;

    //关于接口调用
    private static final int BUSINESS = 4000;


    //关于HTTP接口调用
    private static final int CONTACT = 2000;
}
