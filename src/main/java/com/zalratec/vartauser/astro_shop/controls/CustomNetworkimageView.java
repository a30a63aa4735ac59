/*
 * A zoomable picture view built from two matrices. baseMatrix fits and centres the picture, and
 * zoomMatrix holds the user's scale and pan in view coordinates after that fit. Every change
 * rebuilds drawMatrix as base followed by zoom. Pinches and double taps both go through zoomBy,
 * and drags move zoomMatrix directly. After each step, keepInside corrects the pan before
 * applyMatrix draws the result. fitPicture resets both matrices, so any loaded picture or size
 * change starts unzoomed.
 */
package com.zalratec.vartauser.astro_shop.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView for the full-screen product pictures that can be zoomed: pinch to
 * zoom (1x to 4x of the fitted picture), drag to move a zoomed picture, double tap to switch
 * between fitted and 2x. The picture is fitted and centred whenever it or the view size changes.
 */
public class CustomNetworkimageView extends NetworkImageView {
    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float zoom = MIN_ZOOM;
    private float lastX, lastY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public CustomNetworkimageView(Context context) {
        super(context);
        init(context);
    }

    public CustomNetworkimageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomNetworkimageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The image matrix is only used in MATRIX scale type, so setting it first is what lets
        // fitPicture and the gestures take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed picture goes back to 1. An unzoomed one goes to 2, so from zoom 1 the
                // factor is 2/1 = 2 around the tapped point.
                float target = zoom > MIN_ZOOM ? MIN_ZOOM : 2f;
                zoomBy(target / zoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onTouchEvent consumes every event, so a plain tap would otherwise never reach
                // the view's click listener.
                return performClick();
            }
        });
    }

    /**
     * Sets the zoom relative to the fitted picture, centred; values are kept within 1 to 4, so
     * 0 (or 1) shows the whole picture.
     */
    public void setZoom(float zoom) {
        float z = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        this.zoom = z;
        zoomMatrix.reset();
        // Zoom is rebuilt from scratch around the view centre. For example, setZoom(9) on a
        // 1000x800 view is clamped to 4 and scales by 4 about (500, 400).
        zoomMatrix.postScale(z, z, getWidth() / 2f, getHeight() / 2f);
        keepInside();
        applyMatrix();
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging only pans a zoomed picture, and only with one finger while no pinch is
                // running.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > MIN_ZOOM) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                    applyMatrix();
                    // A zoomed picture keeps the drag from the pager.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The last position is updated on every move, including moves that did not pan, so
                // the next drag step measures from here and the picture does not jump after a
                // pinch.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true keeps the view receiving the moves that follow ACTION_DOWN.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
        // The factor is recomputed from the clamped target so zoom stays within 1 to 4. For
        // example, at zoom 3 a pinch factor of 2 would reach 6, so the target is 4 and the applied
        // factor is 4/3.
        factor = target / zoom;
        zoom = target;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        // At zoom 1 the matrix is reset so no leftover pan or rounding remains and the picture
        // sits exactly fitted.
        if (zoom == MIN_ZOOM) zoomMatrix.reset();
        keepInside();
        applyMatrix();
    }

    /** Fits the picture inside the view, centred, and drops any zoom. */
    private void fitPicture() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        baseMatrix.reset();
        zoomMatrix.reset();
        zoom = MIN_ZOOM;
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            // The smaller ratio fits both sides. For a 1080x1920 view and a 500x1000 picture, the
            // ratios are 2.16 and 1.92, so the scale is 1.92: the picture becomes 960 wide and is
            // shifted (1080-960)/2 = 60 to the right.
            float scale = Math.min(vw / dw, vh / dh);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        }
        applyMatrix();
    }

    /** Moves the zoomed picture back so that no gap shows at an edge it overflows. */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) return;
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(zoomMatrix);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // r becomes the picture's current on-screen bounds after both matrices.
        m.mapRect(r);
        float dx = 0, dy = 0;
        int vw = getWidth(), vh = getHeight();
        // A picture narrower than the view is centred. A wider one is pulled back only at an edge
        // that leaves a gap. For example, a view 1000 wide with the picture spanning 50 to 2050
        // gets dx = -50.
        if (r.width() <= vw) dx = (vw - r.width()) / 2f - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < vw) dx = vw - r.right;
        if (r.height() <= vh) dy = (vh - r.height()) / 2f - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < vh) dy = vh - r.bottom;
        zoomMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
