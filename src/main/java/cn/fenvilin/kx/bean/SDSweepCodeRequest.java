package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 扫码通知标记请求
 */
public class SDSweepCodeRequest implements Serializable {
}
