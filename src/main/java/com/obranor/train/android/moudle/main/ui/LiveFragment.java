/*
 * Shows the list of live trainings in a pull-to-refresh RecyclerView and loads further pages as
 * the user scrolls to the end. onCreateView binds the views, builds the adapter and listeners,
 * then starts the first request. requestDatas resets to page 0 and marks the result as a
 * replacement, while the scroll listener asks for the next page. Results return through the
 * ITrainingView callback to dealTrainingList, which replaces or appends rows and steps the page
 * counter back on failure. EventBus events, registered in onCreate and unregistered in
 * onDestroyView, trigger a reload or handle a lost connection.
 */
package com.obranor.train.android.moudle.main.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.StatedFragment;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.bean.TrainingListBean;
import com.obranor.train.android.bean.TrainingLiveBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshTrainListEvent;
import com.obranor.train.android.moudle.main.adapter.TrainLessonsAdapter;
import com.obranor.train.android.moudle.main.presenter.ITrainingPresenter;
import com.obranor.train.android.moudle.main.presenter.TrainingPresenterImpl;
import com.obranor.train.android.moudle.main.view.ITrainingView;
import com.obranor.train.android.utils.AdapterEmptyViewUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.WrapContentLinearLayoutManager;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends StatedFragment implements ITrainingView {


    private View rootView;

    @Bind(R.id.trainLessonList)
    RecyclerView mTrainLessonList;
    @Bind(R.id.swipeRefreshLayout)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;

    private ITrainingPresenter iTrainingPresenter;
    /**
     * Used as the request size and as the scroll threshold: with fewer than 20 rows loaded, no
     * further page is requested.
     */
    private final int PAGESIZE = 20;
    private ArrayList<TrainLessonBean> lessonBeanArrayList;

    private TrainLessonsAdapter mTrainLessonsAdapter;
    /**
     * Taken from every successful response; while true, reaching the bottom calls loadMoreEnd
     * instead of requesting more.
     */
    private boolean isLastPage;

    /**
     * True while a page-0 request is pending, so that dealTrainingList replaces the adapter data
     * instead of appending to it.
     */
    private boolean isSwipeRefresh;

    /**
     * Zero-based index of the last requested page. It is raised before each next-page request and
     * lowered when that request fails, so the next scroll asks for the same page again.
     */
    private int page = 0;

    public LiveFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_main_live, container, false);
        // This must run before initViews, which dereferences the bound fields.
        ButterKnife.bind(this, rootView);

        initViews();


        // The first load runs each time the view is created, so a recreated view starts again at
        // page 0.
        requestDatas();
        return rootView;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    /**
     * On network loss, stops the spinner and shows the error empty view without its refresh
     * button; a next page still pending (its footer shows) is asked for again on the next scroll.
     * The null checks cover events that arrive after onCreate but before onCreateView has bound
     * the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (mTrainLessonsAdapter != null) {
            if (mTrainLessonsAdapter.getFooterLayout().getVisibility() == View.VISIBLE) {
                mTrainLessonsAdapter.getFooterLayout().setVisibility(View.GONE);
                page--;
            }
            mTrainLessonsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getString(R.string.network_error), true));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // This nulls the bound fields, which is why the handlers check mSwipeRefreshLayout for
        // null.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTrainList(RefreshTrainListEvent event) {
        // A refresh event always reloads from page 0 and replaces the current rows.
        requestDatas();
    }


    private void requestDatas() {
        // When offline, this only stops a spinner, for example one started by a pull, and shows a
        // toast. The page and the rows stay as they were.
        if (!SystemUtil.isNetworkConnected()) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            ToastUtil.shortShow(getString(R.string.network_error));
        } else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            if (iTrainingPresenter == null) {
                iTrainingPresenter = new TrainingPresenterImpl(this);
            }
            // Both are set before the call, so the response is treated as a fresh first page.
            page = 0;
            isSwipeRefresh = true;
            // The fourth argument is the training type: 1, live trainings.
            iTrainingPresenter.getTrainingList(getContext(), this, "", 1, page, PAGESIZE);
        }


    }

    private void initViews() {
        //adapter
        mTrainLessonsAdapter = new TrainLessonsAdapter(getContext(), R.layout.recycler_item_train_lesson, lessonBeanArrayList);
        mTrainLessonList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mTrainLessonList.setAdapter(mTrainLessonsAdapter);

        // The footer stays hidden except while a next-page request is pending; dealDisconnet reads
        // its visibility to tell whether such a request was cut off.
        final View footView = LayoutInflater.from(getContext()).inflate(R.layout.recycler_foot_view, null);
        mTrainLessonsAdapter.setFooterView(footView);
        mTrainLessonsAdapter.getFooterLayout().setVisibility(View.GONE);



        // A pull gesture runs the same path as the first load and a refresh event.
        mSwipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDatas();
            }
        });


        // The cast depends on the manager set above being a LinearLayoutManager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mTrainLessonList.getLayoutManager();

        //滑动加载
        mTrainLessonList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当前状态为停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Bottom detection runs only when scrolling settles, not on every scroll step.
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    //当前最后一个可见item的position正好是整体情况的position的最后一条，则说明滑动到底了
                    if (lostPos == layoutManager.getItemCount() - 1) {
                        //判断是否是最后页,已加载完成则显示没有更多
                        if (mTrainLessonsAdapter.getData().size() >= PAGESIZE && !isLastPage) {
                            mTrainLessonsAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                            iTrainingPresenter.getTrainingList(getContext(), this, "", 1, ++page, PAGESIZE);
                            mTrainLessonsAdapter.loadMoreComplete();
                        } else {
                            mTrainLessonsAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getTrainingListResult(TrainingListBean trainingListBean) {
        // The list result is handled only in dealTrainingList, which serves both a first load and
        // a next page.
        dealTrainingList(trainingListBean);
    }

    @Override
    public void getTrainingLiveResult(TrainingLiveBean trainingLiveBean) {

    }

    private void dealTrainingList(TrainingListBean trainingListBean) {
        if (trainingListBean != null) {
            if (trainingListBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (trainingListBean.getData() != null && trainingListBean.getData().getData() != null) {
                    // isLastPage is updated before the data is applied, so the next bottom check
                    // sees the server's answer.
                    isLastPage = trainingListBean.getData().isLastPage();
                    if (isSwipeRefresh) {
                        isSwipeRefresh = false;
                        // Clearing the flag first means that later results append unless
                        // requestDatas sets it again.
                        mTrainLessonsAdapter.setNewData(trainingListBean.getData().getData());//显示新数据
                        mTrainLessonsAdapter.checkTimerQuit();
                    } else {
                        mTrainLessonsAdapter.addData(trainingListBean.getData().getData());//加载更多
                    }


                    // An empty result shows the no-more empty view and hides its refresh button,
                    // whether the page was replaced or appended.
                    if (trainingListBean.getData().getData().size() == 0) {
                        mTrainLessonsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getString(R.string.no_more), false));
                        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                    }
                } else {
                    mTrainLessonsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getString(R.string.no_more), false));
                    AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                }
            } else {
                // For an error code, a toast shows the tip for that code and the replace flag is
                // cleared. A next-page request rolls page back by one, and page 0 never goes below
                // zero. For example, a failed page 2 leaves page at 1.
                ToastUtil.shortShow(TipsUtil.getTipsString(trainingListBean.getResultCode()));
                isSwipeRefresh = false;
                if (page > 0) {
                    page--;
                }
            }
        } else if (page > 0) {
            page--;
        }
        //隐藏加载中
        mTrainLessonsAdapter.getFooterLayout().setVisibility(View.GONE);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

}
