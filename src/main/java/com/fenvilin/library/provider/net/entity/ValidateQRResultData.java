package com.fenvilin.library.provider.net.entity;

import com.fenvilin.library.provider.net.response.BaseHttpResponse;

/**
 * 二维码验证结果
 */
public class ValidateQRResultData extends BaseHttpResponse {
}
