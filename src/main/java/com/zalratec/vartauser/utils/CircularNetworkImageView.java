/*
 * Draws the view's drawable as a circle. Bitmaps are scaled to cover the circle's square and
 * painted through a shader. Any other drawable is drawn by the parent class under a circular clip.
 */
package com.zalratec.vartauser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView drawn cropped to a circle (like RoundImage): the image, loaded or the
 * default/error resource, is centre-cropped into the largest circle that fits the view.
 */
public class CircularNetworkImageView extends NetworkImageView {

    /**
     * The paint, matrix and path are reused on every draw; only the shader is rebuilt each time,
     * since the drawable's bitmap can change between draws.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final Path clipPath = new Path();

    public CircularNetworkImageView(Context context) {
        super(context);
    }

    public CircularNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn while the view has no room inside its padding.
        if (width <= 0 || height <= 0) return;
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        Drawable drawable = getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Centre-crop the bitmap onto the circle's square.
            float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
            shaderMatrix.reset();
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            // The CLAMP edges are never reached, because the scaled bitmap covers the whole
            // circle.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, radius, bitmapPaint);
        } else if (drawable != null) {
            // Other drawables (vectors, colours) are clipped to the circle.
            clipPath.reset();
            clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(clipPath);
            // super.onDraw is reached only in this branch, so the ImageView's scale type applies
            // only to non-bitmap drawables, and a null drawable draws nothing.
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
