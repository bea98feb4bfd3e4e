/*
 * Tags each queued request with an integer type that a subclass can set in its constructor, as
 * UpdateConfigRequest does.
 */
package com.alipay.mobile.security.faceauth.model.rpc;

/**
 * 上传队列里的请求
 * type: 0 更新配置, 1 上传图片（默认）, 2 上传行为数据
 */
public class Request {

    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
