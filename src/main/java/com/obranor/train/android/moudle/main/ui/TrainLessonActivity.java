/*
 * Lists training lessons of one type, passed in the Intent by actionStart, a page of 20 at a time
 * through TrainingPresenterImpl into TrainLessonsAdapter. onCreate sets the layout, reads the type
 * to pick the title, builds the adapter and listeners, then loads page 0. Swipe refresh and
 * RefreshTrainListEvent reload from page 0 and replace the list, while a scroll that stops at the
 * last item appends the next page, with a footer shown meanwhile. page, isLastPage and
 * isSwipeRefresh link these request paths to getTrainingListByOnLineResult, which applies each
 * answer and steps page back on failure.
 */
package com.obranor.train.android.moudle.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.bean.TrainingListBean;
import com.obranor.train.android.bean.TrainingLiveBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshTrainListEvent;
import com.obranor.train.android.moudle.main.adapter.TrainLessonsAdapter;
import com.obranor.train.android.moudle.main.bean.TrainingSummaryBean;
import com.obranor.train.android.moudle.main.presenter.ITrainingPresenter;
import com.obranor.train.android.moudle.main.presenter.TrainingPresenterImpl;
import com.obranor.train.android.moudle.main.view.ITrainingView;
import com.obranor.train.android.utils.AdapterEmptyViewUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainLessonActivity extends BaseActivity implements ITrainingView {
    @Bind(R.id.rv_training_offline_lesson)
    RecyclerView mOffLineLessonList;
    @Bind(R.id.swipe_refresh)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    private TrainLessonsAdapter mTrainLessonsAdapter;
    /**
     * Sent with every list request; 2 selects the online title, and any other value, including 0
     * when the extra is missing, selects the other title.
     */
    private int trainType;
    private ArrayList<TrainLessonBean> lessonBeanArrayList;
    private final int PAGESIZE = 20;
    private int page = 0;
    private boolean isLastPage;
    /**
     * Intent extra key written by actionStart and read back in onCreate.
     */
    public static final String TRAIN_TYPE = "train_type";
    private boolean isSwipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_lesson);
        // Registered here and unregistered in onDestroy, so events are received for the activity's
        // whole lifetime.
        EventBus.getDefault().register(this);
        trainType = getIntent().getIntExtra(TRAIN_TYPE, 0);
        if (2 == trainType) {
            mMasterTitle.setText(getString(R.string.index_online_lesson_title));
        } else {
            mMasterTitle.setText(getString(R.string.index_online_offline_title));
        }
        initViews();
        requestDatas();
    }

    /**
     * Puts trainType under TRAIN_TYPE so onCreate can read it back when the activity starts.
     */
    public static void actionStart(Context context, int trainType) {
        Intent intent = new Intent(context, TrainLessonActivity.class);
        intent.putExtra(TRAIN_TYPE, trainType);
        context.startActivity(intent);
    }

    /**
     * 请求
     */
    private void requestDatas() {
        // The presenter is created on the first call and reused; each request carries the current
        // page and trainType.
        if (iTrainingPresenter == null) {
            iTrainingPresenter = new TrainingPresenterImpl(this);
        }
        iTrainingPresenter.getTrainingList(this, this, "", trainType, page, PAGESIZE);
    }

    /**
     * Also used directly by the scroll listener, which can only fire after onCreate has run
     * requestDatas and created it.
     */
    private ITrainingPresenter iTrainingPresenter;

    /**
     * Stops the spinner and shows the disconnect empty view with its refresh button hidden. A
     * next page still pending (its footer shows) is asked for again on the next scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // The footer is shown only right before a ++page request, so a visible footer marks a page
        // that never arrived, and page is moved back.
        if (mTrainLessonsAdapter.getFooterLayout().getVisibility() == View.VISIBLE) {
            mTrainLessonsAdapter.getFooterLayout().setVisibility(View.GONE);
            page--;
        }
        mTrainLessonsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this,
                getString(R.string.network_disconnect_toast_tips), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

    /**
     * Resets page and sets isSwipeRefresh before requesting, so page 0 replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTrainList(RefreshTrainListEvent event) {
        isSwipeRefresh = true;
        page = 0;
        requestDatas();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        mTrainLessonsAdapter = new TrainLessonsAdapter(this, R.layout.item_offline_lesson_list,
                lessonBeanArrayList);
        // A plain LinearLayoutManager, which the scroll listener below casts back to read
        // positions.
        mOffLineLessonList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mOffLineLessonList.setAdapter(mTrainLessonsAdapter);
        View footView = LayoutInflater.from(this).inflate(R.layout.view_footer_view, null);
        mTrainLessonsAdapter.setFooterView(footView);
        // The footer stays GONE until a next-page request starts; getTrainingListByOnLineResult
        // and dealDisconnet hide it again.
        mTrainLessonsAdapter.getFooterLayout().setVisibility(View.GONE);

        mSwipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The flag and the page reset come before requestDatas, so the answer for page 0
                // replaces the list.
                isSwipeRefresh = true;
                page = 0;
                requestDatas();
            }
        });

        final LinearLayoutManager layoutManager = ((LinearLayoutManager) mOffLineLessonList.getLayoutManager());
        mOffLineLessonList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_IDLE == newState) { // 停止滑动
                    // Paging runs only when a scroll stops with the adapter's last position in
                    // view; with getItemCount 21, count is 20, so position 20 must be visible.
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    int count = layoutManager.getItemCount() - 1;
                    if (lostPos == count) {
                        // More is asked for only when at least PAGESIZE items are held and the
                        // last answer was not marked as the last page; with 19 items, loadMoreEnd
                        // is signalled instead.
                        if (mTrainLessonsAdapter.getData().size() >= PAGESIZE && !isLastPage) {
                            mTrainLessonsAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                            // The pre-increment moves page forward before the call; the result
                            // handler or dealDisconnet steps it back if that page fails.
                            iTrainingPresenter.getTrainingList(TrainLessonActivity.this, TrainLessonActivity.this, "", trainType, ++page, PAGESIZE);
                            // loadMoreComplete is called right after the request is sent, before
                            // its answer arrives.
                            mTrainLessonsAdapter.loadMoreComplete();
                        } else {
                            mTrainLessonsAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 培训列表返回结果
     *
     * @param trainingListBean
     */
    @Override
    public void getTrainingListResult(TrainingListBean trainingListBean) {
        getTrainingListByOnLineResult(trainingListBean);
    }

    /**
     * 线上课程的返回结果
     *
     * @param trainingListBean
     */
    public void getTrainingListByOnLineResult(TrainingListBean trainingListBean) {
        // A null bean or a failing result code steps page back, never below 0; only a failing code
        // shows a toast, using the tip for that code.
        if (trainingListBean != null) {
            if (trainingListBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (trainingListBean.getData() != null) {
                    // On success, the last-page flag is taken from the answer before the data is
                    // placed.
                    isLastPage = trainingListBean.getData().isLastPage();
                    if (isSwipeRefresh) {
                        isSwipeRefresh = false;
                        mTrainLessonsAdapter.setNewData(trainingListBean.getData().getData());
                        // checkTimerQuit runs only on a full replace, not when a page is appended.
                        mTrainLessonsAdapter.checkTimerQuit();
                    } else {
                        mTrainLessonsAdapter.addData(trainingListBean.getData().getData());
                    }
                    // An empty list in a successful answer shows the no-data view with its refresh
                    // button hidden, for appended pages as well as reloads.
                    if (trainingListBean.getData().getData().size() == 0) {
                        mTrainLessonsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(TrainLessonActivity.this,
                                getString(R.string.no_data_tips), false));
                        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                    }
                } else {
                    mTrainLessonsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(TrainLessonActivity.this,
                            getString(R.string.no_data_tips), false));
                    AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(trainingListBean.getResultCode()));
                if (page > 0) {
                    page--;
                }
            }
        } else if (page > 0) {
            page--;
        }
        // Cleared on every path, so a failed reload does not make the next page's answer replace
        // the list.
        isSwipeRefresh = false;
        mTrainLessonsAdapter.getFooterLayout().setVisibility(View.GONE);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 培训直播返回的结果
     *
     * @param trainingLiveBean
     */
    @Override
    public void getTrainingLiveResult(TrainingLiveBean trainingLiveBean) {

    }

    public void getTrainingSummaryResult(TrainingSummaryBean trainingSummaryBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTrainLessonsAdapter != null) {
            // Stops the adapter's timer work when the activity ends; the null check covers an
            // adapter that was never built.
            mTrainLessonsAdapter.stopTime();
        }
        // Matches the registration in onCreate, so no further events are delivered to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
