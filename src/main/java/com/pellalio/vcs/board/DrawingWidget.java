/*
 * Keeps two layers: a bitmap of committed strokes and a shapes list of strokes not yet committed,
 * which onDraw paints over the bitmap inside one saved layer. Touches flow from onTouchEvent into
 * drawDataModel; send builds a protobuf shape from it, paints a local copy through drawData and
 * hands the bytes to the client. On finger-up, saveDrawToImage moves the local user's shapes into
 * the bitmap before drawDataModel.next runs. Touches are ignored while the client's openModel is
 * null or writing is off.
 */
package com.pellalio.vcs.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.pellalio.vcs.board.network.Ewb;
import com.pellalio.vcs.board.network.EwbClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawing surface of the whiteboard. A finger stroke is drawn at once and sent to the board
 * server as draw events (begin, move, end) of one shape; shapes from the server come in through
 * drawData, where a shape replaces the one with the same id and user. Finished shapes are painted
 * into a picture (saveDrawToImage); shapes still being drawn are painted over it. The rubber
 * clears what is under it.
 */
class DrawingWidget extends View {
    /**
     * Tags follow onTouchEvent's mapping: any action other than down and move, including cancel,
     * arrives as 1.
     */
    interface touchCallback {
        /** tag 0 down, 1 up, 2 move */
        void touch(int tag, MotionEvent event);
    }

    EwbClient client = new EwbClient();
    /**
     * Accumulates the local stroke; onSizeChanged gives it the view size, and send reads its
     * positions as ratio_x and ratio_y.
     */
    DrawDataModel drawDataModel = new DrawDataModel();

    /**
     * Shapes not yet painted into image, in order of first arrival; a matched entry is replaced in
     * place, so its paint order stays the same.
     */
    private final List<DrawDataModel.PathDataModel> shapes = new ArrayList<>();
    /**
     * Null until the view first gets a positive size; every painting step skips it while null.
     */
    private Bitmap image;
    /**
     * One paint is reused for every shape, so drawShape resets xfermode, colour and width each
     * time to keep a rubber's mode from reaching the next pen.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean canWrite;
    private DrawFrameLayout.Action callBack;
    private touchCallback touchCallback;

    DrawingWidget(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // Round caps let a single-point stroke, drawn as a tiny segment in drawShape, show as a
        // dot.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    void setCallBack(DrawFrameLayout.Action callBack) {
        this.callBack = callBack;
    }

    void setCanWrite(boolean canWrite) {
        this.canWrite = canWrite;
    }

    void setDrawConnectCallback(DrawConnectCallback callback) {
        client.setDrawConnectCallback(callback);
    }

    DrawConnectCallback getDrawConnectCallback() {
        return client.getDrawConnectCallback();
    }

    void setTouchCallback(touchCallback callback) {
        touchCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The model gets the size even when zero, while the bitmap is created only for a positive
        // size because createBitmap rejects zero.
        drawDataModel.setSize(w, h);
        if (w > 0 && h > 0) {
            // A resize replaces the bitmap with an empty one, so strokes committed before it are
            // no longer shown.
            image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canWrite || client.openModel == null) {
            // Returning false on the down event declines the gesture, so its later events do not
            // come here.
            return false;
        }
        int action = event.getActionMasked();
        // Example: ACTION_DOWN gives 0, ACTION_MOVE 2, and ACTION_UP or ACTION_CANCEL 1.
        int tag = action == MotionEvent.ACTION_DOWN ? 0 : (action == MotionEvent.ACTION_MOVE ? 2 : 1);
        // A cancel still reaches the touch callback as tag 1 but neither adds a point, sends, nor
        // commits the stroke.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            drawDataModel.addPosition((int) event.getX(), (int) event.getY());
            Ewb.DrawType type = tag == 0 ? Ewb.DrawType.DrawBegin : (tag == 2 ? Ewb.DrawType.DrawMove : Ewb.DrawType.DrawEnd);
            send(type, drawDataModel.getData());
        }
        if (touchCallback != null) {
            touchCallback.touch(tag, event);
        }
        // The stroke is committed to the bitmap before next() and the action callback; any other
        // listed shape with the same user id is committed with it.
        if (action == MotionEvent.ACTION_UP) {
            saveDrawToImage(client.openModel.userId);
            drawDataModel.next();
            if (callBack != null) {
                callBack.onActionUp();
            }
        }
        return true;
    }

    /** Draws the stroke so far here and sends it to the server. */
    private void send(Ewb.DrawType type, DrawDataModel.PathDataModel data) {
        // An unknown type number is sent as ShapePen, while the local copy keeps the raw number,
        // so drawShape paints it as a non-rubber stroke.
        Ewb.Shape.Builder shape = Ewb.Shape.newBuilder()
                .setId(String.valueOf(data.id))
                .setUserId(client.openModel.userId)
                .setType(Ewb.ShapeType.forNumber(data.type) == null ? Ewb.ShapeType.ShapePen : Ewb.ShapeType.forNumber(data.type))
                .setPenWidth(data.ratioPenWidth)
                .setAlpha(data.alpha)
                .setText(data.content)
                .setPenColor(Ewb.Color.newBuilder().setR(data.color.r).setG(data.color.g).setB(data.color.b));
        // The copy gets its own position list, so the listed shape stays as it was sent whatever
        // drawDataModel later does to data's list.
        DrawDataModel.PathDataModel copy = new DrawDataModel.PathDataModel();
        copy.id = data.id;
        // drawData only matches listed shapes with a non-null userId; without it each event would
        // add a new entry instead of replacing the stroke's last one.
        copy.userId = client.openModel.userId;
        copy.type = data.type;
        copy.ratioPenWidth = data.ratioPenWidth;
        copy.alpha = data.alpha;
        copy.content = data.content;
        copy.color.r = data.color.r;
        copy.color.g = data.color.g;
        copy.color.b = data.color.b;
        for (DrawDataModel.Position p : data.positions) {
            shape.addPath(Ewb.Point.newBuilder().setX(p.ratio_x).setY(p.ratio_y));
            DrawDataModel.Position c = new DrawDataModel.Position();
            c.ratio_x = p.ratio_x;
            c.ratio_y = p.ratio_y;
            copy.positions.add(c);
        }
        List<DrawDataModel.PathDataModel> list = new ArrayList<>();
        list.add(copy);
        // Painted locally before sending, so the stroke shows even when the send throws.
        drawData(list);
        try {
            client.send(Ewb.Command.CMD_DrawEvent, Ewb.DrawEvent.newBuilder().setType(type).setShape(shape).build().toByteArray());
        } catch (IOException e) {
            // A failed send is only printed; the local copy stays drawn and nothing is retried.
            e.printStackTrace();
        }
    }

