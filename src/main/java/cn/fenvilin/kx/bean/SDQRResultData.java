package cn.fenvilin.kx.bean;

/**
 * 二维码结果轮询结果
 */
public class SDQRResultData extends SDBaseHttpResponse {
}
