// Stand-in for the account SDK kernel's LoginService type (looked up by callers, not used further).
package com.alibaba.sdk.android.login;

public interface LoginService {
}
