package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 授权通知请求
 */
public class SDNoticeRequest implements Serializable {
}
