/*
 * Read-only pair with getters and no setters; SDKUtil.fetchByVerifyCode passes both values from a
 * create response on to verifyCodeFetch.
 */
package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 申请结果：随机数（或数字验证码）与业务流水号
 */
public class SDApplyResult implements Serializable {
    private String randomNumber;
    private String businessSerialNumber;

    public String getRandomNumber() {
        return randomNumber;
    }

    public String getBusinessSerialNumber() {
        return businessSerialNumber;
    }
}
