/*
 * Shows the video courseware list as a two-column grid, with pull-to-refresh, paging when a scroll
 * stops at the bottom, a category filter popup and a keyword search bar. Each action sets one of
 * the flags isRefresh, isChangeCategory, isRemote, isLoadMore or isFilter and sends a request
 * through IVideoPresenter. onVideoListResult reads these flags to decide whether the new page
 * replaces or extends the list, and then clears them. The unfiltered results are kept in
 * videoBeanList, and category or search results go into filterVideoList, so the adapter can be
 * switched back without a new request. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy so it can receive DisconnectEvent.
 */
package com.obranor.train.android.moudle.videos.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.videos.adapter.CategoryListAdapter;
import com.obranor.train.android.moudle.videos.adapter.VideoListAdapter;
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
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * video main page
 */
public class VideosActivity extends BaseActivity implements IVideoView {

    @Bind(R.id.mMasterFilter)
    ImageView mMasterFilter;
    @Bind(R.id.mOverlayView)
    View mOverlayView;
    @Bind(R.id.mMasterTitle)
    TextView mMasterTitle;
    @Bind(R.id.mVideoList)
    RecyclerView mVideoList;
    @Bind(R.id.mSwipeRefreshLayout)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.video_title_search_view)
    LinearLayout videoTitleSearchView;
    @Bind(R.id.video_title_view)
    RelativeLayout videoTitleView;
    @Bind(R.id.search_text_et)
    EditText mSearchTextEt;
    /**
     * Zero-based page index; both requestData overloads reset it to 0, and the scroll listener
     * increments it before each next-page request.
     */
    private int page = 0;
    /**
     * A page shorter than this marks the last page, and load-more is only tried once at least this
     * many items are shown.
     */
    private final int PAGESIZE = 20;
    private PopupWindow popupWindow;
    private RecyclerView categoryList;
    private View contentView;
    private List<CategoryBean.DataBean> filterList;
    private CategoryListAdapter categoryListAdapter;
    /**
     * The unfiltered list, kept so quitSearch can show it again without a request; the adapter is
     * created on this same list.
     */
    private List<VideoBean> videoBeanList;
    /**
     * Holds the results of a category or keyword query, so videoBeanList stays intact while they
     * are shown.
     */
    private List<VideoBean> filterVideoList;
    private IVideoPresenter iVideoPresenter;
    private boolean isLoadMore;
    private boolean isRefresh;
    private boolean isLastPage;
    private boolean isChangeCategory;
    /**
     * Empty means no category; the load-more request passes it so the next page stays in the
     * chosen category.
     */
    private String currentCategoryId = "";
    private VideoListAdapter videoListAdapter;
    private boolean isFilter;
    //是否关键字搜索
    private String keyword = "";
    /**
     * Set by quitSearch so the next ordinary result replaces videoBeanList instead of being
     * appended.
     */
    private boolean isRemote;
    /**
     * Handles a tap on a category row: the all-categories placeholder leaves search mode, and any
     * other row clears the keyword and loads page 0 of that category into filterVideoList.
     */
    private CategoryListAdapter.IFilterBcak iFilterBcak = new CategoryListAdapter.IFilterBcak() {
        @Override
        public void onClickFilterItem(CategoryBean.DataBean item) {
            // The placeholder is recognised by its display name, the same string that is inserted
            // at index 0 of filterList.
            if (getString(R.string.videos_category_quanbu).equals(item.getName())) {
                quitSearch();
            } else {
                isChangeCategory = true;
                keyword = "";
                requestData("" + item.getId());
            }
            // Dismissing also runs closePopupWindow through the dismiss listener, which hides the
            // overlay as well.
            popupWindow.dismiss();
            mOverlayView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews uses the views. Registering before the
        // first request lets a DisconnectEvent raised during that request reach dealDisconnet.
        setContentView(R.layout.activity_videos);
        EventBus.getDefault().register(this);
        initViews();
        requestData();
    }

    private void initViews() {
        iVideoPresenter = new VideoPresenterImpl(this);
        filterList = new ArrayList<>();
        videoBeanList = new ArrayList<>();
        filterVideoList = new ArrayList<>();
        videoListAdapter = new VideoListAdapter(R.layout.item_videolist, videoBeanList);
        mVideoList.setLayoutManager(new GridLayoutManager(this, 2));
        mVideoList.setAdapter(videoListAdapter);

        // Inflated with no parent, so the popup's own WRAP_CONTENT size set below decides its
        // dimensions.
        contentView = LayoutInflater.from(VideosActivity.this).inflate(R.layout.layout_filter_filter, null);
        categoryList = (RecyclerView) contentView.findViewById(R.id.filter_list);
        // The placeholder shows before any categories arrive; onCategoryListResult adds it again
        // each time it rebuilds the list.
        filterList.add(0, new CategoryBean.DataBean(getString(R.string.videos_category_quanbu)));
        categoryListAdapter = new CategoryListAdapter(R.layout.item_filter_item, filterList, iFilterBcak);
        categoryList.setAdapter(categoryListAdapter);
        categoryList.setLayoutManager(new LinearLayoutManager(this));

        // A focusable popup takes key and touch focus, and together with the background drawable
        // it lets a touch outside or the back key dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                , true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg));
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closePopupWindow();
            }
        });

        iVideoPresenter.getCategoryList(this, this, "");

        // This listener only closes the footer, and the next page is fetched by the scroll
        // listener below. For example, with 15 items 15 < 20, so loadMoreEnd runs.
        videoListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (videoListAdapter.getItemCount() < PAGESIZE || isLastPage) {
                    videoListAdapter.loadMoreEnd();
                }
            }
        }, mVideoList);
        // The cast works because GridLayoutManager extends LinearLayoutManager; the manager is
        // captured once here.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mVideoList.getLayoutManager();
        mVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops with the last item visible, another page is requested. For
                // example, with 20 items, page 0 and last visible position 19, 19 == 20 - 1 and 20
                // >= 20, so page 1 is requested with the current keyword and category.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1) {
                        if (videoListAdapter.getData().size() >= PAGESIZE && !isLastPage) {
                            isLoadMore = true;
                            mSwipeRefreshLayout.setEnabled(false);
                            iVideoPresenter.getVideoList(VideosActivity.this, VideosActivity.this, "", ++page, PAGESIZE, "", keyword, currentCategoryId);
                            videoListAdapter.loadMoreComplete();
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            videoListAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With isRefresh set, the result replaces the list instead of being appended.
                isRefresh = true;
                requestData();
            }
        });

    }

    /**
     * Resets paging and category, reloads the categories and fetches page 0 with the current
     * keyword. It serves the first load, refresh, confirmed search and quitSearch when no list is
     * cached.
     */
    private void requestData() {
        mSwipeRefreshLayout.setRefreshing(true);
        page = 0;
        isLastPage = false;
        currentCategoryId = "";
        iVideoPresenter.getCategoryList(this, this, "");
        iVideoPresenter.getVideoList(this, this, "", page, PAGESIZE, "", keyword, "");
    }

    /**
     * Unlike the other overload, this one does not reload categories and always sends an empty
     * keyword, so the list is filtered by category only.
     */
    private void requestData(String categoryId) {
        mSwipeRefreshLayout.setRefreshing(true);
        page = 0;
        isLastPage = false;
        currentCategoryId = categoryId;
        iVideoPresenter.getVideoList(this, this, "", page, PAGESIZE, "", "", categoryId);
    }


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, VideosActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread. It stops the refresh spinner, shows the network-error empty view
     * and hides that view's refresh button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        videoListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.network_error_prompt), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }


    @OnClick({R.id.back, R.id.cancel_search_view, R.id.mMasterFilter, R.id.ic_video_title_search, R.id.confirm_search_view, R.id.back_search_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_search_view:
                // isChangeCategory routes the result into filterVideoList, and requestData clears
                // the category, so the search runs across all categories.
                isChangeCategory = true;
                keyword = mSearchTextEt.getText().toString();
                requestData();
                closeKeyboard();
                break;
            case R.id.ic_video_title_search:
                videoTitleView.setVisibility(View.GONE);
                videoTitleSearchView.setVisibility(View.VISIBLE);
                // The field is made focusable before requestFocus so the soft keyboard can attach
                // to it.
                mSearchTextEt.setFocusable(true);
                mSearchTextEt.setFocusableInTouchMode(true);
                mSearchTextEt.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mSearchTextEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mSearchTextEt, 0);
                break;
            case R.id.mMasterFilter:
                if (popupWindow != null) {
                    // isFilter stays set, even if the popup closes without a choice, until a
                    // refresh result uses it to send data into filterVideoList.
                    isFilter = true;
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    params.horizontalMargin = 50f;
                    getWindow().setAttributes(params);
                    mOverlayView.setVisibility(View.VISIBLE);
                    int[] location = new int[2];
                    videoTitleView.getLocationOnScreen(location);
                    // The x value right-aligns the popup with the title bar, and the y value puts
                    // it just under the bar. For example, with a width of 1080 and a popup width
                    // of 400, x is 680; with a screen top of 60 and a height of 150, y is 210.
                    popupWindow.showAtLocation(videoTitleView,
                            Gravity.NO_GRAVITY, videoTitleView.getWidth() - getResources().getDimensionPixelOffset(R.dimen.popup_window_width),
                            location[1] + videoTitleView.getHeight());
                    popupWindow.update();
                }
                break;
            case R.id.back_search_view:
            case R.id.cancel_search_view:
                quitSearch();
                break;
        }
    }

    /**
     * Restores the title bar and clears the keyword and category. A cached videoBeanList is shown
     * directly; otherwise requestData runs, and because isRemote is set its result refills
     * videoBeanList.
     */
    private void quitSearch() {
        closeKeyboard();
        videoTitleView.setVisibility(View.VISIBLE);
        videoTitleSearchView.setVisibility(View.GONE);
        isRemote = true;
        isChangeCategory = false;
        currentCategoryId = "";
        mSearchTextEt.setText("");
        keyword = "";
        if (videoBeanList == null || videoBeanList.size() == 0) {
            requestData();
        } else {
            videoListAdapter.setNewData(videoBeanList);
        }
    }

    /**
     * The flags are checked in order: isRefresh, then isChangeCategory, then isRemote; if none is
     * set the page is appended. For example, a page of 12 items sets isLastPage because 12 < 20.
     */
    @Override
    public void onVideoListResult(CoursewareBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    // The grid manager is set again because the empty-list case switches to a
                    // linear one.
                    mVideoList.setLayoutManager(new GridLayoutManager(this, 2));
                    isLastPage = resultBean.getData().getCoursewareList() == null
                            || resultBean.getData().getCoursewareList().size() < PAGESIZE;
                    if (isRefresh) {//刷新用新数据替换列表
                        isRefresh = false;
                        if (isFilter) {
                            isFilter = false;
                            resetFilterData(resultBean);
                        } else {
                            resetVideoDataList(resultBean, videoBeanList);
                        }
                    } else if (isChangeCategory) {
                        isChangeCategory = false;
                        resetFilterData(resultBean);
                    } else {
                        if (isRemote) {
                            resetVideoDataList(resultBean, videoBeanList);
                            isRemote = false;
                        } else
                            videoListAdapter.addData(resultBean.getData().getCoursewareList());
                    }
                } else {
                    if (isLastPage) {
                        if (isLoadMore) {
                            isLoadMore = false;
                            videoListAdapter.addData(resultBean.getData().getCoursewareList());
                        } else {
                            filterVideoList.clear();
                            videoBeanList.clear();
                            videoListAdapter.setNewData(resultBean.getData().getCoursewareList());
                        }
                        // While the adapter is empty, a single-column layout manager is used with
                        // the no-courses empty view.
                        if (videoListAdapter.getData() == null || videoListAdapter.getData().size() == 0) {
                            mVideoList.setLayoutManager(new LinearLayoutManager(this));
                            videoListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(VideosActivity.this, "没有视频课程", false));
                        }
                    }
                }

            } else ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
        // The spinner is stopped on every call, including a null result or an error code.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onVideoPartListResult(VideoPartListBean resultBean) {

    }

    @Override
    public void onVideoDetail(VideoReusltBean videoBean) {

    }

    /**
     * The parameter shadows the field, and the only caller passes the field. The adapter's current
     * data is cleared too before it is pointed back at the refilled unfiltered list.
     */
    private void resetVideoDataList(CoursewareBean resultBean, List<VideoBean> videoBeanList) {
        videoBeanList.clear();
        videoListAdapter.getData().clear();
        videoBeanList.addAll(resultBean.getData().getCoursewareList());
        videoListAdapter.setNewData(videoBeanList);
    }

    //设置过滤后数据
    private void resetFilterData(CoursewareBean resultBean) {
        // The page is copied so that switching the adapter to filterVideoList leaves videoBeanList
        // unchanged.
        filterVideoList.clear();
        filterVideoList.addAll(resultBean.getData().getCoursewareList());
        videoListAdapter.setNewData(filterVideoList);
    }

    @Override
    public void onCategoryListResult(CategoryBean resultBean) {
        // A null result or null data leaves the previous category list in place.
        if (resultBean != null && resultBean.getData() != null) {
            filterList.clear();
            filterList.add(0, new CategoryBean.DataBean(getString(R.string.videos_category_quanbu)));
            filterList.addAll(resultBean.getData());
            categoryListAdapter.setNewData(filterList);
        }
    }

    @Override
    public void onPlayUrl(PlayBean resultBean) {

    }

    /**
     * Runs on every dismissal, whether or not a category was chosen. It resets the window alpha to
     * 1 and hides the overlay.
     */
    private void closePopupWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        mOverlayView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate, so the destroyed activity no longer receives
        // DisconnectEvent.
        EventBus.getDefault().unregister(this);
    }
}
