package com.alipay.mobile.security.faceauth.config;

/**
 * 服务端下发配置各部分的基类
 */
public class NetConfig {
}
