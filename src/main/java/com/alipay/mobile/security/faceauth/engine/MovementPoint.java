/*
 * An android Point that also records its screen quadrant, 0 to 3. The default is 0, so an
 * unassigned point counts as top-left.
 */
package com.alipay.mobile.security.faceauth.engine;

import android.graphics.Point;

/**
 * 点阵移动算法
 */
public class MovementPoint extends Point {

    /**
     * 四个象限分组
     */
    private int group = 0;

    public MovementPoint() {
    }

    public MovementPoint(int x, int y) {
        super(x, y);
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
