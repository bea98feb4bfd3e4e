package com.ali.zw.jupiter.message;

/**
 * Posted on the event bus when the H5 container's state changes, e.g. type "url" with the page's
 * URL as value.
 */
public class JupiterState {
    public String type;
    public Object value;

    public JupiterState(String type, Object value) {
        this.type = type;
        this.value = value;
    }
}
