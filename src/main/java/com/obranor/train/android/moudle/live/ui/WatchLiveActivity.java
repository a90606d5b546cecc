/*
 * Shows a live lesson as a full-screen video stream with an overlay of speaker info, an
 * elapsed-time label, an online count and a comment list that the viewer can post to. onCreate
 * reads the lesson from the intent, builds the comment and share presenters and asks for the watch
 * link. onWatchLiveLink hands the answer to CommentLogic; when it yields an id and a URL, the
 * player starts and comments and the live summary are requested. EventBus events refresh comments
 * and the summary, and either an event or a broadcast opens the end dialog, whose dismissal
 * finishes the activity. The lifecycle methods pause and resume the player, wake lock and audio
 * focus, and onDestroy stops the live request and unregisters everything.
 */
package com.obranor.train.android.moudle.live.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.CommentBaseBean;
import com.obranor.train.android.bean.CommentListBean;
import com.obranor.train.android.bean.CommentSuccessBean;
import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.LiveSummaryBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.dialog.InputTextDialog;
import com.obranor.train.android.dialog.LiveEndDialog;
import com.obranor.train.android.dialog.ShareDialog;
import com.obranor.train.android.dialog.TeacherInfoDialog;
import com.obranor.train.android.event.RefreshLiveCommentEvent;
import com.obranor.train.android.event.RefreshLiveSummaryEvent;
import com.obranor.train.android.event.ShowLiveEndDialogEvent;
import com.obranor.train.android.moudle.comment.adapter.LiveCommentAdapter;
import com.obranor.train.android.moudle.comment.logic.CommentLogic;
import com.obranor.train.android.moudle.comment.presenter.LiveCommentPresenterImpl;
import com.obranor.train.android.moudle.comment.view.ILiveCommentView;
import com.obranor.train.android.moudle.train.bean.ShareBean;
import com.obranor.train.android.moudle.train.presenter.SharePresenterImpl;
import com.obranor.train.android.moudle.train.view.IShareView;
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.LiveUtil;
import com.obranor.train.android.utils.MediaUtils;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.LinearLayoutView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for the input dialog (text send plus show and hide), the share
 * dialog, the comment presenter and the share presenter. The view fields are not private because
 * the binder assigns them directly.
 */
public class WatchLiveActivity extends BaseActivity implements InputTextDialog.IOnShowListner, InputTextDialog.OnTextSendListener, ShareDialog.IOnShareClickResult, ILiveCommentView, IShareView {
    @Bind(R.id.btn_switch)
    ImageView mBtnSwitch;
    @Bind(R.id.overlay_btn_share)
    ImageView mOverlayBtnShare;
    @Bind(R.id.overlay_course_name)
    TextView mOverlayCourseName;
    @Bind(R.id.overlay_teacher_headimg)
    SimpleDraweeView mOverlayTeacherHeadimg;
    @Bind(R.id.autherView)
    SimpleDraweeView mAutherView;
    @Bind(R.id.overlay_teacher_name)
    TextView mOverlayTeacherName;
    @Bind(R.id.overlay_teacher_assessment)
    LinearLayout mOverlayTeacherAssessment;
    @Bind(R.id.overlay_teacher_container)
    RelativeLayout mOverlayTeacherContainer;
    @Bind(R.id.time_txt)
    TextView mTimeTxt;
    @Bind(R.id.online_count)
    TextView mOnlineCount;
    @Bind(R.id.overlay_recy)
    RecyclerView mOverlayRecy;
    @Bind(R.id.bottom_view)
    View mBottomView;
    @Bind(R.id.overlay_btn_question)
    ImageView mOverlayBtnQuestion;
    @Bind(R.id.overlay_question_btn_send)
    TextView mOverlayQuestionBtnSend;
    @Bind(R.id.overlay_question_txt)
    EditText mOverlayQuestionTxt;
    @Bind(R.id.overlay_question_container)
    LinearLayout mOverlayQuestionContainer;
    @Bind(R.id.overlay_btn_close)
    ImageView mOverlayBtnClose;
    @Bind(R.id.overlay_container)
    LinearLayout mOverlayContainer;
    @Bind(R.id.top_overlay_container)
    LinearLayoutView mTopOverlayContainer;
    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    @Bind(R.id.rootView)
    View mRootView;
    @Bind(R.id.edit_view)
    RelativeLayout mEditView;
    @Bind(R.id.watchlive_root_view)
    RelativeLayout rootView;
    /**
     * Any broadcast with this action, received while the activity is registered, opens the
     * live-end dialog.
     */
    public static final String SHOWDIALOG = "show_live_end_dialog";
    private Context mContext;
    private boolean isVisiable = true;
    private PowerManager.WakeLock wakeLock;

