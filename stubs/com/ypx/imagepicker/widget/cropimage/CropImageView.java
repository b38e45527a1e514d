/* Stand-in for the unserved YImagePicker library: an ImageView that, once enabled, zooms with two
 * fingers up to its maximum scale and pans while zoomed; with bounce on, a pinch below the normal
 * size springs back when the fingers lift. */
package com.ypx.imagepicker.widget.cropimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final ScaleGestureDetector detector;
    private boolean enabled, bounce;
    private float maxScale = 4f, scale = 1f, lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scale = Math.max(bounce ? 0.5f : 1f, Math.min(maxScale, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        enabled = true;
    }

    public void setBounceEnable(boolean bounceEnable) {
        bounce = bounceEnable;
    }

    public void setMaxScale(float scale) {
        maxScale = scale;
    }

    /** Crop guide lines are not drawn here. */
    public void setCanShowTouchLine(boolean show) {
    }

    public void setShowImageRectLine(boolean show) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return super.onTouchEvent(event);
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && scale > 1f) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scale < 1f) {
                    scale = 1f;
                    animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).start();
                } else if (scale == 1f) {
                    setTranslationX(0f);
                    setTranslationY(0f);
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
