/*
 * Generic response wrapper with a code, a message and a typed payload. isSuccess tests for exactly
 * 200, so any other code, even another 2xx value, counts as failure.
 */
package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 接口统一返回：code 200 为成功
 */
public class SDBaseResult<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
