package com.alibaba.jupiter.extension.authlevel;

/**
 * Whether the user may open a micro-app URL (login, account level).
 */
public interface IAuthLevelService {
    VerifyResult verifyAuthLevel(String url);
}
