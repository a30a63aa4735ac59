package com.zalratec.vartauser.astro_shop.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley network image that the user can pinch to zoom and drag while zoomed, used by the
 * full-screen product slider. The image is first fitted and centred in the view; zoom is relative
 * to that fit, from 1 to MAX_SCALE.
 */
public class CustomNetworkimageView extends NetworkImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix fitMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float panX = 0f;
    private float panY = 0f;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public CustomNetworkimageView(Context context) {
        this(context, null);
    }

    public CustomNetworkimageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNetworkimageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                // Keep the point under the fingers where it is.
                panX = detector.getFocusX() - (detector.getFocusX() - panX) * factor;
                panY = detector.getFocusY() - (detector.getFocusY() - panY) * factor;
                scale = target;
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Sets the zoom step: 0 shows the whole image fitted and centred; each further step zooms one
     * more time the fitted size about the centre, up to MAX_SCALE.
     */
    public void setZoom(int level) {
        scale = Math.max(1f, Math.min(MAX_SCALE, 1f + Math.max(0, level)));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        panX = cx - cx * scale;
        panY = cy - cy * scale;
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                // A zoomed image keeps the gesture so a pager around it does not swipe away.
                if (scale > 1f && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && !scaleDetector.isInProgress() && scale > 1f) {
                    panX += event.getX() - lastX;
                    panY += event.getY() - lastY;
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (scale <= 1f) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Fits the drawable into the view, then applies the zoom and the pan, keeping the zoomed image
     * over the whole view (no gaps at the edges while zoomed).
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        fitMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        if (scale <= 1f) {
            panX = 0f;
            panY = 0f;
        } else {
            panX = Math.min(0f, Math.max(vw - vw * scale, panX));
            panY = Math.min(0f, Math.max(vh - vh * scale, panY));
        }
        drawMatrix.set(fitMatrix);
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(panX, panY);
        setImageMatrix(drawMatrix);
    }
}
