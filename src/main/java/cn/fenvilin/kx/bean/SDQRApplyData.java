package cn.fenvilin.kx.bean;

/**
 * 申请二维码结果
 */
public class SDQRApplyData extends SDBaseHttpResponse {
}
