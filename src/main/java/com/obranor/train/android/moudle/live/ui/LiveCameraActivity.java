/*
 * Runs the speaker's side of a live. onCreate reads the live id and title, asks for the summary
 * and starts a loop on handler that reports the live every minute; the camera preview opens once
 * both the surface exists and the camera permission is held, in whichever order they come. The
 * stop button and back both ask the server to stop, and onDestroy ends the loop, the timer and the
 * EventBus subscription.
 */
package com.obranor.train.android.moudle.live.ui;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.CommentListBean;
import com.obranor.train.android.bean.CommentSuccessBean;
import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.LiveSummaryBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.RefreshLiveSummaryEvent;
import com.obranor.train.android.moudle.comment.logic.CommentLogic;
import com.obranor.train.android.moudle.comment.presenter.LiveCommentPresenterImpl;
import com.obranor.train.android.moudle.comment.view.ILiveCommentView;
import com.obranor.train.android.utils.LiveUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.utils.permission.AfterPermissionGranted;
import com.obranor.train.android.utils.permission.EasyPermissions;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The speaker's live screen, started by LiveUtil.startLive: the camera preview, the title, the
 * running time and the online count of the live, and a button that ends it. The stream itself goes
 * to the push URL through a pusher this app does not hold.
 */
public class LiveCameraActivity extends BaseActivity implements ILiveCommentView, SurfaceHolder.Callback {
    /**
     * How often the live is reported alive to the server while this screen runs.
     */
    private static final long DEAD_TIME_PERIOD = 60 * 1000;

    private int liveId;
    private LiveCommentPresenterImpl mPresenter;
    private LiveUtil liveUtil;
    private TextView mOnlineCount;
    private SurfaceHolder mSurfaceHolder;
    private Camera camera;

    /**
     * Reposts itself after each request, so one post in onCreate keeps the report going every
     * DEAD_TIME_PERIOD until onDestroy removes it.
     */
    private Runnable updateDeadTime = new Runnable() {
        @Override
        public void run() {
            CommentLogic.requestUpdateLive(mPresenter, LiveCameraActivity.this, liveId);
            // The next report is scheduled whatever the last one returned; onDeadTimeResult
            // ignores the result.
            handler.postDelayed(this, DEAD_TIME_PERIOD);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole live, so the screen timeout does not turn it off
        // during the preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_camera);
        // Registered here and unregistered in onDestroy, so summary refresh events reach this
        // screen for its whole life, in the background too.
        EventBus.getDefault().register(this);
        // The id arrives as a string extra; a missing or non-numeric value makes parseInt throw
        // NumberFormatException here.
        liveId = Integer.parseInt(getIntent().getStringExtra(LiveUtil.EXTRA_LIVE_ID));
        ((TextView) findViewById(R.id.live_camera_title)).setText(getIntent().getStringExtra(LiveUtil.EXTRA_TITLE));
        mOnlineCount = (TextView) findViewById(R.id.live_camera_online_count);
        // LiveUtil shows the running time in this view; updateSummary and onDestroy stop its
        // timer.
        liveUtil = new LiveUtil(this, (TextView) findViewById(R.id.live_camera_time));
        findViewById(R.id.live_camera_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopLive();
            }
        });
        ((SurfaceView) findViewById(R.id.live_camera_preview)).getHolder().addCallback(this);
        mPresenter = new LiveCommentPresenterImpl(this);
        CommentLogic.requestSummary(mPresenter, this, liveId);
        // Sends the first report at once; later ones follow from the runnable itself.
        handler.post(updateDeadTime);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen itself; it goes through the same stop request as the stop
        // button.
        stopLive();
    }

    /**
     * The screen closes once the server has ended the live (onStopLive).
     */
    private void stopLive() {
        showLoading();
        CommentLogic.requestStop(mPresenter, this, liveId);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so cameraTask, which may also run later when the permission is granted, has a
        // surface to preview on.
        mSurfaceHolder = holder;
        cameraTask();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later permission grant does not open the camera onto a surface that is
        // gone; the camera is released here as well because it holds that surface.
        mSurfaceHolder = null;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 124 must match the request code below so the preview opens once the camera is allowed.
     */
    @AfterPermissionGranted(124)
    private void cameraTask() {
        // The annotation runs this again once the permission is granted, which is why it checks
        // both the camera and the surface instead of assuming either.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Prevents a second open, since this can run from surfaceCreated and again from the
            // permission grant.
            if (camera == null && mSurfaceHolder != null) {
                // Opens the first back-facing camera and returns null when there is none, which
                // the next check handles.
                camera = Camera.open();
                if (camera != null) {
                    try {
                        camera.setPreviewDisplay(mSurfaceHolder);
                        camera.startPreview();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.live_camera_permission), 124, Manifest.permission.CAMERA);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSummary(RefreshLiveSummaryEvent event) {
        // The timer is stopped before the summary is asked for again, so summaryResultHandle gets
        // a stopped timer instead of one still running.
        liveUtil.stopTimer();
        CommentLogic.requestSummary(mPresenter, this, liveId);
    }

    @Override
    public void onSummaryResult(LiveSummaryBean resultBean) {
        // CommentLogic fills the online count view and the timer from the summary.
        CommentLogic.summaryResultHandle(resultBean, mOnlineCount, liveUtil);
    }

    /**
     * Code 1 closes the screen; other codes show their tip and the live goes on.
     */
    @Override
    public void onStopLive(ResultBean resultBean) {
        dismissLoading();
        if (resultBean.getResultCode() == 1) {
            finish();
        } else {
            // The live and this screen go on, so the user can press stop again.
            ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }

    @Override
    public void onDeadTimeResult(ResultBean resultBean) {
    }

    @Override
    public void onAddCommentResult(CommentSuccessBean resultBean) {
    }

    @Override
    public void onWatchLiveLink(LiveBean resultBean) {
    }

    @Override
    public void onCommentListResult(CommentListBean resultBean) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the report loop; otherwise the handler would keep reporting the live after the
        // screen is gone.
        handler.removeCallbacks(updateDeadTime);
        liveUtil.stopTimer();
        EventBus.getDefault().unregister(this);
    }
}
