/*
 * Shows the preparation screen: a note count, a list of courseware videos and a button that
 * resumes the last watched video. onCreateView binds the views, builds the note and video
 * presenters, sets up the list and pull-to-refresh, then requests both the note count and the
 * video list. The presenters answer through getNoteCountResult and onVideoListResult. EventBus
 * events redraw the offline state or re-request either part, and lastVideoId and lastVideoProgress
 * are written by the list result and read when the see-lesson button is clicked.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.StatedFragment;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshLessonListEvent;
import com.obranor.train.android.event.RefreshNoteCountEvent;
import com.obranor.train.android.moudle.prepare.adapter.LessonListAdapter;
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
import com.obranor.train.android.moudle.videos.bean.VideoPartListBean;
import com.obranor.train.android.moudle.videos.bean.VideoReusltBean;
import com.obranor.train.android.moudle.videos.presenter.IVideoPresenter;
import com.obranor.train.android.moudle.videos.presenter.VideoPresenterImpl;
import com.obranor.train.android.moudle.videos.view.IVideoView;
import com.obranor.train.android.utils.AdapterEmptyViewUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */

public class PrepareFragment extends StatedFragment implements IPrepareView, IVideoView {
    /**
     * Bound views are set by ButterKnife.bind in onCreateView and nulled by ButterKnife.unbind in
     * onDestroyView, so callbacks that may arrive later check them for null first.
     */
    @Bind(R.id.tv_note_id)
    TextView mNoteCountTv;
    @Bind(R.id.tv_note_goto_id)
    RelativeLayout mNoteView;
    private View rootView;
    private IPreparePresenter iPreparePresenter;
    private IVideoPresenter iVideoPresenter;
    @Bind(R.id.freshRefrashLayout_id)
    CustomSwipeRefreshLayout customSwipeRefreshLayout;
    @Bind(R.id.rv_prepare_video_id)
    RecyclerView mPrepareLessonList;
    private ArrayList<VideoBean> lessonList;
    private LessonListAdapter lessonListAdapter;
    @Bind(R.id.prepare_see_lesson_btn_id)
    View mSeeVideoBtn;
    @Bind(R.id.tv_prepare_lesson_title_id)
    TextView mLessonTitleView;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView mTeacherAvatar;
    @Bind(R.id.tv_teacher_name_id)
    TextView mTeacherNameTv;
    /**
     * Position to resume from, copied from the last successful list result and passed with
     * lastVideoId to PlayLessonDetailActivity.
     */
    private int lastVideoProgress;
    /**
     * Starts empty, so the see-lesson button does nothing until a list result supplies an id.
     */
    private String lastVideoId = "";

