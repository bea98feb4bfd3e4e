package com.alibaba.gov.android.login;

import com.alibaba.fastjson.JSON;

/**
 * What a login page shows, as the data its template renders.
 */
public interface ILoginState {
    JSON toJSParserJSON();
}
