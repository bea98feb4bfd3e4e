/*
 * Hosts a shared whiteboard made of a white background image, a DrawingWidget canvas, a
 * DrawToolBar and a small eraser indicator, stacked in that order. The start methods build an
 * EwbClient.OpenModel and open the canvas's client. Packets from the client come back through
 * clientEvent and are moved to the UI thread. There toPacket replays server shapes, fits the
 * canvas to the server's aspect ratio or clears it. Pen settings flow the other way, from the
 * toolbar or the public setters into the canvas's DrawDataModel. The Context must be an Activity,
 * because UI-thread posting and the display-size lookup cast it to one.
 */
package com.pellalio.vcs.board;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pellalio.vcs.R;
import com.pellalio.vcs.board.network.Ewb;
import com.pellalio.vcs.board.network.EwbClient;
import com.pellalio.vcs.board.network.EwbClientEvent;
import com.pellalio.vcs.board.network.Packet;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DrawFrameLayout extends FrameLayout {

    /**
     * Callback passed straight to the canvas by setAction; DrawingWidget decides when it fires.
     */
    public interface Action {
        void onActionUp();
    }

    public ImageView getBackView() {
        return backView;
    }

    /**
     * Canvas that draws the shapes and owns both the pen's DrawDataModel and the network client;
     * most methods here reach through it.
     */
    private DrawingWidget contentView;
    private DrawToolBar drawToolBar;
    private ImageView eraserIv;
    /**
     * Side length in pixels of the eraser indicator, also used to centre it on the touch point; a
     * new value is applied on the next touch.
     */
    private int eraserWidth = 30;
    /**
     * Bottom-most child: white by default, it shows the downloaded image in startWithImg and is
     * reset in close.
     */
    private ImageView backView;

    public void setAction(Action a) {
        if (contentView != null) {
            contentView.setCallBack(a);
        }
    }

    /**
     * The argument passes through to DrawToolBar.hideBar, where true shows the toolbar and false
     * hides it.
     */
    public void setDrawToolBarShow(boolean isShow) {
        if (drawToolBar != null)
            drawToolBar.hideBar(isShow);
    }

    public void enableTouchEvent(boolean isEnable){
        if(contentView!=null)
            contentView.setCanWrite(isEnable);
    }

    public void setDrawConnectCallback(DrawConnectCallback connectCallback){
        if(contentView!=null)
            contentView.setDrawConnectCallback(connectCallback);
    }

    public void setDrawActionEvent(DrawActionEvent drawActionEvent){
        if(drawToolBar!=null)
            drawToolBar.setDrawActionEvent(drawActionEvent);
    }

    /**
     * Packets can arrive off the UI thread, so each one is reposted to the Activity's UI thread
     * before toPacket touches any views.
     */
    private EwbClientEvent clientEvent = new EwbClientEvent() {
        @Override
        public void onPacket(final Packet packet) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toPacket(packet);
                }
            });
        }
    };

    private void init(Context context) {
        // With splitting off, a multi-finger gesture goes to a single child rather than being
        // split between the canvas and the toolbar.
        setMotionEventSplittingEnabled(false);

        // FrameLayout draws later children on top, so the toolbar sits above the canvas and the
        // eraser indicator sits above both.
        backView = new ImageView(context);
        backView.setBackgroundColor(Color.WHITE);
        this.addView(backView);

        contentView = new DrawingWidget(context);
        this.addView(contentView);

        drawToolBar = new DrawToolBar(context);
        this.addView(drawToolBar);
        // The toolbar's click and color handlers do nothing until this back-reference is set.
        drawToolBar.setDrawFrameLayout(this);

        eraserIv = new ImageView(context);
        eraserIv.setVisibility(View.GONE);
        eraserIv.setImageResource(R.drawable.board_color_red);
        eraserIv.setLayoutParams(new LayoutParams( eraserWidth, eraserWidth));
        addView(eraserIv);

        // Moves the eraser indicator with the finger, but only while the pen type is rubber.
        contentView.setTouchCallback(new DrawingWidget.touchCallback() {
            @Override
            public void touch(int tag,MotionEvent event) {
                if (getDataModel().getData().type != Ewb.ShapeType.ShapeRubber.getNumber()) return;

                int x = (int) event.getX();
                int y = (int) event.getY();
                // Centres the square on the touch point in frame coordinates: a touch at (100, 50)
                // with width 30 gives margins of contentView.left + 85 and contentView.top + 35.
                int left = contentView.getLeft() + x - eraserWidth / 2;
                int top = contentView.getTop() + y - eraserWidth / 2;
                // The size is rewritten on every touch, so a width set through setEraserWidth
                // shows on the next gesture.
                LayoutParams params = (LayoutParams) eraserIv.getLayoutParams();
                params.height = eraserWidth;
                params.width = eraserWidth;
                params.leftMargin = left;
                params.topMargin = top;
                if (eraserIv != null) {
                    switch (tag) {
                        case 0://down
                            eraserIv.setVisibility(View.VISIBLE);
                            eraserIv.setLayoutParams(params);
                            break;
                        case 1://up
                            eraserIv.setVisibility(View.GONE);
                            break;
                        case 2://move
                            eraserIv.setLayoutParams(params);
                            break;
                    }
                }
            }
        });

        /**
         * default color is blue
         */
        setPenColor(context.getResources().getColor(R.color.board_color_blue));

        setPenWidth(10);
    }

    /**
     * Only the RGB channels are stored and any alpha in the color int is dropped; opacity comes
     * from setAlpha instead.
     */
    public void setPenColor(int color) {
        if (this.getDataModel() != null)
            this.getDataModel().setColor(Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setPenWidth(int width) {
        if (this.getDataModel() != null)
            this.getDataModel().setPenWidth(width);
    }

    public void setPenType(Ewb.ShapeType penType) {
        if (this.getDataModel() != null)
            this.getDataModel().setType(penType.getNumber());
    }

    /**
     * The highlighter is the normal pen shape drawn wider (30) at half opacity (127 of 255).
     */
    public void useHighLighter() {
        setPenWidth(30);
        setAlpha(127);
        setPenType(Ewb.ShapeType.ShapePen);
    }

    /**
     * Leaves alpha as it was; only usePen and useHighLighter change opacity.
     */
    public void useEraser() {
        setPenWidth(30);
        setPenType(Ewb.ShapeType.ShapeRubber);
    }

    /**
     * Stores the indicator size and switches the pen to the eraser.
     */
    public void setEraserWidth(int width){
        this.eraserWidth = width;
        useEraser();
    }

    public void setEraserImage(int resource){
        if(eraserIv!=null)
            eraserIv.setImageResource(resource);
    }

    /**
     * Restores the defaults: width 10, fully opaque, pen shape.
     */
    public void usePen() {
        setPenWidth(10);
        setAlpha(255);
        setPenType(Ewb.ShapeType.ShapePen);
    }

    /**
     * alpha = 0~255
     */
    public void setAlpha(int alpha) {
        if (this.getDataModel() != null)
            this.getDataModel().setAlpha(alpha);
    }

    /**
     * privileges is 1 for a writer and 0 for a viewer. The same flag shows or hides the toolbar
     * and enables or disables drawing before the connection opens.
     */
    public void start(String address, int port, String roomId, String userId, float wh_ratio,boolean canWrite) {
        EwbClient.OpenModel openModel = new EwbClient.OpenModel();
        openModel.address = address;
        openModel.port = port;
        openModel.roomId = roomId;
        openModel.userId = userId;
        openModel.wh_ratio = wh_ratio;
        if (canWrite) {
            openModel.privileges = 1;
        } else {
            openModel.privileges = 0;
        }
        drawToolBar.hideBar(canWrite);
        contentView.setCanWrite(canWrite);
        connect(openModel);
    }

    /**
     * Same as start, with the ratio fixed at 1.7777.
     */
    public void startWithDefault(String address, int port, String roomId, String userId, boolean canWrite) {
        EwbClient.OpenModel openModel = new EwbClient.OpenModel();
        openModel.address = address;
        openModel.port = port;
        openModel.roomId = roomId;
        openModel.userId = userId;
        openModel.wh_ratio = 1.7777f;
        if (canWrite) {
            openModel.privileges = 1;
        } else {
            openModel.privileges = 0;
        }
        drawToolBar.hideBar(canWrite);
        contentView.setCanWrite(canWrite);
        connect(openModel);
    }

    /**
     * Downloads the background image on a worker thread and takes the board ratio from it, then
     * connects on the UI thread. Nothing connects until the download ends, whether it succeeds or
     * not.
     */
    public void startWithImg(final String address, final int port, final String roomId, final String userId, final String imgUrl, final boolean canWrite){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = returnBitMap(imgUrl);
                final EwbClient.OpenModel openModel = new EwbClient.OpenModel();
                openModel.address = address;
                openModel.port = port;
                openModel.roomId = roomId;
                if (bitmap != null) {
                    // For an 800x600 image this gives 1.333.
                    openModel.wh_ratio = (float) (bitmap.getWidth() * 1.0 / bitmap.getHeight());
                } else {
                    // 1.7777 is about 16:9, as in startWithDefault.
                    openModel.wh_ratio = 1.7777f;
                }
                openModel.userId = userId;
                if (canWrite) {
                    openModel.privileges = 1;
                } else {
                    openModel.privileges = 0;
                }
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawToolBar.hideBar(canWrite);
                        contentView.setCanWrite(canWrite);
                        connect(openModel);
                        // A null bitmap here clears any previous background image.
                        backView.setImageBitmap(bitmap);
                    }
                });
            }
        }) ;
        thread.start();
    }
    /**
     * Blocking HTTP GET decoded into a Bitmap, so it must not run on the UI thread. It returns
     * null for a malformed URL, an I/O failure or data BitmapFactory cannot decode. The finally
     * block closes the stream and disconnects whenever they were opened.
     */
    public Bitmap returnBitMap(String url){
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Asks the server to clear the room. Nothing is erased locally here; the canvas is cleared
     * only in toPacket on a CMD_CleanEvent.
     */
    public void clean() {
        Ewb.Clean.Builder builder = Ewb.Clean.newBuilder();
        // Sending needs a connection already opened with an OpenModel; without one, the callback
        // is told SEND_CLEAN_FAIL.
        boolean isSend = contentView != null && contentView.client != null && contentView.client.openModel != null;
        if (isSend) {
            builder.setRoomId(contentView.client.openModel.roomId);
            builder.setUserId(contentView.client.openModel.userId);
            try {
                // A send failure is only logged and raises no fail event.
                contentView.client.send(Ewb.Command.CMD_Clean, builder.build().toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            if (contentView != null && contentView.getDrawConnectCallback()!=null){
                contentView.getDrawConnectCallback().drawConnectEvent(DrawConnectEvent.SEND_CLEAN_FAIL);
            }
        }
    }

    /**
     * Pen state lives in the canvas; this relies on init having created contentView.
     */
    private DrawDataModel getDataModel() {
        return contentView.drawDataModel;
    }

    /**
     * Re-fits the canvas to the current display size, but only once an enter response has supplied
     * a ratio.
     */
    public void onResume() {
        if (contentView != null && responseRatio != 0)
            layoutDrawView(responseRatio);
    }

    /**
     * Width/height ratio from the last successful enter response; 0 means none has been received
     * yet.
     */
    private float responseRatio = 0;

    /**
     * Runs on the UI thread. Malformed packet data is logged and the packet is dropped; commands
     * not listed are ignored.
     */
    private void toPacket(Packet packet) {
        try {
            switch (packet.getCommand()) {
                case CMD_Enter_Response:
                    Ewb.EnterResponse enterResponse = Ewb.EnterResponse.parseFrom(packet.getData());
                    // A rejected entry leaves the canvas and the layout untouched.
                    if (!enterResponse.getResult()) break;
                    contentView.clearContent();
                    responseRatio = enterResponse.getWhRatio();
                    layoutDrawView(responseRatio);

                    EwbClient.OpenModel model = contentView.client.openModel;
                    List<com.pellalio.vcs.board.DrawDataModel.PathDataModel> drawData = new ArrayList<>();
                    for (Ewb.Shape shape : enterResponse.getShapesList()) {
                        com.pellalio.vcs.board.DrawDataModel.PathDataModel pathDataModel = modelFromShape(shape);
                        drawData.add(pathDataModel);
                        // Each shape already drawn by this user sets the next local id one past
                        // that shape's id. The last such shape in list order decides, so ids 4
                        // then 2 leave the next id at 3.
                        if (shape.getUserId().equals(model.userId)) {
                            getDataModel().setId(pathDataModel.id + 1);
                        }
                    }
                    contentView.drawData(drawData);
                    contentView.saveDrawToImage();
                    break;
                case CMD_DrawEvent:
                    Ewb.DrawEvent drawEvent = Ewb.DrawEvent.parseFrom(packet.getData());
                    List<com.pellalio.vcs.board.DrawDataModel.PathDataModel> drawDatas = new ArrayList<>();
                    com.pellalio.vcs.board.DrawDataModel.PathDataModel pathDataModel = modelFromShape(drawEvent.getShape());
                    drawDatas.add(pathDataModel);
                    contentView.drawData(drawDatas);
                    // Every event's shape is drawn as it arrives; only a DrawEnd also saves the
                    // image for that shape's user.
                    if (drawEvent.getType() == Ewb.DrawType.DrawEnd) {
                        contentView.saveDrawToImage(drawEvent.getShape().getUserId());
                    }
                    break;
                case CMD_CleanEvent:
                    contentView.clearContent();
                    break;

            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a protobuf shape into the canvas's model; the id must be a decimal string for
     * Long.parseLong.
     */
    private DrawDataModel.PathDataModel modelFromShape(Ewb.Shape shape) {
        DrawDataModel.PathDataModel pathDataModel = new DrawDataModel.PathDataModel();
        pathDataModel.id = Long.parseLong(shape.getId());
        pathDataModel.userId = shape.getUserId();
        pathDataModel.type = shape.getType().getNumber();
        pathDataModel.ratioPenWidth = shape.getPenWidth();
        pathDataModel.alpha = shape.getAlpha();
        pathDataModel.content = shape.getText();
        for (Ewb.Point p : shape.getPathList()) {
            DrawDataModel.Position position = new DrawDataModel.Position();
            // Coordinates are copied as received, without scaling to this canvas.
            position.ratio_x = p.getX();
            position.ratio_y = p.getY();
            pathDataModel.positions.add(position);
        }
        pathDataModel.color.r = shape.getPenColor().getR();
        pathDataModel.color.g = shape.getPenColor().getG();
        pathDataModel.color.b = shape.getPenColor().getB();
        return pathDataModel;
    }

    /**
     * Hides any leftover eraser indicator and sets the listener before opening, so packets that
     * arrive as soon as the connection opens have a handler.
     */
    private void connect(EwbClient.OpenModel model) {
        if (eraserIv != null) {
            eraserIv.setVisibility(View.GONE);
        }
        contentView.client.setEvent(clientEvent);
        contentView.client.open(model);
    }

    /**
     * Finds the largest centred box of ratio wh that fits the display. On a 1080x1920 screen with
     * wh 1.7777, fitting the height first gives w of about 3413, which is too wide. It then fits
     * the width instead: h = 1080 / 1.7777 ≈ 607 and w ≈ 1080.
     */
    private void layoutDrawView(float wh) {
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        float w = size.y * wh;
        float h = w / wh;
        if (w > size.x) {
            h = size.x / wh;
            w = h * wh;
        }
        LayoutParams layoutParams = new LayoutParams((int) w, (int) h);
        layoutParams.gravity = Gravity.CENTER;
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Acts only if a client exists. It clears the background, closes the connection and detaches
     * clientEvent so late packets are not handled. It then resets the pen to its defaults and the
     * toolbar to a blue pen.
     */
    public void close() {
        if (contentView != null && contentView.client != null) {
            backView.setImageResource(R.color.board_text_color);
            contentView.client.close();
            contentView.client.setEvent(null);
            usePen();
            drawToolBar.reset();
        }
    }

    /**
     * Every constructor builds the same child views through init.
     */
    public DrawFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public DrawFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DrawFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Color codes delivered by BoardColorSlcPopWindow and mapped to color resources in
     * DrawToolBar.
     */
    public static final int COLOR_RED = 0;
    public static final int COLOR_ORANGE = 1;
    public static final int COLOR_BLUE = 2;
    public static final int COLOR_GREEN = 3;
    public static final int COLOR_BLACK = 4;

}
