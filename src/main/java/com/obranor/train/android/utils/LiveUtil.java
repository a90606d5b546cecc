package com.obranor.train.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.obranor.train.android.moudle.live.ui.LiveCameraActivity;

/**
 * Starts the speaker's live screen, and counts the running time of a live on a TextView
 * ("HH:mm:ss", one step a second).
 */
public class LiveUtil {

    /** Extras of LiveCameraActivity: the live id, the push URL, the title and the train id. */
    public static final String EXTRA_LIVE_ID = "liveId";
    public static final String EXTRA_PUSH_URL = "pushUrl";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TRAIN_ID = "trainId";

    private TextView mTimeTextView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startMillis;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            mTimeTextView.setText(LiveTimerUtil.formatElapsed(System.currentTimeMillis() - startMillis));
            handler.postDelayed(this, 1000);
        }
    };

    public LiveUtil(Context context, TextView mTimeTextView) {
        this.mTimeTextView = mTimeTextView;
    }

    /**
     * Counts on from the time the live has already run, e.g. 90 000 ms shows "00:01:30" first.
     */
    public void startTimer(long elapsedMillis) {
        handler.removeCallbacks(tick);
        startMillis = System.currentTimeMillis() - elapsedMillis;
        tick.run();
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    public static void startLive(Context context, String liveId, String pushUrl, String title, String trainId) {
        Intent intent = new Intent(context, LiveCameraActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_PUSH_URL, pushUrl);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TRAIN_ID, trainId);
        context.startActivity(intent);
    }
}
