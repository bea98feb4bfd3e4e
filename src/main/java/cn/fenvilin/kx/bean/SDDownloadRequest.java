/*
 * Plain holder for the download call: seven public string fields and no constructor, so the caller
 * sets each field directly.
 */
package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 网证下载请求，姓名与身份证号已用 AppSecretkey 加密
 */
public class SDDownloadRequest implements Serializable {
    public String appKey;
    public String authName;
    public String authIdCard;
    public String businessSerial;
    public String downloadMode;
    public String idcardAuthData;
    public String picData;
}
