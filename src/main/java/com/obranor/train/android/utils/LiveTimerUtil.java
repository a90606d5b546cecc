package com.obranor.train.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.bean.TrainLessonBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Shows how long each live training has been on air, refreshed every second. One timer can drive
 * several views (the rows of a list share it), each with its own training.
 */
public class LiveTimerUtil {

    private final Map<TextView, TrainLessonBean> timerViews = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Iterator<Map.Entry<TextView, TrainLessonBean>> iterator = timerViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<TextView, TrainLessonBean> entry = iterator.next();
                showTime(entry.getKey(), entry.getValue());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public LiveTimerUtil() {
    }

    /**
     * Hands the view to the timer (a recycled view drops the training it showed before) and starts
     * the timer if it is not running.
     */
    public void startClacLiveTimer(TextView textView, TrainLessonBean trainLessonBean) {
        if (textView == null || trainLessonBean == null) {
            return;
        }
        timerViews.put(textView, trainLessonBean);
        showTime(textView, trainLessonBean);
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    /**
     * The view no longer shows a live training, so the timer leaves it alone.
     */
    public void excludeTextView(TextView textView) {
        timerViews.remove(textView);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
        running = false;
        timerViews.clear();
    }

    private void showTime(TextView textView, TrainLessonBean trainLessonBean) {
        long elapsed = System.currentTimeMillis() - trainLessonBean.getStartTime();
        textView.setText(textView.getContext().getString(R.string.utils_live_timer, formatElapsed(elapsed)));
    }

    /**
     * 3 723 000 ms gives "01:02:03"; a start still ahead gives "00:00:00".
     */
    public static String formatElapsed(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
