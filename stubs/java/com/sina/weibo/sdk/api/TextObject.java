// Stand-in for the Weibo share SDK (closed, not served): the text of a message.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
