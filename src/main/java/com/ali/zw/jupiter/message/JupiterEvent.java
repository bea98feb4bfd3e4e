package com.ali.zw.jupiter.message;

/**
 * An order to the H5 container's pages, posted on the event bus: CLOSE closes the page on top,
 * SET_MENU puts the data's views (a List of View) in the page's title bar, SET_TITLE shows the
 * data as the page's title. An empty pageId means the page on top.
 */
public class JupiterEvent {
    public static final int CLOSE = 10010;
    public static final int SET_MENU = 11001;
    public static final int SET_TITLE = 11002;

    public final int type;
    public final String pageId;
    public final Object data;

    public JupiterEvent(int type, String pageId) {
        this(type, pageId, null);
    }

    public JupiterEvent(int type, String pageId, Object data) {
        this.type = type;
        this.pageId = pageId;
        this.data = data;
    }
}
