package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 申请二维码请求
 */
public class SDLQRApply implements Serializable {
}
