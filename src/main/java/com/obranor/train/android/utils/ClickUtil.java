package com.obranor.train.android.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.obranor.train.android.R;

/**
 * Tap feedback for rows, and the enabled and disabled look of the screens' main buttons.
 */
public class ClickUtil {

    /**
     * Fades the tapped view briefly.
     */
    public static void clickEffect(View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * An enabled button is clickable with white text on the main button background; a disabled
     * one is unclickable and gray.
     */
    public static void clickEnable(boolean enable, Context context, TextView textView) {
        textView.setClickable(enable);
        if (enable) {
            textView.setTextColor(context.getResources().getColor(R.color.btn_enable_text_color));
            textView.setBackgroundResource(R.drawable.main_btn_background);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.btn_unable_text_color));
            textView.setBackgroundResource(R.color.btn_unable_background_color);
        }
    }
}
