/*
 * Answers a login or level check with the user, or with an error code and message.
 */
package com.alibaba.gov.android.api.login;

import com.alibaba.gov.android.api.account.UserInfo;

public interface ILoginCallback {
    void onSuccess(UserInfo userInfo);

    void onError(String errorCode, String errorMsg);
}
