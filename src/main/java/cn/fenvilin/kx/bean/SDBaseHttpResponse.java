/*
 * Serializable base for HTTP response bodies that carry a numeric code and a message; callers read
 * them through getMsg and getCode and test the outcome with checkSuccess.
 */
package cn.fenvilin.kx.bean;

import java.io.Serializable;

public class SDBaseHttpResponse implements Serializable {

    public static final String ERROR_MSG = "请求失败";
    private static final int ERROR_CODE = -1;
    private Integer code;
    private String message;

    public String getMsg() {
        return message;
    }

    public void setMsg(String msg) {
        this.message = msg;
    }

    public Integer getCode() {
        // A code that was never set reads as ERROR_CODE, so callers get -1 instead of null.
        return code == null ? ERROR_CODE : code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "BaseHttpResponse{" +
                "msg='" + message + '\'' +
                ", code=" + code +
                '}';
    }


    /**
     * 返回内容是否正常
     */
    public boolean checkSuccess() {
        // Only a code of exactly 200 counts as success; the null check runs before the Integer is
        // unboxed, so a missing code gives false.
        return this.code != null && this.code == 200;
    }
}
