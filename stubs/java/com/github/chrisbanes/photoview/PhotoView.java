// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, not served): an ImageView that
// reports taps on its image to an OnPhotoTapListener (no pinch zoom). The place is taken from the
// touch that ended in the tap; a click with no touch (performClick) reports the view's centre.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnPhotoTapListener photoTapListener;
    private float lastTouchX = -1;
    private float lastTouchY = -1;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = lastTouchX >= 0 ? lastTouchX : getWidth() / 2f;
        float y = lastTouchY >= 0 ? lastTouchY : getHeight() / 2f;
        lastTouchX = -1;
        lastTouchY = -1;
        RectF shown = shownImageRect();
        if (photoTapListener != null && shown.contains(x, y)) {
            photoTapListener.onPhotoTap(this, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
            return true;
        }
        return handled;
    }

    /** Where the image is drawn inside this view (the whole view while it has no sized image). */
    private RectF shownImageRect() {
        Drawable drawable = getDrawable();
        int w = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int h = drawable == null ? 0 : drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return new RectF(0, 0, Math.max(getWidth(), 1), Math.max(getHeight(), 1));
        }
        RectF rect = new RectF(0, 0, w, h);
        Matrix matrix = getImageMatrix();
        matrix.mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
