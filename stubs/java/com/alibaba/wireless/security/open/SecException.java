package com.alibaba.wireless.security.open;

/** Stand-in for the SecurityGuard SDK's checked exception. */
public class SecException extends Exception {
    public SecException(String message) {
        super(message);
    }
}
