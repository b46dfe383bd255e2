// Stand-in for bm-x's PhotoView (not served on Maven Central): an ImageView that, once enabled,
// zooms by pinch or double tap and pans while zoomed (a tap still clicks), and that animates from
// the screen spot of another image view and back to it.
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Panning here has no fling and there is no rotation, whereas the library's PhotoView also flings
 * the zoomed image, offers a rotate gesture and animates the drawn image rather than the whole
 * view.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final long ANIMA_DURATION = 300;

    private boolean zoomEnabled;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    float maxX = getWidth() * (scale - 1f) / 2f;
                    float maxY = getHeight() * (scale - 1f) / 2f;
                    setTranslationX(clamp(getTranslationX() - distanceX, -maxX, maxX));
                    setTranslationY(clamp(getTranslationY() - distanceY, -maxY, maxY));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Turns zooming and panning on.
     */
    public void enable() {
        zoomEnabled = true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private void zoomTo(float newScale) {
        scale = clamp(newScale, 1f, MAX_SCALE);
        setScaleX(scale);
        setScaleY(scale);
        float maxX = getWidth() * (scale - 1f) / 2f;
        float maxY = getHeight() * (scale - 1f) / 2f;
        setTranslationX(clamp(getTranslationX(), -maxX, maxX));
        setTranslationY(clamp(getTranslationY(), -maxY, maxY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // a zoomed photo keeps the swipe for panning instead of the surrounding pager
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    /**
     * Where the image view sits on screen.
     */
    public static Info getImageViewInfo(ImageView imageView) {
        // Only the view's bounds on screen are recorded; the library's Info also keeps the drawn
        // image's rect, scale, rotation and scale type. Because of this, the animations here scale
        // the whole view on each axis separately.
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        return new Info(new RectF(location[0], location[1], location[0] + imageView.getWidth(),
                location[1] + imageView.getHeight()));
    }

    /**
     * Grows from the spot in info to this view's own place.
     */
    public void animaFrom(final Info info) {
        post(new Runnable() {
            @Override
            public void run() {
                zoomTo(1f);
                applySpot(info);
                animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(ANIMA_DURATION).start();
            }
        });
    }

    /**
     * Shrinks to the spot in info, then runs the end action.
     */
    public void animaTo(Info info, final Runnable completeCallback) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF own = new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        float sx = getWidth() == 0 ? 1f : info.rect.width() / getWidth();
        float sy = getHeight() == 0 ? 1f : info.rect.height() / getHeight();
        animate().scaleX(sx).scaleY(sy)
                .translationX(info.rect.centerX() - own.centerX() + getTranslationX())
                .translationY(info.rect.centerY() - own.centerY() + getTranslationY())
                .setDuration(ANIMA_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        scale = 1f;
                        setScaleX(1f);
                        setScaleY(1f);
                        setTranslationX(0f);
                        setTranslationY(0f);
                        if (completeCallback != null) {
                            completeCallback.run();
                        }
                    }
                }).start();
    }

    private void applySpot(Info info) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float ownCenterX = location[0] + getWidth() / 2f;
        float ownCenterY = location[1] + getHeight() / 2f;
        setScaleX(getWidth() == 0 ? 1f : info.rect.width() / getWidth());
        setScaleY(getHeight() == 0 ? 1f : info.rect.height() / getHeight());
        setTranslationX(info.rect.centerX() - ownCenterX);
        setTranslationY(info.rect.centerY() - ownCenterY);
    }
}
