/*
 * Displays a drawable through a matrix made of two parts that are combined into the matrix
 * actually drawn. The base part fits the picture inside the view, centred. The supplementary part
 * holds the user's zoom and pan. A ScaleDragDetector turns touches into onScale and onDrag calls,
 * and each call edits the supplementary matrix and redraws. While the picture is zoomed or a pinch
 * is running, the parent is asked not to take the touch events.
 */
package com.velvarix.xianyang.jfapplication.widght.PhtotoViewAttacher;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.velvarix.xianyang.jfapplication.widght.PhtotoViewAttacher.gestures.GestureDetector;
import com.velvarix.xianyang.jfapplication.widght.PhtotoViewAttacher.gestures.OnGestureListener;

/**
 * An ImageView the user can zoom (pinch, 1x to 3x) and pan; the picture is fitted to the view first.
 */
public class PhotoView extends ImageView implements OnGestureListener {

    private static final float MAX_SCALE = 3f;

    /**
     * Maps the drawable's own size onto the view; recomputed on each layout and each new drawable.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan applied after baseMatrix; it is the identity when not zoomed.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Result handed to setImageMatrix: baseMatrix followed by suppMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly so the image is drawn through the matrix rather than through a
        // fixed scale type.
        super.setScaleType(ScaleType.MATRIX);
        detector = new ScaleDragDetector(context);
        detector.setOnGestureListener(this);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Layout gives the view its size, so the fit has to be redone afterwards.
        boolean changed = super.setFrame(l, t, r, b);
        // Only the base is refitted here; an existing zoom in suppMatrix survives a size change.
        fitBase();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable starts unzoomed and refitted.
        if (suppMatrix == null) return;   // ImageView's constructor sets android:src before the fields exist
        suppMatrix.reset();
        fitBase();
    }

    private void fitBase() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Without a drawable, a laid-out size or an intrinsic size, the base stays the identity
        // and the picture draws at its own size.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER scales evenly to fit inside the view and centres the picture. For example,
            // 200×100 in a 400×400 view scales by 2 and leaves 100 px above and below.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float currentScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        // suppMatrix only ever receives scales and translations, so its X scale entry is the zoom
        // factor.
        return v[Matrix.MSCALE_X];
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (getParent() != null) {
            // Keeps a parent such as a pager from stealing the gesture while zoomed or pinching.
            // At scale 1 the parent may take swipes again.
            getParent().requestDisallowInterceptTouchEvent(currentScale() > 1f || detector.isScaling());
        }
        // The detector returns true for every event, so ImageView's own touch handling is not
        // reached.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // At scale 1 the picture cannot be panned; this keeps it in its fitted position.
        if (currentScale() > 1f) {
            suppMatrix.postTranslate(dx, dy);
            apply();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // The new scale is clamped to 1..MAX_SCALE. For example, at 2 with a pinch factor of 2,
        // min(3, 4) gives 3.
        float target = Math.max(1f, Math.min(MAX_SCALE, currentScale() * scaleFactor));
        // The factor actually applied. In the example above it is 3 / 2 = 1.5, which lands exactly
        // on the limit.
        float factor = target / currentScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        // Back at 1 the whole matrix is cleared, dropping any leftover pan, so the picture returns
        // to its fitted place.
        if (target == 1f) {
            suppMatrix.reset();
        }
        apply();
    }

    /** Pinch and one-finger drag, reported to an OnGestureListener. */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector scaleDetector;
        private OnGestureListener listener;
        private float lastX;
        private float lastY;
        private boolean dragging;

        ScaleDragDetector(Context context) {
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    if (listener != null) {
                        listener.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees every event first, so isInProgress below reflects this
            // event.
            scaleDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch starts drag tracking from the finger's position.
                    lastX = ev.getX();
                    lastY = ev.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only one-finger moves outside a pinch count as drags; a second finger stops
                    // the pan.
                    if (!scaleDetector.isInProgress() && ev.getPointerCount() == 1) {
                        float dx = ev.getX() - lastX;
                        float dy = ev.getY() - lastY;
                        dragging = true;
                        if (listener != null) {
                            listener.onDrag(dx, dy);
                        }
                    }
                    // The last point is updated even for ignored moves, so the first drag after a
                    // pinch does not jump by the distance covered during it.
                    lastX = ev.getX();
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return dragging;
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            this.listener = listener;
        }
    }
}
