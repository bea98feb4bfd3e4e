package com.belvaren.jwztc.route.data;

/** The answer of an action run asynchronously. */
public interface RouteResultListener {
    void onResult(RouteResponse response);
}
