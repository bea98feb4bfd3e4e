/*
 * Draws an ImageView's bitmap clipped to a circle by painting it through a BitmapShader instead of
 * the normal image path. onDraw builds the shader on first use and rebuilds it whenever the canvas
 * width or the bitmap width changes, caching both widths between frames. setImageDrawable and
 * setImageResource drop the shader so a new image is picked up. If shaping is off, the drawable is
 * not a BitmapDrawable, or drawing throws, the view falls back to ImageView's own drawing.
 */
package com.ali.money.shield.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 *自定义圆型图片，圆型图片使用Shader和BitmapShader实现
 */
public class CircleShapeImageView extends ImageView{
    //是否需要绘制圆型图片
    private boolean needShape = true;
    //可重用画笔
    private Paint mPaint = null;
    /**
     * Shader over the current bitmap; null means onDraw must rebuild it before drawing.
     */
    BitmapShader bmShader = null;
    //图片矩阵，图片放大缩小时用
    private Matrix scaleMatrix = new Matrix();
    //要绘制的图像区域
    private RectF iconRect = new RectF();
    //存放上一次画布宽度
    private int oldWidth = 0;
    //存放上一次图片宽度
    private int oldDrawableWidth = 0;

    public CircleShapeImageView(Context context){
        super(context);
        init();
    }

    public CircleShapeImageView(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public CircleShapeImageView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        init();
    }

    /**
     * Anti-aliasing smooths the circle's edge; the same paint is passed when the layer type is set
     * on API levels above Honeycomb.
     */
    protected void init(){
        needShape = true;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_NONE, mPaint);
        }
    }

    /**
     * Has no effect; the drawn size always comes from the canvas width in onDraw.
     */
    @Deprecated
    public void setIconWidth(int width){
    }

    /**
     * 设置是否需要绘制形状
     * @param needShape
     */
    public void setNeedShape(boolean needShape){
        this.needShape = needShape;
    }

    //设置图片时图片更新，此处重置shader，重新生成
    public void setImageDrawable(Drawable drawable){
        super.setImageDrawable(drawable);
        // Dropping the shader forces onDraw to rebuild from the new bitmap even when both cached
        // widths are unchanged. mPaint is checked because ImageView's constructor can call this
        // setter before init has run.
        bmShader = null;
        if(mPaint != null){
            mPaint.setShader(null);
        }
    }

    //设置图片时图片更新，此处重置shader，重新生成
    public void setImageResource(int resId){
        super.setImageResource(resId);
        bmShader = null;
        if(mPaint != null){
            mPaint.setShader(null);
        }
    }

    /**
     * 更新内部shader,用于绘制圆形图片，防止频繁创建
     * @param canvasWidth 画布宽度
     * @param bm  要设置为shader的bitmap
     */
    private void updateShader(int canvasWidth, Bitmap bm){
        // CLAMP repeats the edge pixels, so any area beyond the bitmap shows its border colour.
        bmShader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(bmShader);
        //按比例缩放,计算放大倍数
        float scale = (float) canvasWidth / bm.getWidth();
        // The scale maps bitmap width onto canvas width: canvas 300 and bitmap 100 give scale 3,
        // so iconRect spans 0..100 in bitmap units and the matrix turns it into a 300x300 circle.
        // Height is taken from the width too.
        scaleMatrix.reset();
        scaleMatrix.postScale(scale, scale);
        //根据每次从系统中得到的画布宽度得到缩放后的宽度
        iconRect.set(0f,0f, canvasWidth / scale, canvasWidth / scale);
    }

    protected void onDraw(Canvas canvas) {
        boolean drawShape = false;
        try{
            if(needShape&&getDrawable() != null && getDrawable() instanceof BitmapDrawable){
                Bitmap bm = ((BitmapDrawable) getDrawable()).getBitmap();//从Drawable得到Bitmap
                // Reading the bitmap every frame lets a swapped or resized bitmap be noticed even
                // without a setter call.
                if(null == bmShader || oldWidth != canvas.getWidth() || oldDrawableWidth != bm.getWidth()){
                    oldWidth = canvas.getWidth();
                    oldDrawableWidth = bm.getWidth();
                    updateShader(oldWidth,bm);
                }
                if(bm!= null && bmShader != null && iconRect != null){
                    // The matrix is applied between save and restore so the scaling does not carry
                    // into later drawing on this canvas.
                    canvas.save();
                    canvas.concat(scaleMatrix);
                    canvas.drawOval(iconRect, mPaint);
                    canvas.restore();
                    drawShape = true;
                }
            }
        }catch(Exception e){
            // An exception leaves drawShape false, so the plain image is drawn below instead.
            e.printStackTrace();
        }

        if(!drawShape){
            super.onDraw(canvas);//画自定义图形失败则绘制父类普通图形
        }
    }

}
