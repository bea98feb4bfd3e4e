/*
 * Mutable holder of three int counters, each starting at zero and changed only through its setter;
 * a BehaviorTask refers to one through its mine field, which may be null.
 */
package com.alipay.mobile.security.faceauth.behavior;

/**
 * <p>the class describe a mine</p>
 */
public class BehaviorMine {

    private int actcnt = 0;
    private int vidcnt = 0;
    private int dircnt = 0;

    public int getActcnt() {
        return actcnt;
    }

    public void setActcnt(int actcnt) {
        this.actcnt = actcnt;
    }

    public int getVidcnt() {
        return vidcnt;
    }

    public void setVidcnt(int vidcnt) {
        this.vidcnt = vidcnt;
    }

    public int getDircnt() {
        return dircnt;
    }

    public void setDircnt(int dircnt) {
        this.dircnt = dircnt;
    }
}
