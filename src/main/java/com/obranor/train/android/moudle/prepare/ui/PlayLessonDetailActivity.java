/*
 * Plays one lesson video from a course, shows its parts as a horizontal strip in a list header,
 * and pages the user's notes for the current part below it with a write-note button. Startup goes
 * onCreate, requestNetData, then either onVideoDetail (which queues the part list) or the part
 * list directly; onVideoPartListResult picks the part to play, checks VIP access and queues the
 * play URL and note list requests. Network calls are sent through the Handler by message code and
 * answered through the IVideoView and IPrepareView callbacks. getNoteListResult and onPlayUrl
 * close the loading dialog once both playUrlLoaded and noteListLoaded are true. Writing a note
 * grabs a frame at the current position from the FFmpeg retriever, uploads it after a storage
 * permission check, then posts the note. Fields such as currentVideoPartBean, currentVideoNum,
 * page and isReloadNoteList must be set before the matching handler message runs.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.R;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.obranor.train.android.app.App;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.dialog.SynopsisDialog;
import com.obranor.train.android.dialog.WriteNoteDialog;
import com.obranor.train.android.event.RefreshLessonListEvent;
import com.obranor.train.android.event.RefreshNoteCountEvent;
import com.obranor.train.android.event.RefreshNoteListEvent;
import com.obranor.train.android.event.RefreshVideoProgressEvent;
import com.obranor.train.android.moudle.prepare.adapter.LessonPartListAdapter;
import com.obranor.train.android.moudle.prepare.adapter.NoteListAdapter;
import com.obranor.train.android.moudle.prepare.bean.NoteBean;
import com.obranor.train.android.moudle.prepare.bean.NoteCountBean;
import com.obranor.train.android.moudle.prepare.bean.NoteListBean;
import com.obranor.train.android.moudle.prepare.bean.NoteResultBean;
import com.obranor.train.android.moudle.prepare.presenter.IPreparePresenter;
import com.obranor.train.android.moudle.prepare.presenter.PreparePresenterImpl;
import com.obranor.train.android.moudle.prepare.view.IPrepareView;
import com.obranor.train.android.moudle.videos.bean.CategoryBean;
import com.obranor.train.android.moudle.videos.bean.CoursewareBean;
import com.obranor.train.android.moudle.videos.bean.PlayBean;
import com.obranor.train.android.moudle.videos.bean.VideoBean;
import com.obranor.train.android.moudle.videos.bean.VideoPartBean;
import com.obranor.train.android.moudle.videos.bean.VideoPartListBean;
import com.obranor.train.android.moudle.videos.bean.VideoReusltBean;
import com.obranor.train.android.moudle.videos.presenter.IVideoPresenter;
import com.obranor.train.android.moudle.videos.presenter.VideoPresenterImpl;
import com.obranor.train.android.moudle.videos.view.IVideoView;
import com.obranor.train.android.moudle.vip.ui.BuyVipActivity;
import com.obranor.train.android.utils.AdapterEmptyViewUtil;
import com.obranor.train.android.utils.FileHelper;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.utils.UploadFileUtil;
import com.obranor.train.android.utils.permission.AfterPermissionGranted;
import com.obranor.train.android.utils.permission.AppSettingsDialog;
import com.obranor.train.android.utils.permission.EasyPermissions;
import com.obranor.train.android.widget.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class PlayLessonDetailActivity extends AppCompatActivity implements
        PlayerView.IPlayerControl, WriteNoteDialog.IOnNoteResult, LessonPartListAdapter.ISelectLesson,
        NoteListAdapter.IVideoControl, IPrepareView, IVideoView,
        EasyPermissions.PermissionCallbacks {

    //接受并处理上一个界面传过来的VideoId
    public static final String VIDEO_ID_KEY = "VideoId";
    //接收传过来的bean对象
    public static final String VIDEO_BEAN_KEY = "VideoBean";
    //接受并处理上一个界面传过来的VideoProgress
    public static final String VIDEO_PROGRESS_KEY = "VideoProgress";

    /**
     * Handler message codes: DEAL_WITH_FRAME_BEFORE only schedules DEAL_WITH_FRAME_AFTER 200 ms
     * later, which restarts playback.
     */
    private final int DEAL_WITH_FRAME_BEFORE = 1;
    private final int DEAL_WITH_FRAME_AFTER = 2;
    private final int SHOW_LOADING_DIALOG_TYPE = 0;
    private final int REQUEST_VIDEO_PART_LIST_TYPE = 3;
    private final int REQUEST_NOTE_LIST_TYPE = 4;
    private final int REQUEST_PLAY_URL_TYPE = 5;
    /**
     * Request code for NoteDetailActivity; a RESULT_OK reply removes the note at notePosition from
     * the list.
     */
    public static final int NOTE_DETAIL_REQUEST_CODE = 18;
    /**
     * Notes per page, and also the paging threshold: a loaded list shorter than 10 is treated as
     * complete and no next page is requested.
     */
    private final int PAGESIZE = 10;
    @Bind(R.id.view_need_offset)
    CoordinatorLayout mViewNeedOffset;
    @Bind(R.id.notes_list)
    RecyclerView mNotesList;
    @Bind(R.id.write_note_btn)
    ImageView mWriteNoteBtn;
    @Bind(R.id.player_view)
    View mPlayerView;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.buy_vip_tips_view)
    View mBuyVipTipsView;
    /**
     * Inflated without a parent, given to setContentView and to every PlayerView that is built.
     */
    private View rootView;
    /**
     * Header and footer of the note list; the header holds the part strip and counters, so it
     * scrolls together with the notes.
     */
    private View mHeaderView, mFootView;
    private TextView mLessonCountTv, mNotesCountTv;
    private TextView mLessonTitleTv, mPlayCountTv;
    private TextView mLessonSynopsisTv;
    /**
     * Null until fillVideoBaseInfo or requestNetData builds it, so most uses check for null first.
     */
    private PlayerView player;
    /**
     * Its data source is set on an MMRThread for each web play URL; getFrameAsTimeBitmap reads
     * frames from it.
     */
    private FFmpegMediaMetadataRetriever fFmpegMediaMetadataRetriever;
    private IVideoPresenter iVideoPresenter;
    private IPreparePresenter iPreparePresenter;
    private ArrayList<VideoPartBean> lessonPartList;
    /**
     * Set by onVideoDetail; the REQUEST_VIDEO_PART_LIST_TYPE message reads its courseware id.
     */
    private VideoReusltBean.DataBean videoReusltBean;
    private RecyclerView mLessonNumberPartList;
    private SynopsisDialog mSynopsisDialog;
    //笔记相关
    private LessonPartListAdapter lessonPartListAdapter;
    private ArrayList<NoteBean> noteList;
    private NoteListAdapter noteListAdapter;
    /**
     * uploadNoteFrameImage takes no arguments so it can be rerun after a permission grant; onWrite
     * therefore keeps the frame, text and share flag in these fields for it.
     */
    private Bitmap currentPositionBitmap;
    private String content;
    private boolean isShare;
    /**
     * Taken from the last successful note response; once true, scrolling to the end no longer
     * requests pages.
     */
    private boolean isLastPage;
    /**
     * When true, the next successful note response clears the adapter before adding, so a reload
     * replaces the list instead of appending to it.
     */
    private boolean isReloadNoteList;
    /**
     * Set when another part is chosen; onPlayUrl then starts playback from 0 instead of
     * lastProgress.
     */
    private boolean isReselected;
    private VideoPartBean currentVideoPartBean;
    private WriteNoteDialog writeNoteDialog;
    /**
     * The loading dialog is closed by the two result callbacks only once both flags are true.
     */
    private boolean noteListLoaded;
    private boolean playUrlLoaded;
    /**
     * Acquired in initView and onResume, released in onPause and onDestroy.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Data index of the note opened in NoteDetailActivity, derived from the adapter position minus
     * one (position 3 gives index 2).
     */
    private int notePosition;
    /**
     * Video id from the detail response, compared as a string with each part's video id to choose
     * the part to play; it stays 0 on the VideoBean path.
     */
    private int lastVideoId;
    private int lastProgress;
    /**
     * Video time of the last opened note; refreshVideoProgress seeks the player there.
     */
    private int noteProgress;
    /**
     * Starts as the server's total and is then adjusted locally by writes and deletes, so the
     * count text changes without a refetch.
     */
    private int currentNoteSize;
    private MMRThread mmrThread;
    private File fileTmp;
    private SweetAlertDialog loadingDialog;
    /**
     * Zero-based note page index, reset to 0 on every reload.
     */
    private int page = 0;
    private boolean isPlayed = false;
    /**
     * Set when the buy-VIP screen is opened; onResume then rechecks access for the current part
     * instead of resuming playback.
     */
    private boolean toBuyVip = false;
    /**
     * Index of the playing part in the part strip.
     */
    private int currentVideoNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusView();
        // The header and footer are inflated up front because initHeadView reads views from the
        // header before initView attaches it to the note adapter.
        rootView = getLayoutInflater().from(this).inflate(R.layout.activity_play_lesson_detail, null);
        mHeaderView = getLayoutInflater().from(this).inflate(R.layout.header_play_lesson_detail, null);
        mFootView = getLayoutInflater().from(this).inflate(R.layout.footer_note_list, null);
        setContentView(rootView);
        // Binding must follow setContentView, since the Finder looks the ids up in the activity's
        // content.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        App.getInstance().addActivity(this);
        iVideoPresenter = new VideoPresenterImpl(this);
        iPreparePresenter = new PreparePresenterImpl(this);
        // initHeadView must run before initView: initView sets the adapter on
        // mLessonNumberPartList and silently skips it if the header views were not found yet.
        initHeadView();
        initView();
        fillVideoBaseInfo();
        requestNetData();
    }

    /**
     * 填充一些视频基本数据
     */
    private void fillVideoBaseInfo() {
        // On the call from onCreate videoReusltBean is still null, so only the write button is
        // hidden; the call from onVideoDetail fills the title, builds the player and sets its
        // cover.
        if (videoReusltBean != null) {
            if (!StringUtil.isEmpty(videoReusltBean.getDescription())) {
                if (mLessonSynopsisTv != null)
                    mLessonSynopsisTv.setVisibility(View.VISIBLE);
            } else {
                if (mLessonSynopsisTv != null)
                    mLessonSynopsisTv.setVisibility(View.GONE);
            }
            if (videoReusltBean.getCoursewareName() != null) {
                if (mLessonTitleTv != null)
                    mLessonTitleTv.setText(videoReusltBean.getCoursewareName());
            }
            String title = videoReusltBean.getCoursewareName();
            player = getPlayerViewInstance(title);
            if (videoReusltBean.getVideoCoverUrl() != null) {
                setPlayerCover(videoReusltBean.getVideoCoverUrl());
            }
        }
        if (mWriteNoteBtn != null)
            mWriteNoteBtn.setVisibility(View.GONE);
    }

    private void requestNetData() {
        // The dialog shown here is closed by whichever result callback finishes the load.
        handler.sendEmptyMessage(SHOW_LOADING_DIALOG_TYPE);
        String videoId = getIntent().getStringExtra(VIDEO_ID_KEY);
        // Read on both paths; on the VideoBean path the extra is absent and the default 0 is used.
        lastProgress = getIntent().getIntExtra(VIDEO_PROGRESS_KEY, 0);
        // Id path: detail request, then onVideoDetail queues the part list. Bean path: part list
        // requested straight away with the bean's id. With neither extra, no request is sent.
        if (videoId != null) {
            iVideoPresenter.getVideoById(this, this, "", videoId);
        } else {
            VideoBean videoBean = (VideoBean) getIntent().getSerializableExtra(VIDEO_BEAN_KEY);
            if (videoBean != null) {
                if (!StringUtil.isEmpty(videoBean.getDescription())) {
                    if (mLessonSynopsisTv != null)
                        mLessonSynopsisTv.setVisibility(View.VISIBLE);
                } else {
                    if (mLessonSynopsisTv != null)
                        mLessonSynopsisTv.setVisibility(View.GONE);
                }
                String title = "";
                if (videoBean.getName() != null) {
                    title = videoBean.getName();
                    if (mLessonTitleTv != null)
                        mLessonTitleTv.setText(title);
                }
                // The player is built here only if fillVideoBaseInfo has not already built one.
                if (player == null)
                    player = getPlayerViewInstance(title);
                iVideoPresenter.getVideoPartList(this, this, "", videoBean.getId() + "");
            }
        }
    }

    private void showStatusView() {
        setStatusBarVisibility(true);
        // Both branches set the same black colour; setStatusBarColor needs API 21, so older
        // devices only get the flag change.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reacquires the lock that onPause released.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // Resumes playback unless the user is coming back from the buy-VIP screen or the video has
        // finished.
        if (!toBuyVip && player != null && !player.isCompleted() && !player.isPlaying()) {
            player.startPlay();
        }
        // After a purchase attempt the access check runs again, so a successful purchase can
        // unlock the current part.
        if (toBuyVip && currentVideoPartBean != null) {
            toBuyVip = false;
            checkPlaySelectVideo(currentVideoPartBean);
        }
        // With no notes loaded, hides the count, resets the adapter data and shows the empty view
        // without its refresh button.
        if (noteListAdapter != null && noteListAdapter.getData() == null || noteListAdapter.getData().size() == 0) {
            if (mNotesCountTv != null)
                mNotesCountTv.setVisibility(View.INVISIBLE);
            noteListAdapter.setNewData(new ArrayList<NoteBean>());
            mEmptyView.setVisibility(View.VISIBLE);
            AdapterEmptyViewUtil.makeEmptyView(this, mEmptyView, getString(R.string.mu_yi_ji_bi), false);
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVideoProgress(RefreshVideoProgressEvent event) {
        //监听处理播放视频的时间
        if (player != null) {
            // Both the stored position and the player's seek use noteProgress, which onActionStart
            // took from the opened note.
            player.setCurrentPosition(noteProgress);
            player.seekTo(noteProgress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNoteList(RefreshNoteListEvent event) {
        //刷新笔记列表
        if (currentVideoPartBean != null) {
            // Restarts paging at page 0 and marks the next response to replace the list.
            isReloadNoteList = true;
            page = 0;
            handler.sendEmptyMessage(REQUEST_NOTE_LIST_TYPE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the playback position while the player still exists, because onVideoPause reads
        // player.getCurrentPosition.
        onVideoPause();
        if (player != null) {
            player.onDestroy();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            // Pairs with the acquire in initView or onResume.
            wakeLock.release();
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        App.getInstance().removeActivity(this);
        // Posted after unregistering, so only other subscribers react to it.
        EventBus.getDefault().post(new RefreshLessonListEvent());
        try {
            mmrThread.interrupt();
            mmrThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A screen-bright wake lock keeps the display on while this activity is in the foreground,
        // not only while a video plays.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        // Held from creation on; onResume reacquires only if onPause has released it.
        wakeLock.acquire();
        // Created empty; each web play URL later becomes its data source on a background
        // MMRThread.
        fFmpegMediaMetadataRetriever = new FFmpegMediaMetadataRetriever();
        lessonPartList = new ArrayList<>();
        lessonPartListAdapter = new LessonPartListAdapter(this, R.layout.item_lesson_part_detail, lessonPartList,
                this);
        if (mLessonNumberPartList != null) {
            mLessonNumberPartList.setAdapter(lessonPartListAdapter);
            mLessonNumberPartList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        noteList = new ArrayList<>();
        noteListAdapter = new NoteListAdapter(this, R.layout.item_note_list, noteList, null, true, this);
        if (mNotesList != null) {
            mNotesList.setAdapter(noteListAdapter);
            mNotesList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The footer is a loading row, hidden until a next page is actually requested.
            noteListAdapter.setHeaderView(mHeaderView);
            noteListAdapter.setFooterView(mFootView);
            noteListAdapter.getFooterLayout().setVisibility(View.GONE);
            //滑动到底部时按页加载
            final LinearLayoutManager layoutManager = (LinearLayoutManager) mNotesList.getLayoutManager();
            mNotesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Paging is checked only when scrolling stops, not on every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lostPos = layoutManager.findLastVisibleItemPosition();
                        // The last adapter item counts the header and footer too, so this is true
                        // when the bottom of the list is visible.
                        if (lostPos == (layoutManager.getItemCount() - 1)) {
                            // Another page is requested only if at least PAGESIZE notes are loaded
                            // and the server did not mark the last page; with 7 notes, loadMoreEnd
                            // is called instead.
                            if (noteListAdapter.getData().size() >= PAGESIZE && !isLastPage) {
                                if (currentVideoPartBean != null) {
                                    noteListAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                                    // page is incremented before the message, so the handler
                                    // requests the next page; isReloadNoteList stays false and the
                                    // results are appended.
                                    page++;
                                    handler.sendEmptyMessage(REQUEST_NOTE_LIST_TYPE);
                                }
                                // loadMoreComplete runs right away, before the response;
                                // getNoteListResult hides the footer when the page arrives.
                                noteListAdapter.loadMoreComplete();
                            } else {
                                noteListAdapter.loadMoreEnd();
                            }
                        }
                    }
                }
            });
        }
    }

    private void initHeadView() {
        // Header views are found on mHeaderView by hand because the header is not in the content
        // view that ButterKnife searched.
        mLessonNumberPartList = (RecyclerView) mHeaderView.findViewById(R.id.lesson_number_part_list);
        mNotesCountTv = (TextView) mHeaderView.findViewById(R.id.notes_count_tv);
        mLessonTitleTv = (TextView) mHeaderView.findViewById(R.id.lesson_title_tv);
        mLessonSynopsisTv = (TextView) mHeaderView.findViewById(R.id.lesson_detail_tv);
        mLessonCountTv = (TextView) mHeaderView.findViewById(R.id.lesson_count_tv);
        mPlayCountTv = (TextView) mHeaderView.findViewById(R.id.live_count_tv);
        mHeaderView.findViewById(R.id.lesson_detail_text_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The synopsis comes from the selected part, not the whole video, and the dialog
                // opens only when that text is non-empty.
                String content = "";
                if (currentVideoPartBean != null && currentVideoPartBean.getDescription() != null) {
                    content = currentVideoPartBean.getDescription();
                }
                if (!StringUtil.isEmpty(content)) {
                    mSynopsisDialog = new SynopsisDialog(PlayLessonDetailActivity.this, content);
                    mSynopsisDialog.show();
                }
            }
        });
    }

    /**
     * Id route: the given progress becomes lastProgress, the start position of the matching part.
     */
    public static void actionStart(Context context, String videoId, int progress) {
        Intent intent = new Intent(context, PlayLessonDetailActivity.class);
        intent.putExtra(VIDEO_ID_KEY, videoId);
        intent.putExtra(VIDEO_PROGRESS_KEY, progress);
        context.startActivity(intent);
    }

    /**
     * Bean route: no progress is passed, so playback starts at 0 on the first part unless a part's
     * video id is "0".
     */
    public static void actionStart(Context context, VideoBean videoBean) {
        Intent intent = new Intent(context, PlayLessonDetailActivity.class);
        intent.putExtra(VIDEO_BEAN_KEY, videoBean);
        context.startActivity(intent);
    }

    public PlayerView getPlayerViewInstance(String title) {
        // The player attaches to rootView with this activity as its control callback, scale type
        // 0, touch allowed, speed control shown and menu hidden; its back button closes the
        // activity.
        return new PlayerView(this, rootView, this).setTitle(title)
                .setScaleType(0).forbidTouch(false).setShowSpeed(true).hideMenu(true).setPlayerBackListener(new OnPlayerBackListener() {
                    @Override
                    public void onPlayerBack() {
                        finish();
                    }
                });
    }

    @OnClick({R.id.close_note_tips_view, R.id.write_note_btn, R.id.buy_vip_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.write_note_btn:
                // The dialog is created once and reused, and cleared on every open.
                if (writeNoteDialog == null) {
                    writeNoteDialog = new WriteNoteDialog(this, this);
                }
                writeNoteDialog.show();
                writeNoteDialog.clear();
                writeNoteDialog.setVideoStatus(false);
                // A finished video has no frame to grab, so the dialog is marked with video status
                // true and its image control is turned off.
                if (player.isCompleted()) {
                    writeNoteDialog.setVideoStatus(true);
                    writeNoteDialog.controlImageView(false);
                } else {
                    writeNoteDialog.controlProgress(true);
                    // Frame decoding runs on a background thread because getFrameAtTime decodes
                    // the video; the bitmap is handed back through the handler to update the
                    // dialog on the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            if (player != null) {
                                player.pausePlay();
                                Bitmap frameAsTimeBitmap = getFrameAsTimeBitmap();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If no frame comes back, the dialog's progress state
                                        // stays on.
                                        if (frameAsTimeBitmap != null) {
                                            writeNoteDialog.setNoteImage(frameAsTimeBitmap);
                                            writeNoteDialog.controlProgress(false);
                                        }
                                    }
                                });
                            }
                        }
                    }.start();
                }
                break;
            case R.id.close_note_tips_view:
                finish();
                break;
            case R.id.buy_vip_btn:
                // Makes onResume recheck access rather than autoplay when the user returns.
                toBuyVip = true;
                Intent intent = new Intent(this, BuyVipActivity.class);
                // The "type" extra is true when isFirstBuyVip returns false, and false when it
                // returns true.
                intent.putExtra("type", ObranorUtil.isFirstBuyVip() ? false : true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity handles it only when the player
        // returns false.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Playback is paused during the layout switch; DEAL_WITH_FRAME_BEFORE at the end restarts
        // it after a delay.
        if (player != null) {
            player.pausePlay();
        }
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
            // Landscape hides the status bar and notes and lets the player fill the screen;
            // portrait restores the status bar, the notes and a 300dp player height.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setStatusBarVisibility(false);
                if (mNotesList != null)
                    mNotesList.setVisibility(View.GONE);
                if (mPlayerView != null) {
                    mPlayerView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                showStatusView();
                if (mNotesList != null)
                    mNotesList.setVisibility(View.VISIBLE);
                if (mPlayerView != null) {
                    mPlayerView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.height_300dp)));
                }
            }
        }
        // After 200 ms the handler restarts playback unless the video has finished.
        handler.sendEmptyMessage(DEAL_WITH_FRAME_BEFORE);
    }


    public Bitmap getFrameAsTimeBitmap() {
        if (fFmpegMediaMetadataRetriever != null) {
            // A positive duration means the player has media loaded, so a real frame can be taken;
            // otherwise the part's cover image is used.
            if (player.getDuration() > 0) {
                // The player position is in milliseconds and getFrameAtTime takes microseconds:
                // 12,500 ms becomes 12,500,000 µs. OPTION_CLOSEST picks the frame nearest that
                // time rather than the nearest key frame.
                Bitmap bitmap = fFmpegMediaMetadataRetriever.getFrameAtTime(player.getCurrentPosition() * 1000L, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
                return ObranorUtil.getRoundedCornerBitmap(bitmap);
            } else {
                if (currentVideoPartBean != null && currentVideoPartBean.getVideoCoverUrl() != null)
                    return FileHelper.getBitmap(currentVideoPartBean.getVideoCoverUrl());
            }
        }
        // Null when the retriever is missing, or when there is no duration and no current part
        // cover.
        return null;
    }

    private void setStatusBarVisibility(boolean isVisible) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Setting FLAG_FORCE_NOT_FULLSCREEN forces the status bar on; clearing it lets fullscreen
        // hide the bar.
        if (isVisible) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        }
        getWindow().setAttributes(lp);
        // FLAG_LAYOUT_NO_LIMITS is cleared in both cases so the content stays inside the window
        // bounds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public void getLessonListResult(ResultBean resultBean) {

    }

    @Override
    public void getNoteListResult(NoteListBean resultBean) {
        // Marked loaded even on a null or failed response, so the loading dialog can still close.
        noteListLoaded = true;
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                // Clearing only on reload lets responses for page 1 and later append to what is
                // shown.
                if (isReloadNoteList) {
                    noteListAdapter.getData().clear();
                    isReloadNoteList = false;
                }
                if (resultBean.getData() != null) {
                    isLastPage = resultBean.getData().isLastPage();
                    if (resultBean.getData().getData() != null) {
                        if (mNotesCountTv != null) {
                            mNotesCountTv.setVisibility(View.VISIBLE);
                            // The server total becomes the baseline that writes, deletes and
                            // detail results later adjust.
                            currentNoteSize = resultBean.getData().getTotal();
                            mNotesCountTv.setText(String.format(getString(R.string.notes_should_clear), resultBean.getData().getTotal()));
                        }
                        noteListAdapter.addData(resultBean.getData().getData());
                    }
                }
                // An empty result after merging shows the empty view and hides the count.
                if (noteListAdapter.getData() == null || noteListAdapter.getData().size() == 0) {
                    if (mNotesCountTv != null)
                        mNotesCountTv.setVisibility(View.INVISIBLE);
                    noteListAdapter.setNewData(new ArrayList<NoteBean>());
                    mEmptyView.setVisibility(View.VISIBLE);
                    AdapterEmptyViewUtil.makeEmptyView(this, mEmptyView, getString(R.string.mu_yi_ji_bi), false);
                    AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                // Resets the flag on failure so a later paged response does not wipe the list.
                isReloadNoteList = false;
            }
        }
        // The footer shown by paging is hidden after every response.
        if (noteListAdapter != null)
            noteListAdapter.getFooterLayout().setVisibility(View.GONE);
        if (playUrlLoaded && noteListLoaded) {
            dismissLoading();
        }
    }

    @Override
    public void getNoteCountResult(NoteCountBean resultBean) {

    }

    public void getLessonCountResult(ResultBean resultBean) {

    }

    @Override
    public void writeNoteResult(NoteResultBean resultBean) {
        if (writeNoteDialog != null) {
            // The count event and dialog dismissal happen before the result is checked, so they
            // also run on failure.
            EventBus.getDefault().post(new RefreshNoteCountEvent());
            writeNoteDialog.dismiss();
            // The captured frame is recycled once the note has been sent, because it is not
            // reused.
            if (currentPositionBitmap != null && !currentPositionBitmap.isRecycled()) {
                currentPositionBitmap.recycle();
            }
        }
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    // The new note goes to the top and the count is raised locally, e.g. 5 to 6,
                    // instead of reloading the list.
                    noteList.add(0, resultBean.getData());
                    noteListAdapter.addData(0, resultBean.getData());
                    if (mNotesCountTv != null) {
                        mNotesCountTv.setVisibility(View.VISIBLE);
                        currentNoteSize++;
                        mNotesCountTv.setText(String.format(getString(R.string.notes_should_clear), currentNoteSize));
                    }
                    mEmptyView.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
        // Resumes after 50 ms the playback that the frame capture paused, unless the video has
        // finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null && !player.isPlaying() && !player.isCompleted()) {
                    player.startPlay();
                }
            }
        }, 50);
        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == NOTE_DETAIL_REQUEST_CODE) {
                // RESULT_OK from the note detail screen removes the opened note only if
                // notePosition is still within the list, then lowers the count and posts a count
                // event.
                if (noteListAdapter != null && noteListAdapter.getData().size() > notePosition) {
                    noteListAdapter.remove(notePosition);
                    currentNoteSize--;
                    if (mNotesCountTv != null) {
                        mNotesCountTv.setText(String.format(getString(R.string.notes_should_clear), currentNoteSize));
                        if (currentNoteSize == 0) {
                        }
                    }
                    EventBus.getDefault().post(new RefreshNoteCountEvent());
                }
            }
        }
    }


    @Override
    public void onUpdateNoteResult(NoteResultBean resultBean) {

    }

    @Override
    public void onDeleteNoteResult(ResultBean resultBean) {
        if (resultBean != null && resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            // The count text is always updated, but the view is made visible only while notes
            // remain.
            currentNoteSize--;
            if (mNotesCountTv != null) {
                if (currentNoteSize > 0) {
                    mNotesCountTv.setVisibility(View.VISIBLE);
                }
                mNotesCountTv.setText(String.format(getString(R.string.notes_should_clear), currentNoteSize));
            }
        }
    }

    /**
     * Called after the frame upload with the uploaded image's key; the note is then sent with
     * isVideo true.
     */
    private IUploadFile iUploadFile = new IUploadFile() {
        @Override
        public void onUploadResult(String key, String content, boolean isShare) {
            sendWriteNote(key, content, true, isShare);
        }
    };

    @Override
    public void onWrite(Bitmap bitmap, String content, boolean isShare) {
        // With a frame, the note is sent only after the image is saved and uploaded; without one,
        // it is sent at once with a null image key.
        handler.sendEmptyMessage(SHOW_LOADING_DIALOG_TYPE);
        if (bitmap != null) {
            currentPositionBitmap = bitmap;
            this.content = content;
            this.isShare = isShare;
            uploadNoteFrameImage();
        } else {
            sendWriteNote(null, content, true, isShare);
        }
    }

    /**
     * 127 is the request code used below; after it is granted the annotation runs this method
     * again with the fields set by onWrite.
     */
    @AfterPermissionGranted(127)
    private void uploadNoteFrameImage() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The file is named by the current time in milliseconds plus .jpg; if saving fails,
            // the loading dialog is closed and nothing is uploaded.
            fileTmp = FileHelper.saveBitMapToFile(this, System.currentTimeMillis() + ".jpg", currentPositionBitmap, false);
            if (fileTmp != null) {
                UploadFileUtil.update(this, fileTmp, content, isShare, iUploadFile);
            } else {
                dismissLoading();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                EasyPermissions.requestPermissions(this, getString(R.string.should_storage_permission),
                        127, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the permission callbacks and the annotated method can run.
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    private void sendWriteNote(String key, String content, boolean isVideo, boolean isShare) {
        if (currentVideoPartBean != null) {
            // Title is the courseware name, a space and the part name; the note is stamped with
            // the player's current position and is not sent when no part is selected.
            String title = currentVideoPartBean.getCoursewareName() + " " + currentVideoPartBean.getName();
            String videoId = currentVideoPartBean.getVideoId();
            iPreparePresenter.writeNote(PlayLessonDetailActivity.this, this, "", isVideo,
                    isShare, videoId, title, content, player.getCurrentPosition() + "", key);
        }
    }

    @Override
    public void onSelect(VideoPartBean lesson) {
        currentVideoPartBean = lesson;
        if (currentVideoPartBean != null && !StringUtil.isEmpty(currentVideoPartBean.getDescription())) {
            if (mLessonSynopsisTv != null)
                mLessonSynopsisTv.setVisibility(View.VISIBLE);
        } else {
            if (mLessonSynopsisTv != null)
                mLessonSynopsisTv.setVisibility(View.GONE);
        }

        // The index comes from the adapter's playing index, so later next-part logic counts from
        // the part just chosen.
        currentVideoNum = lessonPartListAdapter.getPlayingIndex();
        // Shows loading, reloads notes for the new part, then checks access and requests its play
        // URL.
        handler.sendEmptyMessage(SHOW_LOADING_DIALOG_TYPE);
        reloadNoteList();
        checkPlaySelectVideo(lesson);
    }

    @Override
    public void onDismiss() {
        // After the write dialog closes, playback resumes after 50 ms unless the video has
        // finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null && !player.isPlaying() && !player.isCompleted()) {
                    player.startPlay();
                }
            }
        }, 50);
    }


    private void checkPlaySelectVideo(VideoPartBean lesson) {
        // When showBuyVipView returns false no play URL is requested, and playUrlLoaded is set
        // true so the dialog can close once notes arrive.
        if (!ObranorUtil.showBuyVipView(player, mBuyVipTipsView, currentVideoPartBean)) {
            if (mWriteNoteBtn != null)
                mWriteNoteBtn.setVisibility(View.GONE);
            playUrlLoaded = true;
        } else {
            if (mWriteNoteBtn != null)
                mWriteNoteBtn.setVisibility(View.VISIBLE);
            // Rewinds, resumes and stops the player so the old source is reset before the new URL
            // arrives.
            if (player != null) {
                player.seekTo(0);
                player.onResume();
                player.stopPlay();
            }
            if (lesson.getVideoCoverUrl() != null) {
                setPlayerCover(lesson.getVideoCoverUrl());
            }
            handler.sendEmptyMessage(SHOW_LOADING_DIALOG_TYPE);
            // Tells onPlayUrl to start the new part at 0.
            isReselected = true;
            if (mWriteNoteBtn != null)
                mWriteNoteBtn.setVisibility(View.GONE);
            if (mPlayCountTv != null) {
                mPlayCountTv.setText(String.format(getString(R.string.video_play_count), lesson.getPlayCount()));
            }
            playUrlLoaded = false;
            handler.sendEmptyMessage(REQUEST_PLAY_URL_TYPE);
        }
    }

    @Override
    public void onVideoListResult(CoursewareBean resultBean) {

    }

    @Override
    public void onVideoPartListResult(VideoPartListBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                    // Shows the player again if an earlier empty result hid it.
                    if (mPlayerView.getVisibility() == View.GONE)
                        mPlayerView.setVisibility(View.VISIBLE);
                    if (mLessonCountTv != null)
                        mLessonCountTv.setText(String.format(getString(R.string.lesson_count), resultBean.getData().size()));
                    lessonPartListAdapter.setNewData(resultBean.getData());
                    //查询是否有播放过的视频
                    if (resultBean.getData().size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                        VideoPartBean videoPartBean = null;
                        // currentVideoNum counts up for each part that does not match, starting
                        // from its current value (0 on first load); with lastVideoId 42 and parts
                        // "40", "41", "42" it ends at 2.
                        for (VideoPartBean temp : resultBean.getData()) {
                            if (("" + lastVideoId).equals(temp.getVideoId())) {
                                lessonPartListAdapter.setPlayingIndex(currentVideoNum);
                                if (mLessonNumberPartList != null)
                                    mLessonNumberPartList.scrollToPosition(currentVideoNum);
                                videoPartBean = temp;
                                break;
                            } else {
                                currentVideoNum++;
                            }
                        }
                        // With no match, the first part is chosen and the index reset to 0.
                        if (videoPartBean == null) {
                            videoPartBean = resultBean.getData().get(0);
                            currentVideoNum = 0;
                            lessonPartListAdapter.setPlayingIndex(0);
                        }
                        if (videoPartBean != null) {
                            currentVideoPartBean = videoPartBean;
                            if (mPlayCountTv != null)
                                mPlayCountTv.setText(String.format(getString(R.string.video_play_count), videoPartBean.getPlayCount()));
                            if (videoPartBean.getVideoCoverUrl() != null) {
                                setPlayerCover(videoPartBean.getVideoCoverUrl());
                            }
                            // Same access check as checkPlaySelectVideo: the play URL is requested
                            // only when it returns true, while notes are reloaded either way.
                            if (!ObranorUtil.showBuyVipView(player, mBuyVipTipsView, currentVideoPartBean)) {
                                if (mWriteNoteBtn != null)
                                    mWriteNoteBtn.setVisibility(View.GONE);
                                playUrlLoaded = true;
                                reloadNoteList();
                            } else {
                                if (mWriteNoteBtn != null)
                                    mWriteNoteBtn.setVisibility(View.VISIBLE);
                                playUrlLoaded = false;
                                handler.sendEmptyMessage(REQUEST_PLAY_URL_TYPE);
                                reloadNoteList();
                            }
                        }
                    } else {
                        if (mNotesCountTv != null)
                            mNotesCountTv.setVisibility(View.INVISIBLE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        AdapterEmptyViewUtil.makeEmptyView(this, mEmptyView, getString(R.string.mu_yi_ji_bi), false);
                        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                        dismissLoading();
                    }
                } else {
                    // An empty list, a failed code and a null response all end in the no-video
                    // state.
                    dealEmptyVideoData();
                }
            } else {
                dealEmptyVideoData();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        } else {
            dealEmptyVideoData();
        }
    }

    private void dealEmptyVideoData() {
        // Closes loading, hides the player and shows the empty view with the no-video message.
        dismissLoading();
        mPlayerView.setVisibility(View.GONE);
        AdapterEmptyViewUtil.makeEmptyView(this, mEmptyView, getString(R.string.mei_you_shi_pin), false);
    }


    private void reloadNoteList() {
        // Starts a replacing load of page 0 for the current part.
        page = 0;
        isReloadNoteList = true;
        handler.sendEmptyMessage(REQUEST_NOTE_LIST_TYPE);
    }

    private void setPlayerCover(final String coverUrl) {
        if (player != null)
            player.showThumbnail(new OnShowThumbnailListener() {
                @Override
                public void onShowThumbnail(ImageView ivThumbnail) {
                    // Glide loads the cover URL into the player's thumbnail view.
                    Glide.with(PlayLessonDetailActivity.this).load(coverUrl).into(ivThumbnail);
                }
            });
    }

    @Override
    public void onVideoDetail(VideoReusltBean videoBean) {
        if (videoBean != null) {
            if (videoBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (videoBean.getData() != null) {
                    videoReusltBean = videoBean.getData();
                    // Kept so onVideoPartListResult can find this video among the courseware's
                    // parts.
                    lastVideoId = videoBean.getData().getVideoId();
                    // The part list is requested by the video's courseware id, not by the video
                    // id.
                    handler.sendEmptyMessage(REQUEST_VIDEO_PART_LIST_TYPE);
                    fillVideoBaseInfo();
                    if (!StringUtil.isEmpty(videoReusltBean.getDescription())) {
                        if (mLessonSynopsisTv != null)
                            mLessonSynopsisTv.setVisibility(View.VISIBLE);
                    } else {
                        if (mLessonSynopsisTv != null)
                            mLessonSynopsisTv.setVisibility(View.GONE);
                    }
                }
            } else {
                // A failed detail response closes loading and shows the server's tip.
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(videoBean.getResultCode()));
            }
        }
    }

    @Override
    public void onCategoryListResult(CategoryBean resultBean) {

    }

    @Override
    public void onPlayUrl(PlayBean resultBean) {
        // Set first so the check at the end can close loading even when the response failed.
        playUrlLoaded = true;
        if (resultBean != null && resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE
                && player != null) {
            // A newly chosen part starts at 0; otherwise the progress passed in at launch is used.
            if (isReselected) {
                //去重新选择播放时先设置进度为0
                lastProgress = 0;
                isReselected = false;
                isPlayed = true;
            }
            if (!StringUtil.isEmpty(resultBean.getData())) {
                try {
                    // Only strings matching a web URL are given to the retriever, and the
                    // retriever is fed on its own thread because setDataSource opens the media.
                    if (Patterns.WEB_URL.matcher(resultBean.getData()).matches()) {
                        // A thread can start once: each URL gets a new retriever thread.
                        mmrThread = new MMRThread(resultBean.getData());
                        mmrThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Sets the source, seeks to lastProgress and starts playing.
                    player.setPlaySource(resultBean.getData())
                            .setCurrentPosition(lastProgress)
                            .startPlay();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
        if (playUrlLoaded && noteListLoaded) {
            dismissLoading();
        }
    }

    /**
     * Sets the retriever's data source off the main thread; errors are only printed, so a failed
     * source leaves frame grabs without data.
     */
    private class MMRThread extends Thread {
        private String url;

        public MMRThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            super.run();
            try {
                fFmpegMediaMetadataRetriever.setDataSource(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied storage permission abandons the note: loading and the write dialog close, and a
        // permanent denial opens the app settings dialog.
        dismissLoading();
        if (writeNoteDialog != null) {
            writeNoteDialog.dismiss();
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPauseVideo() {
        if (player != null)
            player.pausePlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the screen lock so the screen can sleep while the activity is in the
        // background, and pauses playback.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (player != null)
            player.pausePlay();
    }

    @Override
    public void onActionStart(NoteBean noteBean, boolean isPlay, int position) {
        // Keeps the note's video time for refreshVideoProgress and its data index for
        // onActivityResult.
        noteProgress = noteBean.getVideoTime();
        notePosition = position - 1;
        Intent intent = new Intent(this, NoteDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("notebean", noteBean);
        intent.putExtras(bundle);
        intent.putExtra("can_play", isPlay);
        startActivityForResult(intent, NOTE_DETAIL_REQUEST_CODE);
    }

    @Override
    public void onVideoPause() {
        // Progress is saved only when getVipProductType is 0 or isVideoVip returns true for the
        // current part.
        if (currentVideoPartBean != null && player != null
                && (currentVideoPartBean.getVipProductType() == 0 || ObranorUtil.isVideoVip(currentVideoPartBean))) {
            iVideoPresenter.updateVideoProgree(this, this, "", currentVideoPartBean.getVideoId(),
                    player.getCurrentPosition() + "");
        }
    }

    @Override
    public void onHideWriteBtn(boolean can) {
        if (mWriteNoteBtn != null)
            mWriteNoteBtn.setVisibility(can ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayNextVideo() {
        // The index is raised before the bounds check: with 3 parts at index 2 it becomes 3 and
        // nothing is played.
        currentVideoNum++;
        if (lessonPartListAdapter != null) {
            List<VideoPartBean> videoPartBeanList = lessonPartListAdapter.getData();
            if (videoPartBeanList != null && videoPartBeanList.size() > currentVideoNum) {
                lessonPartListAdapter.setPlayingIndex(currentVideoNum);
                lessonPartListAdapter.notifyDataSetChanged();
                VideoPartBean videoPartBean = videoPartBeanList.get(currentVideoNum);
                currentVideoPartBean = videoPartBean;
                if (currentVideoPartBean != null) {
                    // onSelect reads currentVideoNum back from the adapter's playing index, which
                    // was just set to the same value.
                    onSelect(currentVideoPartBean);
                }
                if (mLessonNumberPartList != null)
                    mLessonNumberPartList.scrollToPosition(currentVideoNum);
            }
        }
    }

    @Override
    public void onCheckNextVideo() {
        if (lessonPartListAdapter != null) {
            List<VideoPartBean> videoPartBeanList = lessonPartListAdapter.getData();
            // A next part exists when the list is longer than currentVideoNum + 1: with 3 parts
            // and index 1, 3 > 2 shows the will-play-next status.
            if (videoPartBeanList != null && videoPartBeanList.size() > (currentVideoNum + 1)) {
                player.showStatus(getString(R.string.will_play_next_video));
            } else {
                player.showStatus(getString(R.string.all_play_video));
            }
        } else {
            player.showStatus(getString(R.string.all_play_video));
        }
    }

    public void showLoading() {
        // A new dialog is built only when none is showing, so repeated requests do not stack
        // dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText("");
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Cleared so the next showLoading builds a fresh dialog.
            loadingDialog = null;
        }
    }

    /**
     * Callback handed to UploadFileUtil.update; iUploadFile implements it to send the note after
     * the image upload.
     */
    public interface IUploadFile {
        void onUploadResult(String key, String content, boolean isShare);
    }

    /**
     * Created while the activity is constructed, so it runs its messages on the main looper; the
     * network requests are sent from here.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_LOADING_DIALOG_TYPE:
                    // Posting again defers showing the dialog to a later turn of the main looper.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                        }
                    });
                    break;
                case DEAL_WITH_FRAME_BEFORE:
                    handler.sendEmptyMessageDelayed(DEAL_WITH_FRAME_AFTER, 200);
                    break;
                case DEAL_WITH_FRAME_AFTER:
                    if (player != null && !player.isCompleted()) {
                        player.startPlay();
                    }
                    break;
                case REQUEST_VIDEO_PART_LIST_TYPE:
                    // Needs videoReusltBean, which onVideoDetail sets just before sending this
                    // message.
                    iVideoPresenter.getVideoPartList(PlayLessonDetailActivity.this, PlayLessonDetailActivity.this, "",
                            videoReusltBean.getCoursewareId() + "");
                    break;
                case REQUEST_NOTE_LIST_TYPE:
                    // Cleared before each request and set again by getNoteListResult; needs a
                    // non-null currentVideoPartBean and uses the current page and PAGESIZE.
                    noteListLoaded = false;
                    iPreparePresenter.getNoteList(PlayLessonDetailActivity.this, PlayLessonDetailActivity.this,
                            "", currentVideoPartBean.getVideoId(), page, PAGESIZE);
                    break;
                case REQUEST_PLAY_URL_TYPE:
                    // Requests the play URL from the current part's bucket and file object key;
                    // onPlayUrl receives it.
                    iVideoPresenter.getPlayUrl(PlayLessonDetailActivity.this, PlayLessonDetailActivity.this,
                            "", currentVideoPartBean.getBucket(), currentVideoPartBean.getVideoFileObjectKey());
                    break;
            }
        }
    };
}
