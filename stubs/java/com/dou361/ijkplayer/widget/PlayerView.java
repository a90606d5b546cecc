// Stand-in for the dou361 ijkplayer PlayerView (a forked build; not served). The video renderer is
// a device, so nothing is decoded or drawn: this keeps the player's state and reports it truly.
// - Source, play/pause/stop, seek. While playing, the position runs with the clock
//   (SystemClock.uptimeMillis) from where playback last started or was moved to.
// - Duration is 0 (unknown) until the source's metadata gives it, read off the main thread through
//   android.media.MediaMetadataRetriever. Once known, the position stops there and playback
//   completes: IPlayerControl.onCheckNextVideo() at once, onPlayNextVideo() 2 s later.
// - Screen: in the ViewGroup with id "app_video_box" under rootView (looked up by name; none, no
//   screen) it puts the thumbnail (filled by showThumbnail's listener), a bar with 返回 (calls
//   OnPlayerBackListener) and the title, a 播放/暂停 button, and the text of showStatus().
// - IPlayerControl (the second constructor): onHideWriteBtn(true) when playback starts,
//   onHideWriteBtn(false) when it is stopped, onVideoPause() when playing pauses. Calls made off the
//   main thread reach views and the control on the main thread.
// - onBackPressed() leaves landscape (returns true) and otherwise returns false.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.util.HashMap;

/**
 * Holds playback as a position mark plus the uptime at which that mark was set, so
 * getCurrentPosition adds the elapsed clock time only while playing and clamps the result to the
 * duration once the duration is known. The playback methods hold the object's lock while they
 * change the position, flags and duration, and view updates go through onMain. A single completion
 * Runnable is posted again by scheduleCompletion whenever starting, seeking or a newly read
 * duration changes the time left, and complete() checks the position again before it ends
 * playback. Each setPlaySource raises sourceToken, so durationKnown drops a length read for an
 * earlier source.
 */
public class PlayerView {
    /** What the fork tells its host screen. */
    public interface IPlayerControl {
        void onVideoPause();

        void onHideWriteBtn(boolean can);

        void onPlayNextVideo();

        void onCheckNextVideo();
    }

    private static final String SCREEN_TAG = "ijkplayer_screen";
    private static final int NEXT_VIDEO_DELAY = 2000;

    private final Activity activity;
    private final IPlayerControl control;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ImageView thumbnail;
    private final TextView titleView;
    private final TextView playButton;
    private final TextView statusView;
    private final LinearLayout topBar;

