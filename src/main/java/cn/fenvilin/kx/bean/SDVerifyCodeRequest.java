/*
 * Public-field request for creating a code, carrying the app key, the business serial number and
 * the phone.
 */
package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 数字验证码创建请求
 */
public class SDVerifyCodeRequest implements Serializable {
    public String appKey;
    public String businessSerialNumber;
    public String phone;
}
