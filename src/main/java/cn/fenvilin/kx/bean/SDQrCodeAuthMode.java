package cn.fenvilin.kx.bean;

/**
 * 网证二维码认证方式
 */
public class SDQrCodeAuthMode extends SDBaseHttpResponse {
}
