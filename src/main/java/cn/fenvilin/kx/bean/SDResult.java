package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 二维码结果轮询请求
 */
public class SDResult implements Serializable {
}
