/*
 * One leg of the planned path, from a source point to a target point, turned into drawable pieces.
 * getMovementPoints gives point pairs for a dashed look. getMovementLines gives short segments
 * covering two thirds of each gap. Both divide the straight-line length by 40 to get a fractional
 * step count, so step spacing stretches to fit the leg exactly.
 */
package com.alipay.mobile.security.faceauth.engine;

import com.alipay.mobile.security.faceauth.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 点阵移动算法
 */

public class MovementModel {

    // 点与点的距离
    private static final int LINE_POINT_DISTANCE_DIP = 40;

    private MovementPoint mTargetPoint = null;
    private MovementPoint mSourcePoint = null;

    //构造函数
    public MovementModel(MovementPoint sourcePoint, MovementPoint targetPoint) {
        if (sourcePoint == null || targetPoint == null) {
            throw new IllegalArgumentException("MovementLine can't be null");
        }
        mSourcePoint = sourcePoint;
        mTargetPoint = targetPoint;
    }

    public MovementPoint getTargetPoint() {
        return mTargetPoint;
    }

    public MovementPoint getSourcePoint() {
        return mSourcePoint;
    }

    /**
     * 获取从开始点到结束点的所有点，每隔一个点中间间隔有一个点距离
     * @return
     */
    public List<MovementPoint> getMovementPoints() {
        List<MovementPoint> movementPoint = new ArrayList<>();

        // count is fractional: a 200-unit leg gives 5.0 steps and a 130-unit leg gives 3.25.
        double count = MathUtil.distance(mSourcePoint, mTargetPoint) / LINE_POINT_DISTANCE_DIP;
        int distanceX = mTargetPoint.x - mSourcePoint.x;
        int distanceY = mTargetPoint.y - mSourcePoint.y;

        // 判断距离奇偶以决定描点初始值
        int step = 0;
        // Only an exactly odd count starts at 1. For 200 units, count 5.0 gives i = 1, 3 and pairs
        // (1,2), (3,4). For 160 units, count 4.0 gives pairs (0,1), (2,3).
        if (count % 2 == 1) {
            step++;
        }

        // 点阵间距
        double delX = distanceX / count;
        double delY = distanceY / count;

        // Each pass adds two consecutive step points, so the list size is always even.
        for (int i = step; i < count; i += 2) {
            // The int cast truncates toward zero, so points can sit just off the exact line.
            int x1 = (int) (mSourcePoint.x + i * delX);
            int y1 = (int) (mSourcePoint.y + i * delY);

            int x2 = (int) (mSourcePoint.x + (i + 1) * delX);
            int y2 = (int) (mSourcePoint.y + (i + 1) * delY);

            movementPoint.add(new MovementPoint(x1, y1));
            movementPoint.add(new MovementPoint(x2, y2));
        }

        return movementPoint;
    }

    /**
     * 获取从开始点到结束点的两两点之间的直线,线段为两点间的2/3长度
     * @return
     */
    public List<MovementLine> getMovementLines() {
        List<MovementLine> movementLines = new ArrayList<>();

        // 直线path是由无数点阵组成的
        double count = MathUtil.distance(mSourcePoint, mTargetPoint) / LINE_POINT_DISTANCE_DIP;
        int distanceX = mTargetPoint.x - mSourcePoint.x;
        int distanceY = mTargetPoint.y - mSourcePoint.y;

        // 点阵间距
        double delX = distanceX / count;
        double delY = distanceY / count;

        List<MovementPoint> points = new ArrayList<>();

        int step = 0;
        // Collects steps 0, 1, … below count. Count 5.0 gives five points, the last one a step
        // short of the target.
        for (int i = step; i < count; i ++) {
            int x1 = (int) (mSourcePoint.x + i * delX);
            int y1 = (int) (mSourcePoint.y + i * delY);

            points.add(new MovementPoint(x1, y1));
        }

        // A leg of 40 units or less yields at most one point, and therefore no lines.
        if (points.size() < 2) {
            return movementLines;
        }

        // 获得所有描绘点后，将相邻两点转化为MovementLine
        for (int i = 0; i < points.size(); i ++) {

            // 起始点
            MovementPoint fromPoint = points.get(i);

            int j = i + 1;
            if (j < points.size()) {
                MovementPoint toPoint = points.get(j);

                // Integer math doubles the difference and then divides by 3, truncating toward
                // zero. A 40-unit gap gives a 26-unit segment.
                int x1 = fromPoint.x + (toPoint.x - fromPoint.x) * 2 / 3;
                int y1 = fromPoint.y + (toPoint.y - fromPoint.y) * 2 / 3;

                movementLines.add(new MovementLine(fromPoint, new MovementPoint(x1, y1)));
            }
        }

        return movementLines;
    }
}
