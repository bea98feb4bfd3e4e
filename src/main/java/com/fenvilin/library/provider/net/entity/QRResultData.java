package com.fenvilin.library.provider.net.entity;

import com.fenvilin.library.provider.net.response.BaseHttpResponse;

/**
 * 二维码结果轮询结果
 */
public class QRResultData extends BaseHttpResponse {
}
