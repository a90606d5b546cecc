/*
 * Full-screen playback screen for one video passed in the launching Intent. onCreate shows a
 * loading animation, asks the presenter for a playback URL using the video's bucket and object
 * key, and builds the player. When onPlayUrl gets a successful result, initPlayer hides the
 * loading view and starts playback. A disconnect event from EventBus swaps the player for an error
 * panel whose refresh button repeats the URL request. The wake lock and the player follow the
 * activity lifecycle.
 */
package com.obranor.train.android.moudle.videos.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.R;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.obranor.train.android.app.App;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.videos.bean.CategoryBean;
import com.obranor.train.android.moudle.videos.bean.CoursewareBean;
import com.obranor.train.android.moudle.videos.bean.PlayBean;
import com.obranor.train.android.moudle.videos.bean.VideoBean;
import com.obranor.train.android.moudle.videos.bean.VideoPartListBean;
import com.obranor.train.android.moudle.videos.bean.VideoReusltBean;
import com.obranor.train.android.moudle.videos.presenter.IVideoPresenter;
import com.obranor.train.android.moudle.videos.presenter.VideoPresenterImpl;
import com.obranor.train.android.moudle.videos.view.IVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerActivity extends AppCompatActivity implements IVideoView {

    @Bind(R.id.content_text)
    TextView contentText;
    /**
     * Created only when a video was passed in, and held only while the activity is in the
     * foreground.
     */
    private PowerManager.WakeLock wakeLock;
    private View rootView;
    private Context mContext;
    /**
     * Read by the thumbnail listener when it runs; stays null when the video has no cover.
     */
    private String coverUrl;
    /**
     * Intent extra key under which callers put the Serializable VideoBean.
     */
    public static final String OBJECT_KEY = "videoBean";
    private VideoBean videoBean;
    private IVideoPresenter iVideoPresenter;

    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    @Bind(R.id.app_video_box) RelativeLayout mAppVideoBox;
    @Bind(R.id.refresh_btn)
    TextView refreshBtn;
    @Bind(R.id.loading_iv)
    ImageView mLoadingIv;
    /**
     * Built only when a VideoBean arrived, which is why the lifecycle methods check it for null.
     */
    private PlayerView player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes before the layout
        // is inflated and set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        mContext = this;
        getLayoutInflater();
        rootView = LayoutInflater.from(this).inflate(
                R.layout.simple_player_view_player, null);
        setContentView(rootView);
        // Binding must follow setContentView so the annotated ids resolve in the inflated layout.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so dealDisconnet receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        App.getInstance().addActivity(this);
        emptyView.setVisibility(View.GONE);
        // The loading animation stays until initPlayer or a disconnect event hides it.
        showLoadingView();
        iVideoPresenter = new VideoPresenterImpl(this);
        videoBean = (VideoBean) getIntent().getSerializableExtra(OBJECT_KEY);
        if (videoBean != null) {
            // 请求播放地址
            if (videoBean.getFile()!=null){
                // The answer comes back through onPlayUrl, which starts playback.
                iVideoPresenter.getPlayUrl(this,
                        this,
                        "",
                        videoBean.getFile().getBucket(),
                        videoBean.getFile().getObjectKey());
            }
            if (videoBean.getCoverUrl() != null) {
                coverUrl = videoBean.getCoverUrl();
            }
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on while this activity is in the foreground.
            // It is released in onPause and taken again in onResume.
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "liveTAG");
            wakeLock.acquire();
            // The back listener finishes the activity, and the thumbnail listener loads coverUrl
            // into the player's preview image.
            player = new PlayerView(this,rootView)
                    .setTitle(videoBean.getName())
                    .setScaleType(0)
                    .forbidTouch(false)
                    .hideMenu(true)
                    .showThumbnail(new OnShowThumbnailListener() {
                        @Override
                        public void onShowThumbnail(ImageView ivThumbnail) {
                            Glide.with(mContext)
                                    .load(coverUrl)
                                    .into(ivThumbnail);
                        }
                    })
                    .setPlayerBackListener(new OnPlayerBackListener() {
                        @Override
                        public void onPlayerBack() {
                            finish();
                        }
                    });
        }
    }

    /**
     * Sets the animation drawable each time, so the cast below gets an AnimationDrawable whatever
     * the view held before.
     */
    private void showLoadingView(){
        mLoadingIv.setVisibility(View.VISIBLE);
        mLoadingIv.setImageResource(cn.pedant.SweetAlert.R.drawable.loading_anim_list);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getDrawable();
        animationDrawable.start();
    }

    /**
     * Sets the same drawable before stopping it, so the cast holds even if the loading view was
     * never shown.
     */
    private void hideLoadingView(){
        mLoadingIv.setVisibility(View.GONE);
        mLoadingIv.setImageResource(cn.pedant.SweetAlert.R.drawable.loading_anim_list);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getDrawable();
        animationDrawable.stop();
    }


    /**
     * Delivered on the main thread, so it can change views directly. It hides the video area and
     * the loading animation, then shows the error panel with its refresh button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event){
        mAppVideoBox.setVisibility(View.GONE);
        hideLoadingView();
        emptyView.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.VISIBLE);
        contentText.setText("网络异常，请检查网络是否可用");
    }

    /**
     * Reached only from onPlayUrl. That answers a request that onCreate and onViewClicked make
     * only when videoBean and its file are non-null, the same case in which onCreate builds
     * player.
     */
    private void initPlayer(final String url) {
        emptyView.setVisibility(View.GONE);
        hideLoadingView();
        mAppVideoBox.setVisibility(View.VISIBLE);
        player.setPlaySource(url).startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
        // Released on pause so the screen may turn off while the activity is hidden; the isHeld
        // check avoids releasing a lock that is not held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the lock is already held, so this check prevents a
        // second acquire.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (player != null) {
            player.onResume();
            mAppVideoBox.performClick();
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        // After this the bound view fields are null; EventBus is unregistered next, so
        // dealDisconnet can no longer reach them.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        App.getInstance().removeActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled back, the activity stays open; with no player,
        // back behaves as usual.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onVideoListResult(CoursewareBean resultBean) {

    }

    @Override
    public void onVideoPartListResult(VideoPartListBean resultBean) {

    }

    @Override
    public void onVideoDetail(VideoReusltBean resultBean) {

    }

    @Override
    public void onCategoryListResult(CategoryBean resultBean) {

    }

    @Override
    public void onPlayUrl(PlayBean resultBean) {
        // A null result, or any code other than the success code, is ignored, so the loading
        // animation keeps running.
        if (resultBean!=null && resultBean.getResultCode()== Constants.REQUEST_DATA_SUCCESS_RESULT_CODE){
            initPlayer(resultBean.getData());
        }
    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked() {
        // Repeats the playback URL request with the same bucket and object key and shows the
        // loading animation again; without a file, nothing happens.
        if (videoBean!=null && videoBean.getFile()!=null){
            showLoadingView();
            // 请求播放地址
            iVideoPresenter.getPlayUrl(this,
                    this,
                    "",
                    videoBean.getFile().getBucket(),
                    videoBean.getFile().getObjectKey());
        }
    }
}
