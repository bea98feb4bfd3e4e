package com.fenvilin.library.provider.net.entity;

import com.fenvilin.library.provider.net.response.BaseHttpResponse;

/**
 * 申请二维码结果
 */
public class QRApplyData extends BaseHttpResponse {
}