    public PrepareFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_prepare, container, false);
        // Binding must precede initView and requestNetData, which use mPrepareLessonList and
        // customSwipeRefreshLayout.
        ButterKnife.bind(this, rootView);
        iVideoPresenter = new VideoPresenterImpl(this);
        // Both presenters must exist before requestNetData calls them, and each is given this
        // fragment as the view to call back.
        iPreparePresenter = new PreparePresenterImpl(this);
        initView();
        requestNetData();
        return rootView;
    }
    //分出状态保存方法，供子类重写
    @Override
    protected void onSaveState(Bundle outState) {
        // Adds nothing of its own: lastVideoId and the list are not saved here but are fetched
        // again by requestNetData when the view is recreated.
        super.onSaveState(outState);

    }
    //分出状态恢复方法，供子类重写
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        if (customSwipeRefreshLayout != null) {
            customSwipeRefreshLayout.setRefreshing(false);
        }
        if (mLessonTitleView != null) {
            mLessonTitleView.setVisibility(View.INVISIBLE);
        }
        lessonListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getString(R.string.network_not_connected), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

    /**
     * Offline, only stops the spinner and shows a toast, so no request starts. Online, turns the
     * spinner on and requests the note count and the video list, and only onVideoListResult turns
     * the spinner off again.
     */
    private void requestNetData() {
        if (!SystemUtil.isNetworkConnected()) {
            if (customSwipeRefreshLayout != null) {
                customSwipeRefreshLayout.setRefreshing(false);
            }
            ToastUtil.shortShow(getString(R.string.network_not_connected));
            return;
        } else {
            if (customSwipeRefreshLayout != null) {
                customSwipeRefreshLayout.setRefreshing(true);
            }
            iPreparePresenter.getNoteCount(getContext(), getContext(), "");
            // Same arguments as refreshLessonList, so a pull-to-refresh and a refresh event load
            // the same list.
            iVideoPresenter.getVideoList(getContext(), getContext(), "", 0, 100, "", "", "");
        }
    }

    private void initView() {
        lessonList = new ArrayList<>();
        // The adapter starts over an empty list, and onVideoListResult later hands it each new
        // courseware list.
        lessonListAdapter = new LessonListAdapter(getContext(), R.layout.layout_search_result_lesson_item, lessonList);
        mPrepareLessonList.setAdapter(lessonListAdapter);
        mPrepareLessonList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh reruns the full requestNetData, including its offline check.
        customSwipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestNetData();
            }
        });
        //下拉刷新，RV上滑和下滑状态同步
        mPrepareLessonList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top edge of the first attached child, or 0 when the list has no children.
                // Refresh is enabled only when that edge is at or below the list's top: scrolled
                // 40 pixels into the first row, getTop() is -40, and a downward pull scrolls the
                // list instead of refreshing.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                customSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe methods below with the default EventBus, and they run on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery as part of the view teardown, and ButterKnife.unbind then nulls the
        // bound fields.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }


    /**
     * IPrepareView callbacks that this screen does not act on; only the note count is shown here.
     */
    @Override
    public void getNoteListResult(NoteListBean resultBean) {
    }

    @Override
    public void getNoteCountResult(NoteCountBean resultBean) {
        // The count is shown only on the success code, and any other result, or null, leaves the
        // previous text without a message.
        if (resultBean != null && resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            if(mNoteCountTv != null) {
                mNoteCountTv.setText(resultBean.getData() + "");
            }
        }
    }


    @Override
    public void writeNoteResult(NoteResultBean resultBean) {

    }

    @Override
    public void onUpdateNoteResult(NoteResultBean resultBean) {

    }

    @Override
    public void onDeleteNoteResult(ResultBean resultBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNoteCount(RefreshNoteCountEvent refreshFragmentEvent){
        iPreparePresenter.getNoteCount(getContext(), getContext(), "");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLessonList(RefreshLessonListEvent refreshFragmentEvent){
        iVideoPresenter.getVideoList(getContext(), getContext(), "", 0, 100, "", "", "");
    }
    @OnClick({R.id.tv_create_note_id, R.id.prepare_see_lesson_btn_id, R.id.tv_note_goto_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_note_goto_id:
                NotesActivity.actionStart(getContext());
                break;
            case R.id.tv_create_note_id:
                CreateNoteActivity.actionStart(getContext(), false);
                break;
            case R.id.prepare_see_lesson_btn_id:
                //跳转到预习课最后一条播放记录
                if(!StringUtil.isEmpty(lastVideoId)){
                    PlayLessonDetailActivity.actionStart(getContext(), lastVideoId, lastVideoProgress);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoListResult(CoursewareBean resultBean) {
        if(resultBean != null){
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if(resultBean.getData() != null){
                    lastVideoId = resultBean.getData().getLastVideoId();
                    lastVideoProgress = resultBean.getData().getLastVideTime();
                    lessonListAdapter.setNewData(resultBean.getData().getCoursewareList());
                    if(mLessonTitleView != null) {
                        mLessonTitleView.setVisibility(View.VISIBLE);
                    }
                    // Checked after setNewData, so it reflects the list just set, and a null
                    // getData() skips the empty view.
                    if (lessonListAdapter.getData() != null && lessonListAdapter.getData().size() == 0) {
                        if(mLessonTitleView != null) {
                            mLessonTitleView.setVisibility(View.INVISIBLE);
                        }
                        lessonListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getString(R.string.no_data), false));
                    }
                }else{
                    if(mLessonTitleView != null) {
                        mLessonTitleView.setVisibility(View.INVISIBLE);
                    }
                    lessonListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getString(R.string.no_data), false));
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
        // Runs on every path, a null result included, so each list reply ends the spinner.
        if(customSwipeRefreshLayout != null) {
            customSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * IVideoView callbacks that this screen does not act on, since it only consumes the list
     * result.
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
