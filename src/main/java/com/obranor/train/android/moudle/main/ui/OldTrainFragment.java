/*
 * Shows the training lesson list under a collapsing app bar whose three shortcut items fade and
 * swap as the bar scrolls. A load first shows the refresh spinner. If no honour type list is
 * cached, it asks the teacher presenter for one, saves the reply, and then requests the lessons;
 * with a cached list it requests the lessons directly. A lesson reply replaces the adapter data,
 * restores the last scroll offset and stops the spinner. Pull-to-refresh and RefreshTrainListEvent
 * repeat the request, and DisconnectEvent shows a network-error empty view.
 */
package com.obranor.train.android.moudle.main.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseFragment;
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
import com.obranor.train.android.moudle.videos.ui.VideosActivity;
import com.obranor.train.android.utils.AdapterEmptyViewUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomLinearLayoutManager;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own app bar offset listener and serves as the view for both presenters,
 * which report back through the ITrainingView and ITeacherView callbacks below.
 */
public class OldTrainFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, ITrainingView, ITeacherView {
    private ITrainingPresenter iTrainingPresenter;
    @Bind(R.id.training_swipe_Refresh_Layout)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    private IndexTrainLessonsAdapter indexTrainLessonsAdapter;
    private ArrayList<TrainLessonBean> lessonBeanArrayList;
    @Bind(R.id.train_LessonListRecyclerView)
    RecyclerView mCourseRecyclerView;
    private Context context;
    @Bind(R.id.title_txt)
    TextView mTitleView;
    @Bind(R.id.title_collapse)
    View mTitleCollapse;
    @Bind(R.id.course_app_bar)
    AppBarLayout appBarLayout;
    @Bind(R.id.course_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    private CustomLinearLayoutManager courseLinearLayoutManager;
    @Bind(R.id.videos_toolbar)
    ImageView videoItemBtn;
    @Bind(R.id.line_toolbar)
    ImageView lineItemBtn;
    @Bind(R.id.live_toolbar)
    ImageView liveItemBtn;
    private boolean isExpaned = true;
    @Bind(R.id.video_name)
    TextView mVideoCountTv;
    @Bind(R.id.videos_toolbar1)
    ImageView videoImage;
    @Bind(R.id.video_count)
    TextView videoText;
    @Bind(R.id.line_name)
    TextView mLineCountTv;
    @Bind(R.id.line_toolbar1)
    ImageView lineImage;
    @Bind(R.id.line_count)
    TextView lineText;
    @Bind(R.id.live_name)
    TextView mLiveCountTv;
    @Bind(R.id.live_toolbar1)
    ImageView liveImage;
    @Bind(R.id.live_count)
    TextView liveText;
    @Bind(R.id.video_back)
    View videoBackground;
    @Bind(R.id.line_back)
    View lineBackground;
    @Bind(R.id.live_back)
    View liveBackground;
    /**
     * Loaded once in initViews and kept, so setToolbar1Alpha changes the alpha of the same
     * drawable objects that it sets as backgrounds.
     */
    private Drawable lineDrawable;
    private Drawable liveDrawable;
    private Drawable videoDrawable;
    private ITeacherPresenter iTeacherPresenter;
    /**
     * Uses the looper of the thread that creates the fragment. It is used only to post the delayed
     * lesson request after the honour list reply.
     */
    private Handler handler = new Handler();

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_train;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initEventAndData() {
        // Shows the spinner before any request; getTrainingListResult or dealDisconnet turns it
        // off.
        mSwipeRefreshLayout.setRefreshing(true);
        // This must exist before requestDatas, which may call it at once. initViews also runs
        // first, so the adapter is ready before any result arrives.
        iTeacherPresenter = new TeacherPresenterImpl(this);
        initViews();
        requestDatas();
    }

    @Override
    protected void lazyLoadData() {

    }
    /**
     * Creates the training presenter once and reuses it on later refreshes. The honour list is
     * requested only while nothing is cached, so once a result is saved it is not fetched again;
     * the trainings (type 0: the whole live list, one page) follow it, or go at once.
     */
    private void requestDatas() {
        if (iTrainingPresenter == null) {
            iTrainingPresenter = new TrainingPresenterImpl(this);
        }
        if (SharedPreferenceUtil.getHonourTypeList() == null) {
            iTeacherPresenter.getTeacherHonourList(getContext(),getContext(),"");
        } else {
            iTrainingPresenter.getTrainingList(getContext(), this, "", 0, 0, 0);
        }
    }

    /**
     * Last scroll position of the lesson list, reapplied after new data is bound. It is updated
     * by the list's scroll listener.
     */
    public int mScrollX;
    public int mScrollY;//竖直方向滑动的值

    private void initViews() {
        mTitleView.setText(getString(R.string.teacher_training));
        lineDrawable = getResources().getDrawable(R.drawable.line_corner_bg);
        liveDrawable = getResources().getDrawable(R.drawable.live_corner_bg);
        videoDrawable = getResources().getDrawable(R.drawable.video_corner_bg);
        lessonBeanArrayList = new ArrayList<>();
        indexTrainLessonsAdapter = new IndexTrainLessonsAdapter(getContext(), R.layout.item_train_index_lessons, lessonBeanArrayList);
        mCourseRecyclerView.setAdapter(indexTrainLessonsAdapter);
        courseLinearLayoutManager = new CustomLinearLayoutManager(getContext(), CustomLinearLayoutManager.VERTICAL, false);
        courseLinearLayoutManager.setScrollEnabled(true);
        mCourseRecyclerView.setLayoutManager(courseLinearLayoutManager);
        mCourseRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrollX = recyclerView.computeHorizontalScrollOffset();//水平方向移动的值
                // computeVerticalScrollOffset returns the absolute offset rather than the
                // per-event dy, so the fields always hold the current position.
                mScrollY = recyclerView.computeVerticalScrollOffset();//Y轴竖直方向移动的值
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Zeroing the saved offsets makes a pull-to-refresh land at the top of the list.
                mScrollX = 0;//水平方向移动的值
                mScrollY = 0;//Y轴竖直方向移动的值
                requestDatas();
            }
        });
        // Registering the listener lets onOffsetChanged drive the fade between the expanded and
        // collapsed toolbar rows.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before the EventBus subscription starts, and onDestroyView releases
        // both, so a delivered event finds the views bound.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getTrainingListResult(TrainingListBean trainingListBean) {
        if (trainingListBean != null) {
            if (trainingListBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE){
                if (trainingListBean.getData() != null) {
                    indexTrainLessonsAdapter.setNewData(trainingListBean.getData().getData());
                    indexTrainLessonsAdapter.checkTimerQuit();
                    if (mCourseRecyclerView != null) {
                        // Scrolls by the difference between the saved and current offsets. For
                        // example, with mScrollY at 600 and the reloaded list at 0, it scrolls
                        // down 600 px; after a pull-to-refresh both are 0 and nothing moves. The
                        // null check covers a reply that arrives after onDestroyView has cleared
                        // the views.
                        mCourseRecyclerView.scrollBy(mScrollX - mCourseRecyclerView.computeHorizontalScrollOffset(),
                                mScrollY - mCourseRecyclerView.computeVerticalScrollOffset());
                    }
                    // An empty list and a reply with no data both get the same no-content empty
                    // view, without the network flag.
                    if (trainingListBean.getData().getData().size() == 0){
                        setAdapterEmptyView("暂无师训内容", false);
                    }
                } else {
                    setAdapterEmptyView("暂无师训内容", false);
                }
            }else {
                // For any other result code, TipsUtil turns the code into a tip shown as a toast,
                // and the old list stays in place.
                ToastUtil.shortShow(TipsUtil.getTipsString(trainingListBean.getResultCode()));
            }
        }
        // Runs for every reply, including a null bean, so each reply stops the spinner.
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    public void getTrainingLiveResult(TrainingLiveBean trainingLiveBean) {
    }


    /**
     * EventBus delivers this on the main thread, so touching views here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }
        setAdapterEmptyView("网络异常，请检查网络是否可用", true);
    }

    private void setAdapterEmptyView(String tips, boolean isNet) {
        View emptyView = AdapterEmptyViewUtil.makeEmptyView(getContext(), tips, isNet);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // LayoutParams values are raw pixels, so this margin is 150 px, not 150 dp.
        ll.topMargin = 150;
        ll.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(ll);
        indexTrainLessonsAdapter.setEmptyView(emptyView);
        // Hides the refresh button that AdapterEmptyViewUtil exposes, for both the no-content tip
        // and the network-error tip.
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTrainList(RefreshTrainListEvent event){
        // Unlike pull-to-refresh, this reload keeps mScrollX and mScrollY, so the list returns to
        // the user's place once the reply is bound.
        requestDatas();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and becomes more negative as it
        // collapses, down to minus getTotalScrollRange().
        if(verticalOffset == 0){
            isExpaned = true;
            mTitleView.setVisibility(View.VISIBLE);
            mTitleCollapse.setVisibility(View.GONE);
            setToolbar1Alpha(255);

        }else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // When fully collapsed, the title is swapped for the collapsed row and the small
            // toolbar icons are drawn fully opaque.
            isExpaned = false;
            mTitleView.setVisibility(View.GONE);
            mTitleCollapse.setVisibility(View.VISIBLE);
            setToolbar2Alpha(255);
        } else {
            // Fades the expanded row by one alpha step per pixel scrolled; for example, an offset
            // of -100 gives alpha 155. Past -255 the alpha turns negative and the collapsed row
            // shows instead. The offset is then at least 256, so the min call always gives 255. If
            // the scroll range is 200, the alpha never falls below 55 before the collapsed branch
            // takes over.
            int alpha = 255 - Math.abs(verticalOffset);
            if (alpha < 0) {
                mTitleView.setVisibility(View.GONE);
                mTitleCollapse.setVisibility(View.VISIBLE);
                setToolbar2Alpha(Math.min(Math.abs(verticalOffset), 255));
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleCollapse.setVisibility(View.GONE);
                setToolbar1Alpha(alpha);


            }
        }
    }

    //x线性布局透明度展开
    public void setToolbar1Alpha(int i) {

        // Applies i, from 0 to 255, to the three icon drawables, to the three corner drawables
        // (set again as the backgrounds), to the white item texts and to the black title.
        videoImage.getDrawable().setAlpha(i);
        lineImage.getDrawable().setAlpha(i);
        liveImage.getDrawable().setAlpha(i);
        lineDrawable.setAlpha(i);
        liveDrawable.setAlpha(i);
        videoDrawable.setAlpha(i);
        videoBackground.setBackgroundDrawable(videoDrawable);
        lineBackground .setBackgroundDrawable(lineDrawable);
        liveBackground .setBackgroundDrawable(liveDrawable);
        liveText.setTextColor(Color.argb(i, 255,255,255));
        lineText.setTextColor(Color.argb(i,255,255,255));
        videoText.setTextColor(Color.argb(i,255,255,255));
        mVideoCountTv.setTextColor(Color.argb(i,255,255,255));


        mLineCountTv.setTextColor(Color.argb(i, 255, 255,255));
        mLiveCountTv.setTextColor(Color.argb(i, 255, 255,255));
        mTitleView.setTextColor(Color.argb(i, 0, 0,0));
    }

    //滑动后图标和字体由白色渐变至黑色
    public void setToolbar2Alpha(int i) {
        // Applies i to the three collapsed toolbar icons and to the title. Only the icons show the
        // change, because the collapsed branch hides the title.
        videoItemBtn.getDrawable().setAlpha(i);
        lineItemBtn.getDrawable().setAlpha(i);
        liveItemBtn.getDrawable().setAlpha(i);
        mTitleView.setTextColor(Color.argb(i, 0, 0,0));
    }

    @OnClick({R.id.videos_toolbar, R.id.line_toolbar, R.id.live_toolbar,R.id.video_back,R.id.line_back,R.id.live_back})
    public void onViewClicked(View view) {
        // Each item's collapsed icon and expanded background lead to the same screen. The line and
        // live items open TrainLessonActivity with 2 and 1, and any other id is ignored.
        switch (view.getId()) {
            case R.id.videos_toolbar:
            case R.id.video_back:
                VideosActivity.actionStart(getContext());
                break;
            case R.id.line_toolbar:
            case R.id.line_back:
                TrainLessonActivity.actionStart(getContext(), 2);
                break;
            case R.id.live_toolbar:
            case R.id.live_back:
                TrainLessonActivity.actionStart(getContext(), 1);
                break;
        }
    }




    @Override
    public void onTeacherHonour(SpeakerHonourBean resultBean) {

    }

    @Override
    public void onHonourListResult(HonourListBean resultBean) {
        // A null reply is not cached, so the next requestDatas asks for the honour list again.
        if (resultBean !=null){
            SharedPreferenceUtil.saveHonourType(resultBean);
        }
        // The lesson request follows 400 ms later whatever the honour reply was. It uses the
        // presenter that requestDatas created before asking for the honour list.
        // OldTrainFragment.this is needed because inside the Runnable, this refers to the
        // Runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iTrainingPresenter.getTrainingList(getContext(), OldTrainFragment.this, "", 0, 0, 0);
            }
        }, 400);
    }

    @Override
    public void onTeacherListResult(TeacherUserBean resultBean) {

    }
}
