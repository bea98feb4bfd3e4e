package com.belvaren.jwztc.tab.bean;

/**
 * The number of unread notices.
 */
public class NoticeUnreadNum {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
