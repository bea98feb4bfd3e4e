package com.alibaba.wireless.security.jaq;

/** Stand-in for the JAQ security SDK's checked exception. */
public class JAQException extends Exception {
    public JAQException(String message, Throwable cause) {
        super(message, cause);
    }
}
