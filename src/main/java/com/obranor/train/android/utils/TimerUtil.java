/*
 * Runs a 60-second countdown on a TextView: startTimer disables the view, a Timer thread ticks
 * each second and posts to a Handler, which updates the label and, at zero, restores the view
 * through stopTimerThreadRunning.
 */
package com.obranor.train.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dou361.ijkplayer.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
    private Context context;

    public TimerUtil(Context context, TextView mTimerTextView) {
        this.context = context;
        this.mTimerTextView = mTimerTextView;
    }

    private TextView mTimerTextView;

    private Timer timer;

    private TimerTask timerTask;

    /**
     * Decremented by the timer thread, read by the handler, reset to 60 on stop.
     */
    private int second_timer = 60;

    public void startTimer() {
        timer = new Timer();
        mTimerTextView.setClickable(false);
        mTimerTextView.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        timerTask = new TimerTask() {
            @Override
            public void run() {
                second_timer--;
                if (second_timer <= 0) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        };

        // No initial delay, so 59 shows at once; after 60 ticks the count reaches 0 and message 0
        // stops the timer.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so build TimerUtil
     * on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mTimerTextView.setText(context.getString(R.string.re_get_auth_code)+"(" + second_timer + ")");
            } else {
                stopTimerThreadRunning();
            }
        }
    };

    public void stopTimerThreadRunning() {
        second_timer = 60;
        mTimerTextView.setClickable(true);
        mTimerTextView.setTextColor(context.getResources().getColor(R.color.main_color));
        mTimerTextView.setText(context.getString(R.string.re_get_auth_code));//重新获取验证码
        stopTimer();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = null;
        timerTask = null;
        // Drops queued tick messages so none rewrite the label after stopping.
        handler.removeCallbacksAndMessages(null);
    }

}
