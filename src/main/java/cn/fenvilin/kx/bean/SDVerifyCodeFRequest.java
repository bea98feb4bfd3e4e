/*
 * Request for fetching the e-ID: the SDVerifyCodeRequest fields plus vcode and the Base64
 * photoData.
 */
package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 凭数字验证码获取网证的请求
 */
public class SDVerifyCodeFRequest implements Serializable {
    public String appKey;
    public String businessSerialNumber;
    public String phone;
    public String vcode;
    public String photoData;
}
