package com.alibaba.jupiter.extension.sso;

/**
 * The person whose account a service's authorization is for.
 */
public interface ISSOAccountProvider {
    String getUserName();

    String getIdCard();
}