    /**
     * Each incoming shape replaces the first listed shape it isEqual to, or is appended; example:
     * begin, move and end events for one id and user leave one entry.
     */
    void drawData(List<DrawDataModel.PathDataModel> data) {
        for (DrawDataModel.PathDataModel model : data) {
            int found = -1;
            for (int i = 0; i < shapes.size(); i++) {
                if (shapes.get(i).userId != null && model.isEqual(shapes.get(i))) {
                    found = i;
                    break;
                }
            }
            if (found >= 0) {
                shapes.set(found, model);
            } else {
                shapes.add(model);
            }
        }
        invalidate();
    }

    void clearContent() {
        shapes.clear();
        if (image != null) {
            // The bitmap is kept and set fully transparent rather than replaced.
            image.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /** Paints every shape into the picture. */
    void saveDrawToImage() {
        // Commits shapes of every user, including ones from the server still being drawn.
        saveDrawToImage(null);
    }

    /** Paints the shapes of one user (all users for null) into the picture. */
    void saveDrawToImage(String userId) {
        // Without a bitmap nothing is committed; the shapes stay listed and onDraw keeps painting
        // them.
        if (image == null) {
            return;
        }
        Canvas canvas = new Canvas(image);
        for (int i = 0; i < shapes.size(); i++) {
            DrawDataModel.PathDataModel model = shapes.get(i);
            if (userId == null || userId.equals(model.userId)) {
                // remove(i--) steps back so the element that slid into index i is checked too;
                // example: removing index 2 leaves i at 2 for the next pass.
                shapes.remove(i--);
                drawShape(canvas, model);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The saved layer gives the rubber's CLEAR mode its own target, so it clears pixels of
        // that layer before the layer is composited onto the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        if (image != null) {
            canvas.drawBitmap(image, 0, 0, null);
        }
        for (DrawDataModel.PathDataModel model : shapes) {
            drawShape(canvas, model);
        }
        canvas.restoreToCount(layer);
    }

    private void drawShape(Canvas canvas, DrawDataModel.PathDataModel model) {
        // Nothing is drawn for a shape with no points, which also keeps get(0) below from
        // throwing.
        if (model.positions.isEmpty()) {
            return;
        }
        // Gives the model the current view size before its x and y are read.
        model.setSize(getWidth(), getHeight());
        boolean rubber = model.type == Ewb.ShapeType.ShapeRubber.getNumber();
        paint.setXfermode(rubber ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        paint.setColor(Color.argb(model.alpha, model.color.r, model.color.g, model.color.b));
        // Widths under 1 are raised to 1; example: 0.4 strokes at 1.
        paint.setStrokeWidth(Math.max(model.penWidth, 1f));
        Path path = new Path();
        DrawDataModel.Position first = model.positions.get(0);
        path.moveTo(first.x, first.y);
        for (int i = 1; i < model.positions.size(); i++) {
            path.lineTo(model.positions.get(i).x, model.positions.get(i).y);
        }
        // A path with only a moveTo draws nothing, so a single point becomes a 0.1-pixel segment
        // that the round cap shows as a dot.
        if (model.positions.size() == 1) {
            path.lineTo(first.x + 0.1f, first.y);
        }
        canvas.drawPath(path, paint);
    }
}
