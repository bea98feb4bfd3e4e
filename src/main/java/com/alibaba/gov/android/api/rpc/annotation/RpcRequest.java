package com.alibaba.gov.android.api.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the gateway api that an rpc interface method calls.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RpcRequest {
    /** 1 GET, 2 POST. */
    int method() default 2;

    /** The gateway api name. */
    String value();
}
