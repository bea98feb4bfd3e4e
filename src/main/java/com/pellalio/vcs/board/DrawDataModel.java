/*
 * Records the stroke currently being drawn on a board, storing its points in a width-relative
 * ratio space so paths can be replayed at other sizes. A caller sets the canvas size, styles the
 * stroke, feeds touch points through addPosition, then calls next to start the following stroke.
 * PathDataModel.setSize converts the stored ratios back to pixels for a target size.
 */
package com.pellalio.vcs.board;

import java.util.ArrayList;
import java.util.List;

public class DrawDataModel {

    /**
     * Sets the ratio units per canvas width, so a point at the right edge maps to 1000.
     */
    static float SCALE = 1000f;

    private int width;
    private int height;
    private PathDataModel data;

    public DrawDataModel() {
        data = new PathDataModel();
        data.type = 0;
        data.penWidth = 5;
        data.alpha = 255;
        data.id = 0;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void next() {
        // The id advances only when the finished stroke had two or more points, so an empty or
        // single-point stroke leaves its id to be reused.
        if (data.positions.size() > 1) {
            data.id++;
        }
        data.positions.clear();
    }

    void setId(long id){
        data.id = id;
    }

    void setType(int type) {
        this.data.type = type;
    }

    void setPenWidth(int ratioPenWidth) {
        this.data.ratioPenWidth = ratioPenWidth;
    }

    void setAlpha(int alpha) {
        this.data.alpha = alpha;
    }

    void setColor(int r, int g, int b) {
        this.data.color.r = r;
        this.data.color.g = g;
        this.data.color.b = b;
    }

    void addPosition(int x, int y) {
        // With width 1080, scale is 1.08, so x 540 becomes ratio 500.
        float scale = width / SCALE;
        Position pos = new Position();
        pos.ratio_x = (float)x / scale;
        pos.ratio_y = (float)y / scale;
        //距离上的一个点太近，放弃当前点
        if (data.positions.size() > 0) {
            Position posLast = data.positions.get(data.positions.size() - 1);
            float x_diff = posLast.ratio_x - pos.ratio_x;
            float y_diff = posLast.ratio_y - pos.ratio_y;
            // Drops any point whose Manhattan distance from the previous point is under 1 ratio
            // unit.
            if (Math.abs(x_diff) + Math.abs(y_diff) < 1) {
                return;
            }
        }
        /***
         * 类型0或100：依次追加点
         * 其它类型：只保留起点和终点
         */
        if (data.type == 0 || data.type == 100) {
            data.positions.add(pos);
        } else {
            // Shape types keep index 0 as the start point and overwrite index 1 with the latest
            // point.
            if (data.positions.size() > 1) {
                data.positions.set(1, pos);
            } else {
                data.positions.add(pos);
            }
        }
    }

    void clear() {
        data.positions.clear();
    }

    PathDataModel getData() {
        return data;
    }

    public static class PathDataModel {
        public long id;
        public int type;
        public float penWidth;
        public float ratioPenWidth;
        public int alpha;
        public Color color;
        public List<Position> positions;
        public String content;
        public String userId;

        public PathDataModel() {
            this.color = new Color();
            this.positions = new ArrayList<>();
            this.content = "";
        }

        public void setSize(int width, int height) {
            // Pen width scales by the shorter side: ratio 5 on a 720x1280 canvas gives 5 × 0.72 =
            // 3.6 px.
            float scale = width < height ? width / SCALE : height / SCALE;
            this.penWidth = this.ratioPenWidth * scale;
            for (Position pos : positions) {
                pos.setSize(width, height);
            }
        }

        public boolean isEqual(PathDataModel other){
           return other.id == id && other.userId.equals(userId);
        }
    }
    public static class Color {
        public int r;
        public int b;
        public int g;
    }

    static class Position {
        public float ratio_x;
        public float ratio_y;

        public float x;
        public float y;

        void setSize(int width, int height) {
            // Both axes use width, matching how addPosition derived the ratios.
            float scale = width / SCALE;
            this.x = ratio_x * scale;
            this.y = ratio_y * scale;
        }
    }
}
