/*
 * Plans the on-screen path a face is asked to follow. The screen is split into four quadrant
 * rectangles, and random target points are drawn inside them so that successive points lie far
 * enough apart. getMovementModels starts at the current face centre and returns two legs: a random
 * jump of at least 150 dip, then a hop into another quadrant with a large vertical gap.
 * getMovementModel adds one further leg. The rectangles come from the display size at
 * construction, and the engine is a singleton, so later size changes are not seen.
 */
package com.alipay.mobile.security.faceauth.engine;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import com.alipay.mobile.security.faceauth.util.DisplayUtil;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.util.MathUtil;
import com.alipay.mobile.security.faceauth.workspace.Movement;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 点阵移动算法
 */

public class MovementEngine extends Movement {
    private static MovementEngine _instance = null;
    /**
     * Multiplied by screen height for method 1's minimum vertical gap, e.g. 1920 px × 0.35 = 672
     * px.
     */
    private static final float ALGORITH_HEIGHT_SCALE = 0.35f; // 移动高度占屏幕高度的最小比例
    private static final int AREA_GROUP_TOTAL = 4;             // 有效区域分组总数
    private Context mContext;
    private WindowManager mWindowManager;

    private static final int CIRCLE_RADIUS_DIP = 45;        // 圆的半径
    private static final int PADDING_BORDER_DIP = 45;       // 左右边框的距离
    private static final int TITLE_BAR_HEIGHT_DIP = 30;     // 顶部状态栏高度
    private static final int BOTTOM_BAR_HEIGHT_DIP = 30;    // 底部

    private static final int LINE_MIN_DISTANCE_DIP = 150;    // 两个movement点的最小距离(不含脸的半径)

    /**
     * One rectangle per quadrant: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. They
     * bound where circle centres may be placed.
     */
    private Rect[] mEffectiveAreas = new Rect[AREA_GROUP_TOTAL];

    /**
     * The first caller's context is kept for the singleton's lifetime. Later calls ignore their
     * argument.
     */
    public static synchronized MovementEngine getInstance(Context context) {
        if (_instance == null) {
            _instance = new MovementEngine(context);
        }
        return _instance;
    }

    private MovementEngine(Context context){
        mContext = context;
        // init must run first, because initEffectiveArea reads the display through mWindowManager.
        init();

        initEffectiveArea();

        initEffectionArea(context);
    }

