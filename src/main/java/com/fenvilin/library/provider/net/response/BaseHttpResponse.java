/*
 * Serializable base for HTTP responses, holding a message and a nullable integer code. getCode
 * replaces a missing code with ERROR_CODE, and checkSuccess treats only a code of exactly 200 as
 * success.
 */
package com.fenvilin.library.provider.net.response;

import java.io.Serializable;

public class BaseHttpResponse implements Serializable {
    public static final int ERROR_CODE = -1;
    public static final String ERROR_MSG = "请求失败";

    private String message;
    private Integer code;

    public BaseHttpResponse(){

    }

    public String getMsg() {
        return message;
    }

    public void setMsg(String msg) {
        this.message = msg;
    }

    public Integer getCode() {
        // When no code has been set, this returns -1 rather than null, so callers can compare it
        // without a null check.
        return this.code == null ? ERROR_CODE:this.code;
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

    public boolean checkSuccess(){
        // The null test comes first so that unboxing cannot throw. With a null code this returns
        // false, and it returns true only for 200, not for other 2xx values.
        return code != null && code == 200;
    }
}