    private OnPlayerBackListener backListener;
    private String source;
    private int sourceToken;
    private int duration;
    private int positionAtMark;
    private long markUptime;
    private boolean playing;
    private boolean completed;
    private boolean pausedByLifecycle;
    private boolean destroyed;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            complete();
        }
    };

    public PlayerView(Activity activity, View rootView) {
        this(activity, rootView, null);
    }

    public PlayerView(Activity activity, View rootView, IPlayerControl control) {
        this.activity = activity;
        this.control = control;

        FrameLayout screen = new FrameLayout(activity);
        screen.setTag(SCREEN_TAG);
        screen.setBackgroundColor(Color.BLACK);
        thumbnail = new ImageView(activity);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        screen.addView(thumbnail, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x80000000);
        TextView back = whiteText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onPlayerBack();
                }
            }
        });
        titleView = whiteText("");
        topBar.addView(back);
        topBar.addView(titleView);
        screen.addView(topBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playButton = whiteText("播放");
        playButton.setBackgroundColor(0x80000000);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pausePlay();
                } else {
                    startPlay();
                }
            }
        });
        screen.addView(playButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        statusView = whiteText("");
        statusView.setVisibility(View.GONE);
        screen.addView(statusView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        int boxId = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View box = boxId != 0 && rootView != null ? rootView.findViewById(boxId) : null;
        if (box instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) box;
            View old = container.findViewWithTag(SCREEN_TAG);
            if (old != null) {
                container.removeView(old);
            }
            container.addView(screen, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private TextView whiteText(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    // ---- builder-style settings (scale, touch gestures, menu, stream and speed choices belong to the
    // renderer and its controller, which this stand-in has not: those setters only chain)

    public PlayerView setTitle(String title) {
        final String text = title == null ? "" : title;
        onMain(new Runnable() {
            @Override
            public void run() {
                titleView.setText(text);
            }
        });
        return this;
    }

    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        return this;
    }

    public PlayerView hideMenu(boolean isHide) {
        return this;
    }

    public PlayerView hideSteam(boolean isHide) {
        return this;
    }

    public PlayerView setForbidDoulbeUp(boolean flag) {
        return this;
    }

    public PlayerView setShowSpeed(boolean showSpeed) {
        return this;
    }

    public PlayerView hideCenterPlayer(final boolean isHide) {
        onMain(new Runnable() {
            @Override
            public void run() {
                playButton.setVisibility(isHide ? View.GONE : View.VISIBLE);
            }
        });
        return this;
    }

    public PlayerView hideControlPanl(final boolean isHide) {
        onMain(new Runnable() {
            @Override
            public void run() {
                topBar.setVisibility(isHide ? View.GONE : View.VISIBLE);
            }
        });
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        if (listener != null) {
            listener.onShowThumbnail(thumbnail);
        }
        return this;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        this.backListener = listener;
        return this;
    }

    public PlayerView showStatus(final String statusText) {
        onMain(new Runnable() {
            @Override
            public void run() {
                statusView.setText(statusText);
                statusView.setVisibility(View.VISIBLE);
            }
        });
        return this;
    }

    // ---- playback state

    /** A new source: stopped at 0, duration unknown until its metadata is read. */
    public synchronized PlayerView setPlaySource(String url) {
        mainHandler.removeCallbacks(completion);
        source = url;
        duration = 0;
        positionAtMark = 0;
        playing = false;
        completed = false;
        final int token = ++sourceToken;
        if (url != null && url.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    final int length = readDuration(url);
                    if (length > 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                durationKnown(token, length);
                            }
                        });
                    }
                }
            }.start();
        }
        showPlaying(false);
        return this;
    }

    private static int readDuration(String src) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (src.matches("(?i)^(https?|rtsp|rtmp)://.*")) {
                retriever.setDataSource(src, new HashMap<String, String>());
            } else {
                retriever.setDataSource(src);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private synchronized void durationKnown(int token, int length) {
        if (token != sourceToken || destroyed) {
            return;
        }
        duration = length;
        scheduleCompletion();
    }

    /** Plays the source from the current position; a completed video starts again from 0. */
    public synchronized PlayerView startPlay() {
        if (destroyed || source == null || source.length() == 0 || playing) {
            return this;
        }
        if (completed) {
            completed = false;
            positionAtMark = 0;
        }
        playing = true;
        markUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
        showPlaying(true);
        if (control != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    control.onHideWriteBtn(true);
                }
            });
        }
        return this;
    }

    public synchronized PlayerView pausePlay() {
        if (playing) {
            positionAtMark = getCurrentPosition();
            playing = false;
            mainHandler.removeCallbacks(completion);
            showPlaying(false);
            if (control != null) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        control.onVideoPause();
                    }
                });
            }
        }
        return this;
    }

    public synchronized PlayerView stopPlay() {
        boolean wasStarted = playing || positionAtMark > 0 || completed;
        mainHandler.removeCallbacks(completion);
        playing = false;
        completed = false;
        positionAtMark = 0;
        showPlaying(false);
        if (control != null && wasStarted) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    control.onHideWriteBtn(false);
                }
            });
        }
        return this;
    }

    /** Moves playback to msec (kept within the duration once it is known). */
    public synchronized PlayerView seekTo(int msec) {
        positionAtMark = clamp(msec);
        markUptime = SystemClock.uptimeMillis();
        completed = false;
        scheduleCompletion();
        return this;
    }

    /** Where playback is to go on from, as seekTo. */
    public PlayerView setCurrentPosition(int msec) {
        return seekTo(msec);
    }

    public synchronized int getCurrentPosition() {
        if (!playing) {
            return positionAtMark;
        }
        long position = positionAtMark + (SystemClock.uptimeMillis() - markUptime);
        return clamp(position > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) position);
    }

    /** Length of the source in ms; 0 while unknown. */
    public synchronized int getDuration() {
        return duration;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized boolean isCompleted() {
        return completed;
    }

    private int clamp(int msec) {
        int position = Math.max(0, msec);
        return duration > 0 ? Math.min(position, duration) : position;
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        if (playing && duration > 0) {
            mainHandler.postDelayed(completion, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private void complete() {
        synchronized (this) {
            if (!playing || duration <= 0 || getCurrentPosition() < duration) {
                scheduleCompletion();
                return;
            }
            positionAtMark = duration;
            playing = false;
            completed = true;
        }
        showPlaying(false);
        if (control != null) {
            control.onCheckNextVideo();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && completed) {
                        control.onPlayNextVideo();
                    }
                }
            }, NEXT_VIDEO_DELAY);
        }
    }

    // ---- host lifecycle

    public void onPause() {
        synchronized (this) {
            pausedByLifecycle = playing;
        }
        pausePlay();
    }

    public void onResume() {
        boolean resume;
        synchronized (this) {
            resume = pausedByLifecycle;
            pausedByLifecycle = false;
        }
        if (resume) {
            startPlay();
        }
    }

    public synchronized void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (playing) {
            positionAtMark = getCurrentPosition();
        }
        playing = false;
        destroyed = true;
    }

    /** The screen fills its box in either orientation: nothing to lay out again. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Back in landscape turns the screen back to portrait and is used up here. */
    public boolean onBackPressed() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    private void showPlaying(final boolean isPlaying) {
        onMain(new Runnable() {
            @Override
            public void run() {
                playButton.setText(isPlaying ? "暂停" : "播放");
            }
        });
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
