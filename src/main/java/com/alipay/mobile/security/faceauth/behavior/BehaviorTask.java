/*
 * Data holder for one action task inside a Behavior: index and duration starting at zero, a
 * boolean flag starting false, an empty name, a float quality starting at 0.0 and an optional
 * BehaviorMine.
 */
package com.alipay.mobile.security.faceauth.behavior;

/**
 * <p>The class describe a action task</p>
 */
public class BehaviorTask {

    /**
     * the index of action
     */
    private int idx = 0;

    /**
     * the duration of action
     */
    private int dur = 0;

    /**
     * Defaults to false and is read through isDscore rather than a get-prefixed getter.
     */
    private boolean dscore = false;

    /**
     * the name of action
     */
    private String name = "";

    /**
     * the mine
     */
    private BehaviorMine mine;

    /**
     * quality
     */
    private float quality;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getDur() {
        return dur;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }

    public boolean isDscore() {
        return dscore;
    }

    public void setDscore(boolean dscore) {
        this.dscore = dscore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null until setMine is called, so callers must check before reading its counters.
     */
    public BehaviorMine getMine() {
        return mine;
    }

    public void setMine(BehaviorMine mine) {
        this.mine = mine;
    }

    public float getQuality() {
        return quality;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }
}
