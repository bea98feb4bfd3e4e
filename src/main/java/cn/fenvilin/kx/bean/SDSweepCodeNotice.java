package cn.fenvilin.kx.bean;

/**
 * 扫码通知标记
 */
public class SDSweepCodeNotice extends SDBaseHttpResponse {
}
