/*
 * Tapping calls setOpened with the opposite value; setOpened stores it and invalidates, and onDraw
 * paints the track colour and knob position from that flag.
 */
package com.obranor.train.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obranor.train.android.R;

/**
 * An on/off switch drawn as a rounded track with a round knob; a tap flips it.
 */
public class SwitchView extends View {

    private boolean isOpened;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        // Delegates so the click listener is installed whichever constructor is used.
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpened(!isOpened);
            }
        });
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        this.isOpened = opened;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 48×28 dp; resolveSize keeps an exact size and caps at an at-most limit. At
        // density 2 the default is 96×56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Half the height, so the track ends are semicircles and the knob fits the track's height.
        float radius = height / 2f;
        paint.setColor(getResources().getColor(isOpened ? R.color.switch_open_color : R.color.switch_close_color));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the right end when on and from the left end
        // when off.
        float knobX = isOpened ? width - radius : radius;
        // The radius is 3 px smaller, leaving a ring of track colour around the knob.
        canvas.drawCircle(knobX, radius, radius - 3, paint);
    }
}
