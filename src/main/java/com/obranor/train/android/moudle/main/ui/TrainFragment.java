/*
 * Shows the home list of training lessons, loaded a page of 20 at a time through
 * TrainingPresenterImpl and shown by IndexTrainLessonsAdapter, whose footer marks a page still in
 * flight. onCreateView binds the views, builds the adapter and its listeners, then calls
 * requestDatas; when no honour type list is cached, it first fetches that list through the teacher
 * presenter, and onHonourListResult starts page 0 400 ms after the answer. Pull-to-refresh and
 * RefreshTrainListEvent reset page to 0 and set isSwipeRefresh so the next result replaces the
 * list, while scrolling to the bottom asks for the next page and appends it. page, isLastPage and
 * isSwipeRefresh are shared between these request paths and dealTrainListResult, which steps page
 * back when a request fails.
 */
package com.obranor.train.android.moudle.main.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.obranor.train.android.moudle.main.adapter.IndexTrainLessonsAdapter;
import com.obranor.train.android.moudle.main.presenter.ITrainingPresenter;
import com.obranor.train.android.moudle.main.presenter.TrainingPresenterImpl;
import com.obranor.train.android.moudle.main.view.ITrainingView;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.moudle.teacher.presenter.ITeacherPresenter;
import com.obranor.train.android.moudle.teacher.presenter.TeacherPresenterImpl;
import com.obranor.train.android.moudle.teacher.view.ITeacherView;
import com.obranor.train.android.utils.AdapterEmptyViewUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.WrapContentLinearLayoutManager;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainFragment extends StatedFragment implements ITrainingView, ITeacherView {
    @Bind(R.id.rv_index_course)
    RecyclerView mCourseRecyclerView;
    @Bind(R.id.swipe_refresh)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.master_title)
    TextView mTitleView;
    /**
     * Last scroll offsets seen by the listener set in initViews, which is installed only on API 23
     * and up; a swipe refresh resets both to 0.
     */
    public int mScrollX;
    public int mScrollY;
    private Context context;
    private ITrainingPresenter iTrainingPresenter;
    private ITeacherPresenter iTeacherPresenter;
    private View rootView;
    /**
     * True between a full reload request and its result, where dealTrainListResult reads it to
     * replace the list instead of appending, then clears it.
     */
    private boolean isSwipeRefresh;


    private IndexTrainLessonsAdapter indexTrainLessonsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_train, container, false);
        // Binding has to come before initViews, which dereferences mTitleView, mCourseRecyclerView
        // and mSwipeRefreshLayout without null checks.
        ButterKnife.bind(this, rootView);
        // The teacher presenter must exist before requestDatas, which may call it first; the
        // training presenter is created lazily inside requestDatas.
        iTeacherPresenter = new TeacherPresenterImpl(this);
        initViews();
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 请求数据
     */
    private void requestDatas() {
        // When offline, the spinner is stopped and a toast shown instead of a request; page and
        // isSwipeRefresh keep whatever the caller set.
        if (!SystemUtil.isNetworkConnected()) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            ToastUtil.shortShow(getString(R.string.network_disconnect_toast_tips));
            return;
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        if (iTrainingPresenter == null) {
            iTrainingPresenter = new TrainingPresenterImpl(this);
        }
        // In this branch the list request waits for onHonourListResult, which then loads page 0.
        if (SharedPreferenceUtil.getHonourTypeList() == null) {// 荣誉类型未缓存时先请求荣誉列表
            iTeacherPresenter.getTeacherHonourList(getContext(), getContext(), "");
        } else {
            // Every list request in this class passes type 2 and an empty string; page is 0 on
            // first load or after a reset.
            iTrainingPresenter.getTrainingList(getContext(), this, "", 2, page, PAGESIZE);
        }
    }

    /**
     * Runs on DisconnectEvent. It replaces the list's empty view with the disconnect message and
     * hides that view's refresh button. A next page still pending (its footer shows) is asked for
     * again on the next scroll.
     */
    private void showNetworkStatus() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (indexTrainLessonsAdapter != null) {
            // The footer is made visible only right before a ++page request, so a visible footer
            // means that page never arrived and page is moved back to the last loaded one.
            if (indexTrainLessonsAdapter.getFooterLayout().getVisibility() == View.VISIBLE) {
                indexTrainLessonsAdapter.getFooterLayout().setVisibility(View.GONE);
                page--;
            }
            indexTrainLessonsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(),
                    getString(R.string.network_disconnect_toast_tips), true));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        mTitleView.setText(getString(R.string.title_train));
        lineDrawable = getResources().getDrawable(R.drawable.index_type_line_shape);
        liveDrawable = getResources().getDrawable(R.drawable.index_type_live_video_shape);
        videoDrawable = getResources().getDrawable(R.drawable.index_type_video_shape);
        // The adapter starts from this empty list; later pages reach it through setNewData or
        // addData in dealTrainListResult.
        lessonBeanArrayList = new ArrayList<>();
        indexTrainLessonsAdapter = new IndexTrainLessonsAdapter(getContext(), R.layout.item_index_train_lessons,
                lessonBeanArrayList);
        mCourseRecyclerView.setAdapter(indexTrainLessonsAdapter);
        // The footer is attached once and kept GONE, shown only while a next page loads and hidden
        // again by dealTrainListResult or showNetworkStatus.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer_view, null);
        indexTrainLessonsAdapter.setFooterView(footView);
        indexTrainLessonsAdapter.getFooterLayout().setVisibility(View.GONE);
        mCourseRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // View.setOnScrollChangeListener exists only from API 23, so on older devices mScrollX and
        // mScrollY are changed only by a swipe refresh.
        if (Build.VERSION.SDK_INT >= 23) {
            mCourseRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mScrollX = scrollX;
                    mScrollY = scrollY;
                }
            });
        }
        mSwipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Without network, requestDatas only stops the spinner and shows the toast, so
                // page and the current list stay unchanged.
                if (!SystemUtil.isNetworkConnected()) {
                    requestDatas();
                    return;
                }
                isSwipeRefresh = true;
                mScrollX = 0;
                mScrollY = 0;
                // Back to the first page; with isSwipeRefresh set, its result replaces the list
                // rather than being appended.
                page = 0;
                requestDatas();
            }
        });
        // Read back after setLayoutManager above; the cast needs that manager to be a
        // LinearLayoutManager.
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) mCourseRecyclerView.getLayoutManager());
        mCourseRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_IDLE == newState) { // 停止滑动
                    // Paging runs only when a scroll stops with the adapter's last position in
                    // view; for example, with getItemCount 21, count is 20, so position 20 must be
                    // visible.
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    int count = layoutManager.getItemCount() - 1;
                    if (lostPos == count) {
                        // A next page is asked for only when at least one full page of 20 is held
                        // and the last answer was not marked as the last page; with 19 items,
                        // loadMoreEnd is signalled instead.
                        if (indexTrainLessonsAdapter.getData().size() >= PAGESIZE && !isLastPage) {
                            indexTrainLessonsAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                            // ++page moves to the next page before the call; a failed answer or a
                            // disconnect steps it back.
                            iTrainingPresenter.getTrainingList(getContext(), this, "", 2, ++page, PAGESIZE);
                            indexTrainLessonsAdapter.loadMoreComplete();
                        } else {
                            indexTrainLessonsAdapter.loadMoreEnd();

                        }
                    }
                }
            }
        });

    }


    private ArrayList<TrainLessonBean> lessonBeanArrayList;
    private Drawable lineDrawable, liveDrawable, videoDrawable;
    /**
     * Page size sent with every request and also the item count needed before another page is
     * asked for.
     */
    private final int PAGESIZE = 20;
    /**
     * Index of the page last requested, starting at 0.
     */
    private int page = 0;
    /**
     * Copied from each successful result; while true, scrolling to the end asks for no more pages.
     */
    private boolean isLastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe methods below, which receive DisconnectEvent and
        // RefreshTrainListEvent on the main thread.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Drops a delayed list request posted by onHonourListResult so it cannot run once the view
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 培训列表返回结果
     *
     * @param trainingListBean
     */
    @Override
    public void getTrainingListResult(TrainingListBean trainingListBean) {
        dealTrainListResult(trainingListBean);
    }

    /**
     * Applies one list result to the adapter, then hides the footer and stops the spinner whatever
     * the outcome. On success it stores isLastPage and replaces the data when isSwipeRefresh is
     * set, appending otherwise; a success without data shows the no-data empty view with its
     * refresh button hidden. A failing code toasts its tip, and both a failing code and a null
     * bean step page back, never below 0.
     */
    private void dealTrainListResult(TrainingListBean trainingListBean) {
        if (trainingListBean != null) {
            if (trainingListBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (trainingListBean.getData() != null && trainingListBean.getData().getData() != null) {
                    isLastPage = trainingListBean.getData().isLastPage();
                    if (isSwipeRefresh) {
                        isSwipeRefresh = false;
                        indexTrainLessonsAdapter.setNewData(trainingListBean.getData().getData());
                        // checkTimerQuit runs only on a full replace, not when a page is appended.
                        indexTrainLessonsAdapter.checkTimerQuit();
                    } else {
                        indexTrainLessonsAdapter.addData(trainingListBean.getData().getData());
                    }
                    // An empty page shows the no-data view whether it replaced the list or was
                    // appended to it.
                    if (trainingListBean.getData().getData().size() == 0 && trainingListBean.getData().getData() != null) {
                        indexTrainLessonsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(),
                                getString(R.string.no_data_tips), false));
                        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                    }
                } else {
                    indexTrainLessonsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(),
                            getString(R.string.no_data_tips), false));
                    AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                }

            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(trainingListBean.getResultCode()));
                // Clearing the flag here means the next answer, such as one for a later scroll, is
                // appended rather than replacing the list.
                isSwipeRefresh = false;
                if (page > 0) {
                    page--;
                }
            }
        } else if (page > 0) {
            // A null bean counts as a failure: page is stepped back, but no toast is shown.
            page--;
        }
        indexTrainLessonsAdapter.getFooterLayout().setVisibility(View.GONE);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void getTrainingLiveResult(TrainingLiveBean trainingLiveBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        showNetworkStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTrainList(RefreshTrainListEvent event) {
        // Same reset as a swipe refresh, except that mScrollX and mScrollY keep their values.
        page = 0;
        isSwipeRefresh = true;
        requestDatas();
    }

    @Override
    public void onTeacherHonour(SpeakerHonourBean resultBean) {
    }

    @Override
    public void onHonourListResult(HonourListBean resultBean) {
        // The honour types are cached only when a result arrives; the list request below is posted
        // either way.
        if (resultBean != null) {
            SharedPreferenceUtil.saveHonourType(resultBean);
        }
        // Page 0 is loaded 400 ms later on this handler, whose pending callbacks onDestroyView
        // removes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                iTrainingPresenter.getTrainingList(getContext(), this, "", 2, page, PAGESIZE);

            }
        }, 400);
    }

    @Override
    public void onTeacherListResult(TeacherUserBean resultBean) {

    }

    /**
     * Bound to the looper of the thread that creates the fragment, where the delayed list request
     * then runs.
     */
    private Handler handler = new Handler();
}
