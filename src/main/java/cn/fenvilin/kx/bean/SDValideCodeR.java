package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 验证码验证请求
 */
public class SDValideCodeR implements Serializable {
}