    private String url = "";
    private String title = "标题";
    private PlayerView player;
    private LiveUtil liveUtil;
    private LiveCommentAdapter mAdapter;
    private List<CommentBaseBean> mCommentList;
    private TrainLessonBean trainLessonBean;
    private LiveCommentPresenterImpl mPresenter;
    InputTextDialog mInputTextMsgDialog;
    private LiveSummaryBean liveSummaryBean;
    private TeacherInfoDialog teacherInfoDialog;
    private ShareDialog shareDialog;
    private SharePresenterImpl mSharePresenter;
    /**
     * Stays 0 until onWatchLiveLink parses it. Comment, summary and stop requests send it as a
     * string, for example liveId 57 becomes "57".
     */
    private int liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130968654);
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SHOWDIALOG);
        registerReceiver(broadcastReceiver, intentFilter);
        this.mContext = this;
        // Registration lets the three @Subscribe methods below receive events on the main thread
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        emptyView.setVisibility(View.GONE);
        mOverlayBtnQuestion.setVisibility(View.VISIBLE);
        mBtnSwitch.setVisibility(View.GONE);
        // Without a lessonBean extra, no presenters are built, the overlay is not filled and no
        // link is requested, so nothing plays.
        trainLessonBean = (TrainLessonBean) getIntent().getSerializableExtra("lessonBean");
        if (trainLessonBean != null) {
            mPresenter = new LiveCommentPresenterImpl(this);
            mSharePresenter = new SharePresenterImpl(this);
            showLoading();
            initView();
            // The answer arrives asynchronously in onWatchLiveLink, which dismisses the loading
            // indicator shown just above.
            mPresenter.getWatchLiveLink(this, this, "", trainLessonBean.getTrainId() + "");
        }
    }

    /**
     * Back first closes the soft keyboard if it is showing, and otherwise finishes the activity.
     * In both cases the event still reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (SystemUtil.keyBoardIsShowing(this)) {
                SystemUtil.closeKeyBoard(this);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the overlay from the lesson bean; any null text keeps the layout's default. It also
     * prepares the comment list before any comment request is made.
     */
    private void initView() {
        if (trainLessonBean.getSpeakerUserProfileName() != null) {
            mOverlayTeacherName.setText(trainLessonBean.getSpeakerUserProfileName());
        }
        if (trainLessonBean != null && trainLessonBean.getSpeakerUserProfileAvatarUrl() != null) {
            mOverlayTeacherHeadimg.setImageURI(trainLessonBean.getSpeakerUserProfileAvatarUrl());
        }
        // The verification badge is shown only when the speaker is marked as real-name.
        mAutherView.setVisibility(trainLessonBean.isSpeakerRealName()?View.VISIBLE:View.GONE);
        if (trainLessonBean.getTitle() != null) {
            mOverlayCourseName.setText(trainLessonBean.getTitle());
        }
        // LiveUtil drives mTimeTxt. Its timer is stopped before each summary refresh and in
        // onDestroy.
        liveUtil = new LiveUtil(this, mTimeTxt);
        // CommentLogic's paging state is static: each live starts again from its newest comments.
        CommentLogic.isLastPage = false;
        CommentLogic.isFetchLoading = false;
        // The adapter wraps this same list object, and updateComment passes it to CommentLogic, so
        // changes made through either path show in the RecyclerView.
        mCommentList = new ArrayList<>();
        mAdapter = new LiveCommentAdapter(2130968703, mCommentList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mOverlayRecy.setLayoutManager(linearLayoutManager);
        mOverlayRecy.setAdapter(mAdapter);
    }

    /**
     * The dialog is created once and reused. Every show stretches its window to the full display
     * width and asks for the soft keyboard to be visible. Text sent from it arrives in onTextSend,
     * and it calls onShow and onHide.
     */
    private void showInputMsgDialog() {
        if (mInputTextMsgDialog == null) {
            mInputTextMsgDialog = new InputTextDialog(this, 2131427559, this);
            mInputTextMsgDialog.setmOnTextSendListener(this);
        }
        WindowManager m = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = dm.widthPixels;
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Built once from the lesson's teacher data, so later shows reuse that first snapshot.
     */
    private void showAuthDialog() {
        if (teacherInfoDialog == null) {
            teacherInfoDialog = new TeacherInfoDialog(this, ObranorUtil.getTeacherBean(trainLessonBean));
        }
        teacherInfoDialog.show();
    }

    /**
     * A new dialog is made on each call, so a broadcast and an event together can stack two
     * dialogs. Its width is set after show, for example 1080 × 3 / 4 = 810 pixels with integer
     * division.
     */
    public void showLiveEndDialog() {
        LiveEndDialog liveEndDialog = new LiveEndDialog(this, trainLessonBean);
        liveEndDialog.show();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //获取屏幕宽度
        int width = d.getWidth();
        android.view.WindowManager.LayoutParams p = liveEndDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = width * 3 / 4;    //宽度设置为屏幕的0.75
        liveEndDialog.getWindow().setAttributes(p);
        liveEndDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the end dialog in any way closes the whole watch screen.
                WatchLiveActivity.this.finish();
            }
        });
    }

    /**
     * Holds the screen bright while the activity is in the foreground.
     */
    private void initPlayer(String url) {
        // Kept in a field because the play handler reads the URL later, when its message is
        // delivered.
        this.url = url;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        // Released in onPause and onDestroy, and re-acquired in onResume only if it is not already
        // held.
        wakeLock.acquire();
        // The player attaches to rootView, the bound root layout.
        player = new PlayerView(this, rootView)
                .setTitle(title)
                .setScaleType(0)
                .hideMenu(true)
                .hideSteam(true)
                .setForbidDoulbeUp(true)
                .hideCenterPlayer(true)
                .hideControlPanl(true)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        Glide.with(mContext)
                                .load(2130903133)
                                .placeholder(2131623973)
                                .error(2131623974)
                                .into(ivThumbnail);
                    }
                });
        // The thread only posts message 0. The handler was created on the activity's thread, so
        // startPlay runs there after initPlayer has returned and the player field is set.
        new Thread() {
            @Override
            public void run() {
                mPlayHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * The message content is ignored; each delivery starts playback of whatever url holds at that
     * moment.
     */
    private Handler mPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            player.setPlaySource(WatchLiveActivity.this.url).startPlay();
        }
    };

    /**
     * Routes every bound click by view id. The root-view id has no case, so those clicks fall
     * through with no effect.
     */
    @OnClick({R.id.overlay_btn_close, R.id.overlay_btn_share, R.id.overlay_question_txt, R.id.overlay_teacher_container, R.id.overlay_btn_question, R.id.overlay_question_btn_send, R.id.watchlive_root_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.overlay_btn_close:
                // Goes through onBackPressed so the player gets the first chance to consume the
                // close.
                onBackPressed();
                break;
            case R.id.overlay_btn_share:
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, this);
                }
                shareDialog.show();
                break;
            case R.id.overlay_question_txt:
                showInputMsgDialog();
                break;
            case R.id.overlay_teacher_container:
                showAuthDialog();
                break;
            case R.id.overlay_btn_question:
                // Swaps the question button for the inline question box.
                mOverlayQuestionContainer.setVisibility(View.VISIBLE);
                mOverlayBtnQuestion.setVisibility(View.GONE);
                break;
            case R.id.overlay_question_btn_send:
                // Posts only when judgeIsEmpty returns false; it is also given a message string to
                // use when the field is empty. The result returns in onAddCommentResult.
                if (!EditTextUtil.judgeIsEmpty(mOverlayQuestionTxt, getString(2131296443))) {
                    showLoading();
                    mPresenter.addComment(this, this, "", liveId + "", mOverlayQuestionTxt.getText().toString());
                }
                break;
        }
    }

    /**
     * Pauses the player, drops the screen wake lock and calls muteAudioFocus with true while the
     * activity is in the background. onResume undoes each step.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        MediaUtils.muteAudioFocus(mContext, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        MediaUtils.muteAudioFocus(mContext, false);
    }

    private boolean isDestory = false;
    private long timeLong = 0;

    /**
     * Player teardown and wake-lock release come before the stop request, the receiver removal,
     * the timer stop and the EventBus unregistration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.isDestory = true;
        if (player != null) {
            player.onDestroy();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        CommentLogic.requestStop(mPresenter, this, liveId);
        unregisterReceiver(broadcastReceiver);
        liveUtil.stopTimer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    /**
     * When the player reports it handled back, the activity stays open. With no player, the
     * default back behavior runs.
     */
    @Override
    public void onBackPressed() {
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onWatchLiveLink(LiveBean liveBean) {
        dismissLoading();
        // CommentLogic turns the link answer into a two-element array: index 0 is the live id as a
        // decimal string and index 1 is the stream URL. If the array is null or either entry is
        // empty, nothing is started.
        String[] strings = CommentLogic.watchLiveLinkHandle(this, liveBean, mOverlayContainer, rootView, trainLessonBean);
        if (strings != null && !StringUtil.isEmpty(strings[0]) && !StringUtil.isEmpty(strings[1])) {
            this.liveId = Integer.parseInt(strings[0]);
            initPlayer(strings[1]);
            // Comment paging starts from the current time in milliseconds.
            CommentLogic.requestComment(this, "false", System.currentTimeMillis(), mPresenter, liveId + "");
            CommentLogic.requestSummary(mPresenter, this, liveId);
        }
    }

    @Override
    public void onAddCommentResult(CommentSuccessBean resultBean) {
        dismissLoading();
        // Code 1 clears the input, appends the returned comment and scrolls to it; with 5 items
        // that is position 4. Code 2 shows a fixed message, and any other code is mapped through
        // TipsUtil.
        switch (resultBean.getResultCode()) {
            case 1:
                mOverlayQuestionTxt.setText("");
                if (mAdapter != null) {
                    mAdapter.addData(resultBean.getData());
                    mOverlayRecy.scrollToPosition(mAdapter.getData().size() - 1);
                }
                break;
            case 2:
                ToastUtil.shortShow(getString(2131296693));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    /**
     * Created on the activity's thread and handed to CommentLogic, which receives it with the
     * adapter and RecyclerView.
     */
    private Handler mAdapterHandler = new Handler();

    @Override
    public void onCommentListResult(CommentListBean resultBean) {
        // isFirst is true until the first RefreshLiveCommentEvent arrives, so CommentLogic can
        // tell the initial load from later refreshes.
        CommentLogic.commentListResultHandle(this, resultBean, mAdapter, mAdapterHandler, mOverlayRecy, mPresenter, liveId + "", isFirst);
    }

    @Override
    public void onSummaryResult(LiveSummaryBean resultBean) {
        this.liveSummaryBean = resultBean;
        // summaryResultHandle receives liveUtil along with the new summary, and its return value
        // is kept in timeLong.
        timeLong = CommentLogic.summaryResultHandle(resultBean, mOnlineCount, liveUtil);
    }

    @Override
    public void onDeadTimeResult(ResultBean resultBean) {
    }

    @Override
    public void onStopLive(ResultBean resultBean) {

    }

    /**
     * Starts true and is only ever set to false, by updateComment.
     */
    private boolean isFirst = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(RefreshLiveCommentEvent event) {
        isFirst = false;
        CommentLogic.updateCommentList(event, liveId, mCommentList, this, mPresenter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSummary(RefreshLiveSummaryEvent event) {
        // The timer is stopped before the new summary request; the next summary goes back to
        // summaryResultHandle together with liveUtil.
        liveUtil.stopTimer();
        CommentLogic.requestSummary(mPresenter, this, liveId);
    }

    @Override
    public void onShareClick(int type) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        switch (type) {
            // Types 1 and 2 both request urlType "1", type 3 requests "2" and type 4 requests "4".
            // The share type is passed along unchanged and echoed back in onGetShareUrlResult.
            case 1:
                getShare("1", 1);
                break;
            case 2:
                getShare("1", 2);
                break;
            case 3:
                getShare("2", 3);
                break;
            case 4:
                getShare("4", 4);
                break;

        }
    }

    @Override
    public void onGetShareUrlResult(ShareBean resultBean, String urlType, int shareType) {
        dismissLoading();
        CommentLogic.getShareResultHandle(resultBean, urlType, shareType, this);
    }

    public void getShare(String urlType, int shareType) {
        // The link is requested for this lesson's train id, and the answer comes back in
        // onGetShareUrlResult.
        mSharePresenter.getShareUrl(this, this, "", "1", trainLessonBean.getTrainId() + "", urlType, shareType);
    }

    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        // An empty message is dropped without a request; otherwise it is posted under the current
        // liveId like the inline question box.
        if (!StringUtil.isEmpty(msg)) {
            showLoading();
            mPresenter.addComment(this, this, "", liveId + "", msg);
        }
    }

    /**
     * Called as the input dialog shows; the height value is not needed, only the bottom view's
     * visibility changes.
     */
    @Override
    public void onShow(int height) {
        mBottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        // Scrolls back to the newest comment when the input closes. This needs initView to have
        // created the adapter.
        mOverlayRecy.scrollToPosition(mAdapter.getData().size() - 1);
        mBottomView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLiveEnd(ShowLiveEndDialogEvent event) {
        // Same result as the SHOWDIALOG broadcast; each event opens its own dialog.
        showLiveEndDialog();
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && SHOWDIALOG.equals(intent.getAction())) {
                showLiveEndDialog();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share flows that opened another activity receive
        // their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
