package com.obranor.train.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that tells when the soft keyboard opens or closes, seen as the layout shrinking or
 * growing back by more than a quarter of its height.
 */
public class LinearLayoutView extends LinearLayout {

    public static final int KEYBOARD_HIDE = 0;
    public static final int KEYBOARD_SHOW = 1;

    private KeyBordStateListener keyBordStateListener;

    public LinearLayoutView(Context context) {
        super(context);
    }

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBordStateListener keyBordStateListener) {
        this.keyBordStateListener = keyBordStateListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyBordStateListener == null || oldh == 0) {
            return;
        }
        if (oldh - h > oldh / 4) {
            keyBordStateListener.stateChange(KEYBOARD_SHOW);
        } else if (h - oldh > h / 4) {
            keyBordStateListener.stateChange(KEYBOARD_HIDE);
        }
    }

    public interface KeyBordStateListener {
        /**
         * @param state KEYBOARD_SHOW (1) or KEYBOARD_HIDE (0)
         */
        void stateChange(int state);
    }
}
