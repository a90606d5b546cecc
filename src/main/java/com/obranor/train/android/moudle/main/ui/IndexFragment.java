/*
 * Runs the home screen. Six requests start together, and each result callback fills one section
 * (pop-up ad, news, prepare videos, live lesson, training list or ad banner), then shows or hides
 * that section. Every one of these six callbacks adds one to the shared counter loadCount. Once
 * the count reaches exactly six, closeSwipe swaps the empty view for the content, stops the
 * pull-to-refresh spinner and resets the count. Views are bound in onCreateView before initBaseUI
 * builds the presenters and adapters, and only then does initRequest use those presenters.
 * EventBus events from elsewhere reload the training sections or show the empty page on
 * disconnect.
 */
package com.obranor.train.android.moudle.main.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.StatedFragment;
import com.obranor.train.android.bean.AdListBean;
import com.obranor.train.android.bean.PopAdBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.bean.TrainingListBean;
import com.obranor.train.android.bean.TrainingLiveBean;
import com.obranor.train.android.bean.UserListBean;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshTrainListEvent;
import com.obranor.train.android.event.UpdateMainViewItemEvent;
import com.obranor.train.android.moudle.main.adapter.AdImageLoader;
import com.obranor.train.android.moudle.main.adapter.IndexPrepareAdapter;
import com.obranor.train.android.moudle.main.adapter.IndexTrainAdapter;
import com.obranor.train.android.moudle.main.presenter.IndexPresenterImpl;
import com.obranor.train.android.moudle.main.presenter.TrainingPresenterImpl;
import com.obranor.train.android.moudle.main.view.IIndexView;
import com.obranor.train.android.moudle.main.view.ITrainingView;
import com.obranor.train.android.moudle.news.adapter.NewsAdapter;
import com.obranor.train.android.moudle.news.bean.NewsCommentListBean;
import com.obranor.train.android.moudle.news.bean.NewsDetailBean;
import com.obranor.train.android.moudle.news.bean.NewsListBean;
import com.obranor.train.android.moudle.news.bean.NewsPraisedBean;
import com.obranor.train.android.moudle.news.bean.NewsReadAndPraiseBean;
import com.obranor.train.android.moudle.news.presenter.NewsPresenterImpl;
import com.obranor.train.android.moudle.news.ui.NewsListActivity;
import com.obranor.train.android.moudle.news.view.INewsView;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.moudle.videos.bean.CategoryBean;
import com.obranor.train.android.moudle.videos.bean.CoursewareBean;
import com.obranor.train.android.moudle.videos.bean.PlayBean;
import com.obranor.train.android.moudle.videos.bean.VideoBean;
import com.obranor.train.android.moudle.videos.bean.VideoPartListBean;
import com.obranor.train.android.moudle.videos.bean.VideoReusltBean;
import com.obranor.train.android.moudle.videos.presenter.IVideoPresenter;
import com.obranor.train.android.moudle.videos.presenter.VideoPresenterImpl;
import com.obranor.train.android.moudle.videos.view.IVideoView;
import com.obranor.train.android.utils.LiveTimerUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.WrapContentLinearLayoutManager;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends StatedFragment implements IIndexView, ITrainingView, INewsView, IVideoView, OnBannerListener {

    /**
     * Pull-to-refresh wrapper. Pulling it reruns all six requests, and the ad banner turns it off
     * while a banner page is being dragged.
     */
    @Bind(R.id.main_index___srcontainer)
    CustomSwipeRefreshLayout mSwipeRefresh;
    private View rootView;
    @Bind(R.id.main_index___adrecy)
    Banner advertisingRecy;
    @Bind(R.id.main_index___train_fullcontainer)
    LinearLayout mTrainFullContainer;
    @Bind(R.id.main_index___trainall)
    TextView mTrainAll;
    @Bind(R.id.main_index_layout___train_rv_container)
    RelativeLayout mTrainContainer;
    @Bind(R.id.main_index_layout___train_rv)
    RecyclerView mTrainRecy;
    @Bind(R.id.main_index_layout___living_full_container)
    LinearLayout mLivingFullContainer;
    @Bind(R.id.main_index_layout___living_txt_all)
    TextView mLivingAll;
    @Bind(R.id.main_index_layout___living_living_container)
    RelativeLayout mLivingContainer;
    @Bind(R.id.main_index_layout___living_live_img)
    SimpleDraweeView mLivingImg;
    @Bind(R.id.main_index_layout___live_overlay)
    View itemOverlayView;
    @Bind(R.id.main_index_layout___living_live_speaker_icon)
    SimpleDraweeView mLivingSpeakerIcon;
    @Bind(R.id.main_index_layout___living_live_watch_count)
    TextView mLivingWatchCount;
    @Bind(R.id.main_index_layout___living_live_speaker)
    TextView mLivingSpeakerName;
    @Bind(R.id.main_index_layout___preparation_txt_all)
    TextView mPrepareAll;
    @Bind(R.id.main_index_layout___preparation_rv_container)
    RelativeLayout mPrepareContainer;
    @Bind(R.id.main_index_layout___preparation_rv)
    RecyclerView mPrepareRecy;
    @Bind(R.id.main_index___news_all)
    TextView mNewsAll;
    @Bind(R.id.main_index___news_container)
    RelativeLayout mNewsContainer;
    @Bind(R.id.main_index___news_rv)
    RecyclerView mNewsRecy;
    @Bind(R.id.main_index___news_watch_recy_all_container)
    RelativeLayout mWatchAllNewsContainer;
    @Bind(R.id.main_index___news_btn_all)
    TextView mBtnAllNews;
    @Bind(R.id.main_index___empty_container)
    RelativeLayout mEmptyContainer;
    @Bind(R.id.main_index___content_container)
    LinearLayout mContentContainer;
    @Bind(R.id.main_index_layout___live_train_title)
    TextView trainLessonTitle;
    @Bind(R.id.main_index_layout___living_img)
    ImageView livingStateIv;
    @Bind(R.id.base_item_live___show_time_layout)
    TextView mLivingTrainTimeTv;
    @Bind(R.id.main_index_layout___living_time_layout)
    View mLivingView;
    @Bind(R.id.main_index_layout___preparation_funnelcontainer)
    LinearLayout mPrepareFunnlContainer;
    private IndexPresenterImpl mIndexPresenter;
    private NewsAdapter mNewsAdapter;
    private TrainingPresenterImpl mTrainingPresenter;
    private IndexTrainAdapter mTrainAdapter;
    private IVideoPresenter iVideoPresenter;
    private IndexPrepareAdapter lessonListAdapter;
    /**
     * Counts result callbacks in the current round of requests. closeSwipe acts only when it is
     * exactly 6, so a round that delivers fewer callbacks leaves the spinner running and the
     * content hidden. Example: the six callbacks started by initRequest take it from 0 up to 6,
     * and closeSwipe then sets it back to 0.
     */
    private int loadCount = 0;
    /**
     * Pop-up ad dialog built by initPopBanner; onDestroyView dismisses it if one was ever created.
     */
    private Dialog bannerDialog;
    private String detailUrl;
    private LiveTimerUtil liveTimerUtil;
    /**
     * Live lesson shown in the living section. It stays null until a live result carries one, and
     * the living container's click opens a detail page only when it is set.
     */
    private TrainLessonBean lastestLiveTrain;
    /**
     * Ads behind the banner, in page order. OnBannerClick indexes it by page position, and a
     * failed ad response keeps the previous list so that earlier ads stay visible.
     */
    List<AdListBean.AdDetailBean> adDetailBeanList;

    /**
     * Id of the last pop-up ad shown, read from SharedPreferenceUtil and written back there by
     * initPopBanner. onPopAdResult compares it with the incoming ad's id to decide whether a user
     * already on record sees the pop-up again.
     */
    private String bannerId;
    /**
     * Saved map whose keys are the ids of users who have been shown a pop-up ad; it is null until
     * one has been saved.
     */
    private UserListBean userListBean;
    /**
     * Logged-in user's id as a string, or empty when nobody is logged in. An empty id is never
     * added to the pop-up map.
     */
    private String loginerId;

    private List<String> urlList;
    /**
     * Same strings as urlList, in the same order, typed as List<?> for the banner's setImages.
     */
    private List<?> imageList;
    private List<TrainLessonBean> trainList;
    private List<VideoBean> prepareList;
    private List<NewsListBean.DataBeanX.ArticleBean> newsList;
    private boolean isCreated = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_index_layout, container, false);
        // Binding must come before initBaseUI, which sets adapters on the bound RecyclerViews and
        // a listener on the swipe layout.
        ButterKnife.bind(this, rootView);
        initBaseUI();
        // initRequest calls the presenters that initBaseUI creates, so these two calls cannot swap
        // places.
        initRequest();
        return rootView;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Only defers to StatedFragment and adds nothing to the saved state; the sections are
        // filled again by the requests started in onCreateView.
        super.onSaveState(outState);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the two @Subscribe methods below receive events; both run on the main
        // thread, so they can touch views directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The live timer writes into mLivingTrainTimeTv, and the pop-up dialog is shown over this
        // screen, so both are ended before ButterKnife.unbind clears the view fields.
        EventBus.getDefault().unregister(this);
        if(liveTimerUtil!=null){
            liveTimerUtil.stopTimer();
        }
        if (bannerDialog != null) {
            bannerDialog.dismiss();
        }
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTrainList(RefreshTrainListEvent event) {
        // Skipped until initBaseUI has created the presenter.
        if (mTrainingPresenter != null) {
            // This reload brings only two callbacks, so two are taken off the count first.
            // Example: after a full load loadCount is 0; this makes it -2, and the two callbacks
            // bring it back to 0 without ever reaching 6, so closeSwipe leaves the already visible
            // content alone.
            loadCount -= 2;
            mTrainingPresenter.getTrainingLive(getContext(), getContext(), "");
            mTrainingPresenter.getTrainingList(getContext(), getContext(), "", 2, 0, 3);

        }
    }


    /**
     * Starts one full round of six requests, and each has a callback below that adds one to
     * loadCount. Adding or removing a request here means changing the 6 checked in closeSwipe.
     */
    private void initRequest() {
        mIndexPresenter.getPopAdvertising(getContext(), getContext(), "");
        mNewsPresenter.getNewsList(getContext(), getContext(), "", "0", "40");
        iVideoPresenter.getVideoList(getContext(), getContext(), "", 0, 3, "", "", "");
        mTrainingPresenter.getTrainingLive(getContext(), getContext(), "");
        mTrainingPresenter.getTrainingList(getContext(), getContext(), "", 2, 0, 3);
        mIndexPresenter.getAdvertisingList(getContext(), getContext(), "", "1");

    }


    /**
     * 初始化基本组件
     */
    private void initBaseUI() {

        // Pop-up ad state is read once here; onPopAdResult reads these values in memory, and
        // initPopBanner updates them both in memory and in preferences.
        bannerId = SharedPreferenceUtil.getBannerId();
        userListBean = (UserListBean) SharedPreferenceUtil.getPopUserListBean();

        UserProfileBean loginer = ObranorUtil.getLoginer();

        if (loginer != null) {
            // Concatenating with an empty string turns the numeric id into the string key used in
            // the pop-up map.
            loginerId = loginer.getId() + "";
        } else {
            loginerId = "";
        }

        // Each section gets its presenter, a backing list and an adapter before any request is
        // sent, so the result callbacks can hand data straight to the adapters.
        mNewsPresenter = new NewsPresenterImpl(this);
        newsList = new ArrayList<>();
        mNewsAdapter = new NewsAdapter(R.layout.base_item_news, newsList, true);
        mNewsRecy.setAdapter(mNewsAdapter);
        mNewsRecy.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));

        mTrainingPresenter = new TrainingPresenterImpl(this);
        trainList = new ArrayList<>();
        mTrainAdapter = new IndexTrainAdapter(R.layout.base_item_train, trainList);
        mTrainRecy.setAdapter(mTrainAdapter);
        // Training items scroll horizontally; the news list above uses the default vertical
        // layout.
        mTrainRecy.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        prepareList = new ArrayList<>();
        iVideoPresenter = new VideoPresenterImpl(this);
        lessonListAdapter = new IndexPrepareAdapter(R.layout.base_item_train_prepare_item, prepareList);
        mPrepareRecy.setAdapter(lessonListAdapter);
        mPrepareRecy.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        mIndexPresenter = new IndexPresenterImpl(this);
        // A pull reruns every request, and the spinner is turned off only when closeSwipe has
        // counted six callbacks.
        mSwipeRefresh.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initRequest();
            }
        });
    }


    @OnClick({R.id.main_index_layout___living_txt_all, R.id.main_index___trainall, R.id.main_index_layout___preparation_txt_all, R.id.main_index___news_all, R.id.main_index___news_btn_all, R.id.main_index_layout___living_full_container})
    public void onViewClicked(View view) {
        // The training, living and preparation "see all" labels post UpdateMainViewItemEvent with
        // 1, 2 and 3 for a subscriber elsewhere. Both news ids open NewsListActivity.
        switch (view.getId()) {
            case R.id.main_index___trainall:
                EventBus.getDefault().post(new UpdateMainViewItemEvent(1));
                break;
            case R.id.main_index___news_all:
            case R.id.main_index___news_btn_all:
                startActivity(new Intent(getContext(), NewsListActivity.class));
                break;
            case R.id.main_index_layout___preparation_txt_all:
                EventBus.getDefault().post(new UpdateMainViewItemEvent(3));
                break;
            case R.id.main_index_layout___living_txt_all:
                EventBus.getDefault().post(new UpdateMainViewItemEvent(2));
                break;
            case R.id.main_index_layout___living_full_container:
                //跳转到直播详情
                if (lastestLiveTrain != null) {
                    TrainDetailActivity.actionStart(getContext(), lastestLiveTrain);
                }
                break;
        }
    }

    /**
     * Assigned in initBaseUI like the other presenters, so it is null until the view has been
     * created.
     */
    private NewsPresenterImpl mNewsPresenter;

    @Override
    public void onNewsList(NewsListBean newsListBean) {
        // Each callback counts toward loadCount before the result code is checked, so a failed
        // response still moves the round toward 6.
        loadCount += 1;
        closeSwipe();
        switch (newsListBean.getResultCode()) {
            case Constants.REQUEST_DATA_SUCCESS_RESULT_CODE:
                if (newsListBean.getData() != null) {
                    List<NewsListBean.DataBeanX.ArticleBean> articleBeanList = newsListBean.getData().getData();
                    if (articleBeanList != null && articleBeanList.size() != 0) {
                        if (mNewsContainer != null) {
                            mNewsContainer.setVisibility(View.VISIBLE);
                        }
                        if (mNewsRecy != null) {
                            mNewsRecy.setVisibility(View.VISIBLE);
                        }
                        mNewsAdapter.setNewData(articleBeanList);
                        // The label shows the server's total, not the number of articles received;
                        // for example, a total of 125 makes the label end in (125).
                        mNewsAll.setText(getContext().getResources().getString(R.string.base_see_all) + "(" + newsListBean.getData().getTotal() + ")");
                        // The bottom "all news" button appears only when at least 10 articles came
                        // back: 7 articles hide it, and 10 or more show it.
                        if (articleBeanList.size() < 10 && mWatchAllNewsContainer != null) {
                            mWatchAllNewsContainer.setVisibility(View.GONE);
                        } else {
                            mWatchAllNewsContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mNewsContainer != null) {
                            mNewsContainer.setVisibility(View.GONE);
                        }
                        if (mNewsRecy != null) {
                            mNewsRecy.setVisibility(View.GONE);
                        }
                        if (mWatchAllNewsContainer != null) {
                            mWatchAllNewsContainer.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A success code with no data object hides the whole news section.
                    mNewsContainer.setVisibility(View.GONE);
                    mNewsRecy.setVisibility(View.GONE);
                    mWatchAllNewsContainer.setVisibility(View.GONE);
                }
                break;
            default:
                // Any other result code only shows a toast, and the section keeps whatever it
                // showed before.
                ToastUtil.shortShow(TipsUtil.getTipsString(newsListBean.getResultCode()));
                break;
        }
    }

    /**
     * These INewsView callbacks have empty bodies; only the news list feeds this screen.
     */
    @Override
    public void onNewsPraise(NewsReadAndPraiseBean resultBean) {

    }

    @Override
    public void onNewsDetail(NewsDetailBean resultBean) {

    }

    @Override
    public void onCommentResult(ResultBean resultBean) {

    }

    @Override
    public void onCommentListResult(NewsCommentListBean resultBean) {

    }

    @Override
    public void onNewsRead(NewsReadAndPraiseBean resultBean) {

    }

    @Override
    public void onNewsIsPraised(NewsPraisedBean resultBean) {

    }

    @Override
    public void getTrainingListResult(TrainingListBean trainingListBean) {
        loadCount += 1;
        closeSwipe();
        switch (trainingListBean.getResultCode()) {
            case Constants.REQUEST_DATA_SUCCESS_RESULT_CODE:
                TrainingListBean.DataBean outData = trainingListBean.getData();
                if (outData != null) {
                    // The total is written even when the list that follows is empty, although the
                    // section is then hidden.
                    mTrainAll.setText(getContext().getResources().getString(R.string.base_see_all) + "(" + outData.getTotal() + ")");
                    List<TrainLessonBean> data = outData.getData();
                    if (data != null && data.size() != 0) {
                        mTrainFullContainer.setVisibility(View.VISIBLE);
                        mTrainAdapter.setNewData(data);
                    } else {
                        mTrainFullContainer.setVisibility(View.GONE);
                    }
                } else {
                    mTrainFullContainer.setVisibility(View.GONE);
                }
                break;
            default:
                // A failed training list shows a toast and leaves the section as it was.
                ToastUtil.shortShow(TipsUtil.getTipsString(trainingListBean.getResultCode()));
                break;
        }
    }


    @Override
    public void getTrainingLiveResult(TrainingLiveBean trainingLiveBean) {
        loadCount += 1;
        closeSwipe();
        switch (trainingLiveBean.getResultCode()) {
            case Constants.REQUEST_DATA_SUCCESS_RESULT_CODE:
                TrainingLiveBean.DataBean data = trainingLiveBean.getData();
                // A lesson is shown only when the data holds a latest live train. Otherwise the
                // timer is stopped and the whole living section is hidden.
                if (data != null && data.getLastestLiveTrain() != null) {
                    lastestLiveTrain = data.getLastestLiveTrain();
                    if (lastestLiveTrain.getCoverUrl() != null) {
                        mLivingImg.setImageURI(lastestLiveTrain.getCoverUrl());
                    }
                    mLivingAll.setText(getContext().getResources().getString(R.string.base_see_all) + "(" + data.getOnlineTrainCount() + ")");
                    if (lastestLiveTrain.getSpeakerUserProfileAvatarUrl() != null) {
                        mLivingSpeakerIcon.setImageURI(lastestLiveTrain.getSpeakerUserProfileAvatarUrl());
                    }
                    mLivingWatchCount.setText(lastestLiveTrain.getAttenderCount() + "人");
                    if (lastestLiveTrain.getSpeakerUserProfileName() != null) {
                        mLivingSpeakerName.setText(lastestLiveTrain.getSpeakerUserProfileName());
                    }

                    // One LiveTimerUtil is created on first use and then reused for later results;
                    // onDestroyView and the no-lesson branch stop it.
                    if (liveTimerUtil == null) {
                        liveTimerUtil = new LiveTimerUtil();
                    }
                    mLivingView.setVisibility(View.VISIBLE);

                    liveTimerUtil.startClacLiveTimer(mLivingTrainTimeTv, lastestLiveTrain);

                    if (lastestLiveTrain.getTitle() != null) {
                        trainLessonTitle.setText(lastestLiveTrain.getTitle());
                    }
                    livingStateIv.setImageResource(R.drawable.base_item_live_training_icon);
                    // getDrawable returns what setImageResource just set, and that drawable is
                    // cast to AnimationDrawable and started; a resource of any other drawable type
                    // would throw at this cast.
                    AnimationDrawable animationDrawable = (AnimationDrawable) livingStateIv.getDrawable();
                    animationDrawable.start();

                    if (mLivingFullContainer != null) {
                        mLivingFullContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(liveTimerUtil!=null){
                        liveTimerUtil.stopTimer();
                    }
                    if (mLivingFullContainer != null) {
                        mLivingFullContainer.setVisibility(View.GONE);
                    }

                }

                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(trainingLiveBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onAdListResult(AdListBean adListBean) {
        // Counted like the others, even when the banner ends up hidden.
        loadCount += 1;
        closeSwipe();
        switch (adListBean.getResultCode()) {
            case Constants.REQUEST_DATA_SUCCESS_RESULT_CODE:
                adDetailBeanList = adListBean.getData();
                if (adDetailBeanList != null && adDetailBeanList.size() != 0) {
                    assert advertisingRecy != null;
                    advertisingRecy.setVisibility(View.VISIBLE);
                    urlList = new ArrayList<>();
                    // One URL is added per ad, in the same order as adDetailBeanList. An ad
                    // without an image gets a fixed fallback URL instead of being skipped, which
                    // keeps banner page positions matching the ad list in OnBannerClick.
                    for (int i = 0; i < adDetailBeanList.size(); i++) {
                        AdListBean.AdDetailBean adDetailBean = adDetailBeanList.get(i);
                        AdListBean.AdDetailBean.ImageBean image = adDetailBean.getImage();
                        if (image != null) {
                            urlList.add(image.getUrl());
                        } else {
                            urlList.add("http://scimg.jb51.net/allimg/131004/2-131004222136454.jpg");
                        }
                    }
                    imageList = new ArrayList<>(urlList);
                    advertisingRecy.setOnBannerListener(this);
                    advertisingRecy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // While a banner page is being dragged, pull-to-refresh is turned off
                            // so the horizontal swipe is not taken as a refresh; any other scroll
                            // state turns it back on.
                            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                                if (mSwipeRefresh != null) {
                                    mSwipeRefresh.setEnabled(false);
                                }
                            } else {
                                if (mSwipeRefresh != null) {
                                    mSwipeRefresh.setEnabled(true);
                                }
                            }
                        }
                    });
                    // Each page stays 10 * 1000 = 10000 ms before the banner moves on, and
                    // AdImageLoader loads each string entry as the page image.
                    advertisingRecy.setImages(imageList).setDelayTime(10 * 1000).setImageLoader(new AdImageLoader())
                            .start();
                } else {
                    assert advertisingRecy != null;
                    advertisingRecy.setVisibility(View.GONE);
                }
                break;
            default:
                // On a failed response the banner is hidden only if no earlier list exists, so a
                // failed refresh keeps ads from a previous success on screen.
                if (adDetailBeanList == null || adDetailBeanList.size() == 0) {
                    assert advertisingRecy != null;
                    advertisingRecy.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onPopAdResult(PopAdBean popAdBean) {
        loadCount += 1;
        closeSwipe();
        // Only a success code is handled; there is no default branch, so a failed pop-up request
        // shows no toast.
        switch (popAdBean.getResultCode()) {
            case Constants.REQUEST_DATA_SUCCESS_RESULT_CODE:
                PopAdBean.DataBean data = popAdBean.getData();
                // A data id of 0 is treated as no pop-up ad.
                if (data != null && data.getId() != 0) {
                    if (userListBean != null) {
                        HashMap<String, String> popUserList = userListBean.getPopUserList();
                        // The pop-up shows when no map has been saved, when this user is not in
                        // the map, or when the user is in it but the incoming id differs from
                        // bannerId. Example: bannerId "12", user present, new ad id 12 shows
                        // nothing; new id 13 shows the pop-up.
                        boolean hasSeenPopup = popUserList.containsKey(loginerId);
                        if (hasSeenPopup) {
                            //已经存在
                            if (!bannerId.equals(data.getId() + "")) {
                                initPopBanner(popAdBean, data);
                            }
                        } else {
                            //没有存在
                            initPopBanner(popAdBean, data);
                        }

                    } else {
                        //第一次进行显示
                        initPopBanner(popAdBean, data);
                    }
                }
                break;
        }
    }

    /**
     * Builds and shows the pop-up only when the ad carries an image. In that case it also stores
     * the ad id and, for a logged-in user, marks that user as having seen a pop-up.
     */
    private void initPopBanner(PopAdBean popAdBean, PopAdBean.DataBean data) {
        detailUrl = data.getUrl();
        PopAdBean.DataBean.ImageBean image = data.getImage();
        if (image != null) {
            bannerDialog = new Dialog(getContext(), R.style.addressDialog);
            bannerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.base_include_banner_pop, null);
            SimpleDraweeView popBanner = (SimpleDraweeView) inflate.findViewById(R.id.main_index_layout___include_banner_image);
            SimpleDraweeView mBtnClose = (SimpleDraweeView) inflate.findViewById(R.id.main_index_layout___include_banner_close_img);
            // Autoplay is off, so an animated image stays still. The close button gets its image
            // only in onFinalImageSet, after the main image has loaded.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(image.getUrl())
                    .setAutoPlayAnimations(false)
                    .setControllerListener(new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }

                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            mBtnClose.setImageResource(2130903053);
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }

                        @Override
                        public void onRelease(String id) {

                        }
                    }).build();

            popBanner.setController(controller);
            // Tapping the image closes the dialog and opens BannerDetailActivity with detailUrl.
            // URLs containing either of the two host strings also get the isAppoint flag.
            popBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerDialog != null) {
                        bannerDialog.dismiss();
                    }
                    Intent intent = new Intent(getContext(), BannerDetailActivity.class);
                    if (detailUrl.contains("portal.example") || detailUrl.contains("dev.portal.example")) {
                        intent.putExtra("isAppoint", true);
                    }
                    intent.putExtra("banner_url", detailUrl);
                    startActivity(intent);
                }
            });
            mBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerDialog != null) {
                        bannerDialog.dismiss();
                    }
                }
            });
            // Touching outside the dialog does not close it.
            bannerDialog.setCanceledOnTouchOutside(false);
            bannerDialog.setContentView(inflate);
            bannerDialog.show();
            // The size is applied after show(): width is 6/7 of the display width and height 3/4
            // of its height. For a 1080x1920 display this gives 6480/7 = 925 by integer division,
            // and 1440. getContext() must be a MainActivity, or the cast throws.
            WindowManager.LayoutParams params =
                    bannerDialog.getWindow().getAttributes();
            params.width = ((MainActivity) getContext()).getWindowManager().getDefaultDisplay().getWidth() * 6 / 7;
            params.height = ((MainActivity) getContext()).getWindowManager().getDefaultDisplay().getHeight() * 3 / 4;
            bannerDialog.getWindow().setAttributes(params);
            // The shown ad's id becomes bannerId, both in memory and in preferences, for the
            // comparison in onPopAdResult.
            bannerId = popAdBean.getData().getId() + "";
            SharedPreferenceUtil.setBannerId(bannerId);
            // Only a logged-in user is recorded, and only the key is checked in onPopAdResult. A
            // guest is never added, so a guest sees the pop-up on every load that returns an ad
            // with an image.
            if (!StringUtil.isEmpty(loginerId)) {
                if (userListBean != null) {
                    HashMap<String, String> popUserList = userListBean.getPopUserList();
                    popUserList.put(loginerId, "");
                    userListBean.setPopUserList(popUserList);
                    SharedPreferenceUtil.savePopUserListBean(userListBean);
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(loginerId, "");
                    userListBean = new UserListBean(hashMap);
                    SharedPreferenceUtil.savePopUserListBean(userListBean);
                }
            }
        }
    }


    /**
     * Acts only when exactly 6 callbacks have been counted. Example: after the fifth callback
     * loadCount is 5 and nothing happens; the sixth makes it 6, the content replaces the empty
     * view, the count returns to 0 and any running spinner stops.
     */
    public void closeSwipe() {
        if (loadCount == 6) {
            if (mEmptyContainer != null) {
                mEmptyContainer.setVisibility(View.GONE);
            }
            if (mContentContainer != null) {
                mContentContainer.setVisibility(View.VISIBLE);
            }
            loadCount = 0;
            if (mSwipeRefresh != null) {
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes adDetailBeanList directly. This works because the banner images were
        // built one per ad, in the same order.
        AdListBean.AdDetailBean adDetailBean = adDetailBeanList.get(position);
        Intent intent = new Intent(getContext(), BannerDetailActivity.class);
        intent.putExtra("banner_url", adDetailBean.getUrl());
        startActivity(intent);
    }

    /**
     * 网络断开时显示空页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {

        // The content comes back only when closeSwipe next counts six callbacks. A failed
        // RefreshTrainListEvent request never adds back the two it took from loadCount.
        if (loadCount < 0) {
            loadCount = 0;
        }
        // The spinner is stopped here directly, because a round cut short by the disconnect does
        // not bring loadCount to 6.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (mEmptyContainer != null) {
            mEmptyContainer.setVisibility(View.VISIBLE);
        }
        if (mContentContainer != null) {
            mContentContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onVideoListResult(CoursewareBean resultBean) {
        loadCount += 1;
        closeSwipe();
        // A null result is still counted above but changes nothing on screen.
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null && resultBean.getData().getCoursewareList() != null && resultBean.getData().getCoursewareList().size() != 0) {
                    List<VideoBean> coursewareList = resultBean.getData().getCoursewareList();
                    int size = coursewareList.size();
                    // This label shows how many items were received, unlike the news, training and
                    // living labels, which show a total reported by the server.
                    mPrepareAll.setText(getContext().getResources().getString(R.string.base_see_all) + "(" + size + ")");
                    if (mPrepareFunnlContainer != null) {
                        mPrepareFunnlContainer.setVisibility(View.VISIBLE);
                    }
                    // At most three items are shown. For example, 5 coursewares give a label
                    // ending in (5), while the list shows only items 0, 1 and 2.
                    if (coursewareList.size() > 3) {
                        List<VideoBean> finalCourseList = new ArrayList<>();
                        finalCourseList.add(coursewareList.get(0));
                        finalCourseList.add(coursewareList.get(1));
                        finalCourseList.add(coursewareList.get(2));
                        lessonListAdapter.setNewData(finalCourseList);
                    } else {
                        lessonListAdapter.setNewData(coursewareList);
                    }
                } else {
                    if (mPrepareFunnlContainer != null) {
                        mPrepareFunnlContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                // A failed result hides the section without a toast, unlike the news and training
                // callbacks.
                if (mPrepareFunnlContainer != null) {
                    mPrepareFunnlContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * These IVideoView callbacks have empty bodies; only the video list feeds this screen.
     */
    @Override
    public void onVideoPartListResult(VideoPartListBean resultBean) {

    }

    @Override
    public void onVideoDetail(VideoReusltBean videoBean) {

    }

    @Override
    public void onCategoryListResult(CategoryBean resultBean) {

    }

    @Override
    public void onPlayUrl(PlayBean resultBean) {

    }
}
