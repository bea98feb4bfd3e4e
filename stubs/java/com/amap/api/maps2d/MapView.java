// Stand-in for the AMap 2D map SDK's MapView (closed map SDK; the tile renderer is not rebuilt): a
// plain map surface that draws the markers (image bottom-centre on the point) and the location layer,
// pans on drag and reports taps on markers and on the map.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;

public class MapView extends View {
    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragged;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * This lifecycle call and the next three do nothing here, whereas the SDK's map view needs
     * them to set up, resume, pause and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mMap.setMyLocationEnabled(false);
    }

    /** Before the first layout the map is taken to fill the screen. */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    Rect markerRect(Marker m) {
        Point p = mMap.getProjection().toScreenLocation(m.getPosition());
        Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
        int w = icon == null ? 20 : icon.getWidth(), h = icon == null ? 20 : icon.getHeight();
        return new Rect(p.x - w / 2, p.y - h, p.x + w - w / 2, p.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        for (Marker m : mMap.getMarkers()) {
            if (!m.isVisible()) {
                continue;
            }
            Rect r = markerRect(m);
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, r.left, r.top, null);
            } else {
                mPaint.setColor(0xFFE53935);
                canvas.drawRect(r, mPaint);
            }
        }
        Location me = mMap.getMyLocation();
        if (me != null) {
            MyLocationStyle style = mMap.getMyLocationStyle();
            Point p = mMap.getProjection().toScreenLocation(new LatLng(me.getLatitude(), me.getLongitude()));
            // The accuracy is in metres but is used here directly as a pixel radius, so the circle
            // keeps the same size at every zoom, unlike the SDK's accuracy circle.
            float radius = Math.max(12f, me.getAccuracy());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(style.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(style.getStrokeWidth());
            mPaint.setColor(style.getStrokeColor());
            canvas.drawCircle(p.x, p.y, radius, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            Bitmap icon = style.getMyLocationIcon() == null ? null : style.getMyLocationIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only one-finger panning and taps are handled. There is no pinch or double-tap zoom,
        // fling or long press as in the SDK.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                mDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragged |= Math.abs(e.getX() - mDownX) > 10 || Math.abs(e.getY() - mDownY) > 10;
                if (mDragged) {
                    Point centre = new Point(mapWidth() / 2 - (int) (e.getX() - mLastX), mapHeight() / 2 - (int) (e.getY() - mLastY));
                    mMap.moveCamera(CameraUpdateFactory.changeLatLng(mMap.getProjection().fromScreenLocation(centre)));
                    mLastX = e.getX();
                    mLastY = e.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragged) {
                    mMap.tap((int) e.getX(), (int) e.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
