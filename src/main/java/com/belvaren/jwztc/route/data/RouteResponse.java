/*
 * Holds an action's result as a fixed code, message and data, all set once in the constructor.
 * LocalRouter answers CODE_NOT_FOUND with null data when no provider or action matches.
 */
package com.belvaren.jwztc.route.data;

/** What an action answers: a code (CODE_OK, CODE_NOT_FOUND), a message and data. */
public class RouteResponse {
    public static final int CODE_OK = 0;
    public static final int CODE_NOT_FOUND = 404;

    private final int code;
    private final String message;
    private final Object data;

    public RouteResponse(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
