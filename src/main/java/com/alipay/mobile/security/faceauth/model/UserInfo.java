/*
 * Groups the identifiers sent with behavior data as public fields, all null until assigned.
 */
package com.alipay.mobile.security.faceauth.model;

/**
 * 行为数据里的用户信息
 */
public class UserInfo {
    public String apdid;
    public String sceid;
    public String userid;
    public String appid;
    public String behid;
    public String vtoken;
    public String actid;
}
