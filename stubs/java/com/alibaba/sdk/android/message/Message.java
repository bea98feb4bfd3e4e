// Stand-in for the account SDK kernel's Message: a code with its text.
package com.alibaba.sdk.android.message;

public class Message {
    public int code;
    public String message;

    public static Message create(int code, Object... args) {
        Message m = new Message();
        m.code = code;
        StringBuilder text = new StringBuilder();
        for (Object arg : args) {
            text.append(text.length() == 0 ? "" : " ").append(arg);
        }
        m.message = text.length() == 0 ? "code " + code : text.toString();
        return m;
    }
}
