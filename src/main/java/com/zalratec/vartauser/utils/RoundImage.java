/*
 * Shows its image as an anti-aliased circle inside a ring drawn with mBorderPaint. onMeasure
 * records the area left inside the border as innerWidth and innerHeight. onDraw scales the latest
 * bitmap to the canvas, wraps it in a clamped shader and paints two concentric circles sized from
 * innerWidth. The border colour, width and shadow setters change that shared state and invalidate,
 * so the next draw uses them.
 */
package com.zalratec.vartauser.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImage extends AppCompatImageView {

    public int mBorderWidth;
    public Bitmap mBitmap;

    public Paint mBitmapPaint;
    public Paint mBorderPaint;

    public BitmapShader bitmapShader;

    public int innerHeight;
    public int innerWidth;


    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // Refresh the bitmap from the current drawable; another kind (a vector, colour or shape)
        // leaves mBitmap as it was.
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            mBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        if (null != mBitmap) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // The bitmap is stretched to the full canvas size without keeping its aspect ratio. A
            // new scaled copy and shader are made on every draw, and the DrawAllocation
            // suppression covers these allocations.
            bitmapShader = new BitmapShader(Bitmap.createScaledBitmap(mBitmap, width, height, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapPaint.setShader(bitmapShader);

            int circleDiameter = innerWidth;
            int circleCenter = circleDiameter / 2;

            // With mBorderWidth 4 and innerWidth 100, both circles are centred at (54, 54). The
            // border circle has radius 4 + 50 - 4 = 50 and the image circle 50 - 4 = 46, so the
            // visible ring is mBorderWidth thick.
            canvas.drawCircle(circleCenter + mBorderWidth, circleCenter + mBorderWidth, mBorderWidth + circleCenter - 4.0f, mBorderPaint);
            canvas.drawCircle(circleCenter + mBorderWidth, circleCenter + mBorderWidth, circleCenter - 4.0f, mBitmapPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // An exact or at-most width is taken whole; an unspecified one keeps the previous width,
        // which is 0 before the first measure.
        int width = widthMode != MeasureSpec.UNSPECIFIED ? widthSize : innerWidth + mBorderWidth * 2;
        int height = measureHeight(heightMeasureSpec);

        // Only innerWidth is used when drawing, so the circle follows the measured width even if
        // the height differs.
        innerWidth = width - mBorderWidth * 2;
        innerHeight = height - mBorderWidth * 2;

        setMeasuredDimension(width, height);
    }

    public final int measureHeight(int measureSpecHeight) {
        int sizeHeight = MeasureSpec.getSize(measureSpecHeight);
        int modeHeight = MeasureSpec.getMode(measureSpecHeight);

        // An unspecified height falls back to the previous innerHeight.
        int height = modeHeight != MeasureSpec.UNSPECIFIED ? sizeHeight : innerHeight;
        // Two pixels are added to every height, so an exact height spec of 100 measures the view
        // 102 tall.
        height += 2;
        return height;
    }

    public RoundImage(final Context context) {
        super(context);
        initPaints();
    }

    public RoundImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundImage(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @TargetApi(11)
    public final void initPaints() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        // A software layer lets the shadow set through setShadowLayer render on the border circle.
        // mBorderPaint is also passed as the layer paint.
        setLayerType(LAYER_TYPE_SOFTWARE, mBorderPaint);


        // With a zero border, the border circle has the same radius as the image circle and is
        // hidden beneath it until setBorderWidth gives it a width.
        mBorderWidth = 0;
    }

    public void setBorderColor(final int borderColor) {
        if (this.mBorderPaint != null) {
            this.mBorderPaint.setColor(borderColor);
        }
        invalidate();
    }

    public void setBorderWidth(final int borderWidth) {
        this.mBorderWidth = borderWidth;
        invalidate();
    }

    public void setShadowLayer(final float radius,
                               final float dx,
                               final float dy,
                               final int color) {
        mBorderPaint.setShadowLayer(radius, dx, dy, color);
        invalidate();
    }
}
