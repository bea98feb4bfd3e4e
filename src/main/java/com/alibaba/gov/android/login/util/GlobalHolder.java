package com.alibaba.gov.android.login.util;

import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.api.login.IVerifyAPI;

/**
 * What the login and verify pages hand back to, kept while they are shown: the caller of
 * ILoginService.login, the caller of IThirdPartVerifyService.verify and the API that confirms its
 * verification.
 */
public class GlobalHolder {
    public static ILoginCallback sLoginCallback;
    public static IThirdPartVerifyCallback sThirdPartVerifyCallback;
    public static IVerifyAPI sVerifyAPI;
}
