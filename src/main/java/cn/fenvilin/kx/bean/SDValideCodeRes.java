package cn.fenvilin.kx.bean;

import java.io.Serializable;

/**
 * 验证码验证结果
 */
public class SDValideCodeRes implements Serializable {
}
