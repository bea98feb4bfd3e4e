// Stand-in for the Weibo share SDK (closed, not served): a web page card.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