    private void init() {
        mWindowManager = ((WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * 初始化四个象限圆心轨道活动区域
     */
    private void initEffectiveArea() {
        // 获取屏幕宽高
        Display mDisplay = mWindowManager.getDefaultDisplay();
        int width = mDisplay.getWidth();
        int height = mDisplay.getHeight();

        // Dip sizes are converted to pixels once here, and every rectangle edge below is built
        // from these pixel values.
        int circleRadius = DisplayUtil.dip2px(mContext, CIRCLE_RADIUS_DIP);
        int pandingBorder = DisplayUtil.dip2px(mContext, PADDING_BORDER_DIP);
        int titleBarHeight = DisplayUtil.dip2px(mContext, TITLE_BAR_HEIGHT_DIP);
        int bottomBarHeight = DisplayUtil.dip2px(mContext, BOTTOM_BAR_HEIGHT_DIP);
        for (int i = 0; i < AREA_GROUP_TOTAL; i++) {
            mEffectiveAreas[i] = getEffectiveArea(i, width, height, circleRadius, pandingBorder, titleBarHeight, bottomBarHeight);
        }
    }

    /**
     * 得到四个象限的圆心轨道活动区
     */
    private Rect getEffectiveArea(int type, int width, int height, int cirleRadius, int pandingBorder, int titlebar, int bottomBar) {
        Rect rect = new Rect();
        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;
        // Each quadrant is inset by the circle radius from the screen's centre lines and by
        // padding plus radius from the outer edges. The title bar is added at the top and the
        // bottom bar at the bottom. Example on 1080×1920 with radius and padding 135 px and a 90
        // px title bar: case 0 gives top 360, left 270, right 405, bottom 825.
        switch (type) {
            // 左上区域
            case 0:
                top = pandingBorder + cirleRadius + titlebar;
                left = pandingBorder + cirleRadius;
                right = width / 2 - cirleRadius;
                bottom = height / 2 - cirleRadius;
                break;
            // 右上区域
            case 1:
                top = pandingBorder + cirleRadius + titlebar;
                left = width / 2 + cirleRadius;
                right = width - cirleRadius - pandingBorder;
                bottom = height / 2 - cirleRadius;
                break;
            // 左下区域
            case 2:
                top = height / 2 + cirleRadius;
                left = pandingBorder + cirleRadius;
                right = width / 2 - cirleRadius;
                bottom = height - cirleRadius - pandingBorder - bottomBar;
                break;
            // 右下区域
            case 3:
                top = height / 2 + cirleRadius;
                left = width / 2 + cirleRadius;
                right = width - cirleRadius - pandingBorder;
                bottom = height - cirleRadius - pandingBorder - bottomBar;
                break;
        }

        // A type outside 0 to 3 leaves every edge at 0, giving an empty rectangle.
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;

        return rect;
    }

    /**
     * 确定该人脸圆心属于哪一个区域，0～3分别表示四个象限
     */
    private int getGroup(MovementPoint position) {
        Display mDisplay = mWindowManager.getDefaultDisplay();
        int width = mDisplay.getWidth();
        int height = mDisplay.getHeight();

        int centerX = width / 2;
        int centerY = height / 2;

        int group = -1;
        // Points exactly on a centre line fall into the right or lower quadrant because those
        // sides test with >=. For example, x equal to width/2 gives group 1 or 3.
        if (position.x < centerX && position.y < centerY) {
            group = 0;
        }
        else if (position.x >= centerX && position.y < centerY) {
            group = 1;
        }
        else if (position.x < centerX && position.y >= centerY) {
            group = 2;
        }
        else if (position.x >= centerX && position.y >= centerY) {
            group = 3;
        }

        return group;
    }

    /**
     * 获取所有移动模型集合
     */
    public List<MovementModel> getMovementModels(int faceCenterX, int faceCenterY) {
        // Shortcut that always asks for the two-leg plan.
        return getMovementModels(new MovementPoint(faceCenterX, faceCenterY), 2);
    }

    /**
     * 获取所有移动模型集合
     */
    public List<MovementModel> getMovementModels(MovementPoint facePosition, int total) {
        List<MovementModel> movementModels = new ArrayList<>();

        // The group must be set first, because the second leg's search skips the previous point's
        // quadrant.
        facePosition.setGroup(getGroup(facePosition));

        // 第二个点
        MovementPoint pointFirst = generatePosition(facePosition, 0);
        // 第三个点
        MovementPoint pointSecond = generatePosition(pointFirst, 1);
        // The second leg starts where the first ends, so the models chain face → first point →
        // second point.
        movementModels.add(new MovementModel(facePosition, pointFirst));
        FaceLog.i("pointFirst:" + pointFirst.toString());
        movementModels.add(new MovementModel(pointFirst, pointSecond));
        FaceLog.i("pointSecond:" + pointSecond.toString());
        FaceLog.i("pointSecond:" + MathUtil.distance(pointFirst, pointSecond));
        return movementModels;
    }

    /**
     * 获取一个移动模型
     */
    public MovementModel getMovementModel(MovementPoint fromPosition) {

        // Recomputes the group from the coordinates, replacing any group the caller set, so the
        // new point comes from a different quadrant.
        fromPosition.setGroup(getGroup(fromPosition));
        MovementPoint toPosition = generatePosition(fromPosition, 2);

        return new MovementModel(fromPosition, toPosition);
    }

    // 生成一个圆心点：方式0取与前一点距离足够的随机点；方式1、2取其他象限内、与前一点垂直距离足够的点
    private MovementPoint generatePosition(MovementPoint prePosition, int methodIndex) {
        MovementPoint position = null;

        // A null previous point yields null instead of a new point.
        if (prePosition != null) {

            // 直线距离过小,则需要取一定合适值
            int screenHeith = mWindowManager.getDefaultDisplay().getHeight();
            int distance = DisplayUtil.dip2px(mContext, LINE_MIN_DISTANCE_DIP);

            // Method 0 needs only straight-line distance. Methods 1 and 2 need a vertical gap and
            // a different quadrant. Method 1 requires max(150 dip, 35% of screen height), e.g. 672
            // px on a 1920 px screen when 150 dip is smaller. Method 2 requires max(150 dip, 35.3%
            // of mEffectionArea's width).
            switch (methodIndex) {
                case 0:
                    // 对于第一个点，直接取随机点
                    int expectDistance = DisplayUtil.dip2px(mContext, LINE_MIN_DISTANCE_DIP);
                    position = getRandomPosition(prePosition, expectDistance);
                    break;
                case 1:
                    expectDistance = (int) Math.max(distance, screenHeith * ALGORITH_HEIGHT_SCALE);
                    position= getNextPosition(prePosition, expectDistance);
                    break;
                case 2:
                    int disA = DisplayUtil.dip2px(mContext, LINE_MIN_DISTANCE_DIP);
                    int disB = ((int) (mEffectionArea.width()*0.353f));
                    expectDistance = Math.max(disA, disB);
                    position= getNextPosition(prePosition, expectDistance);
                    break;
                default:
                    throw new IllegalArgumentException("no method index");
            }
        }

        return position;
    }

    private MovementPoint getRandomPosition(MovementPoint prePosition,int expectDistance) {
        int actionDistance = 0;
        // Seeded from the clock on every call, so each call starts a new sequence.
        Random random = new Random(System.currentTimeMillis());
        MovementPoint position;
        // Keeps drawing points until one lies at least expectDistance away in straight-line
        // distance. There is no retry cap, so the loop only ends once such a point is drawn.
        do {
            int groupIndex = random.nextInt(AREA_GROUP_TOTAL);
            Rect area = mEffectiveAreas[groupIndex];
            int rectWidth = area.right - area.left;
            int rectHeight = area.bottom - area.top;
            FaceLog.i("effectiveAreas:" + area.toString());
            // nextInt needs a positive bound, so every area must be wider and taller than zero. x
            // lands in [left, right) and y in [top, bottom).
            int x = area.left + random.nextInt(rectWidth);
            int y = area.top + random.nextInt(rectHeight);
            position = new MovementPoint(x, y);
            position.setGroup(groupIndex);
            // The distance is truncated to an int before it is compared.
            actionDistance = (int) MathUtil.distance(prePosition, position);
            FaceLog.i("Distance:["+actionDistance+"]["+expectDistance+"]");
        } while (actionDistance < expectDistance);
        return position;
    }

    private MovementPoint getNextPosition(MovementPoint prePosition,int expectHeight) {
        MovementPoint position;

        Random random = new Random(System.currentTimeMillis());
        // Draws quadrants at random, skipping the previous point's group, and stops at the first
        // candidate whose vertical gap reaches expectHeight. Horizontal offset is never checked.
        while(true){
            int groupIndex = random.nextInt(AREA_GROUP_TOTAL);
            if(groupIndex != prePosition.getGroup()){
                Rect area = mEffectiveAreas[groupIndex];
                int rectWidth = area.right - area.left;
                int rectHeight = area.bottom - area.top;
                FaceLog.i("effectiveAreas:" + area.toString());
                int x = area.left + random.nextInt(rectWidth);
                int y = area.top + random.nextInt(rectHeight);

                FaceLog.i("point x:["+x+"]y["+y+"]");
                FaceLog.i("point2 x:["+prePosition.x+"]y["+prePosition.y+"]");
                position = new MovementPoint(x, y);
                position.setGroup(groupIndex);
                // Example: previous y 500 and candidate y 1300 give 800, which passes a 672 px
                // limit. Candidate y 900 gives 400, so the loop draws again.
                int actionDistance = Math.abs(y - prePosition.y);
                FaceLog.i("point Distance1:["+actionDistance+"]["+expectHeight+"]");
                if (actionDistance >= expectHeight) {
                    break;
                }
            }
        }

        return position;
    }
}
