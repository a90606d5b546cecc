/*
 * Shows a two-column grid of videos matching the keyword typed in the search box and pages through
 * results fetched by a presenter. Requests go out through IVideoPresenter with the current text
 * box contents, and answers come back through the IVideoView callbacks, of which only
 * onVideoListResult does any work. The scroll listener, the refresh listener, the click handler
 * and the result callback share page and the loading, last-page, refresh and remote flags. The
 * flags set before a request decide whether its result replaces the grid or is appended to it.
 * initViews must run before requestData, which calls the presenter that initViews creates.
 */
package com.obranor.train.android.moudle.videos.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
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
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchVideosActivity extends BaseActivity implements IVideoView {

    @Bind(R.id.video_list)
    RecyclerView mVideoList;
    @Bind(R.id.search_text)
    EditText mSearchTextEt;
    @Bind(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Zero-based page index: requestData resets it to 0 and each load-more pre-increments it, so
     * the first scroll to the bottom asks for page 1, the next for page 2.
     */
    private int page = 0;
    private final int PAGESIZE = 20;
    private IVideoPresenter iVideoPresenter;
    private VideoListAdapter videoListAdapter;
    private List<VideoBean> videoBeanList;
    /**
     * Set from each successful response; true once a response holds fewer than PAGESIZE items,
     * which stops further page requests from the scroll listener.
     */
    private boolean isLastPage;
    private boolean isLoading;
    /**
     * Set by pull-to-refresh; isRemote below is set by search and clear. Either one makes the next
     * successful result replace the grid instead of being appended, and is reset to false when
     * that happens.
     */
    private boolean isRefresh;
    private boolean isRemote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initViews();
        requestData();
    }

    private void initViews() {
        iVideoPresenter = new VideoPresenterImpl(this);
        iVideoPresenter.getCategoryList(this, this, "");
        videoBeanList = new ArrayList<VideoBean>();
        videoListAdapter = new VideoListAdapter(R.layout.item_video_list, videoBeanList);
        mVideoList.setLayoutManager(new GridLayoutManager(this, 2));
        mVideoList.setAdapter(videoListAdapter);

        videoListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This listener only ends the load-more footer and never requests data; next pages
                // are requested by the scroll listener below. With fewer than 20 items shown, or a
                // short last page, there is nothing more to fetch.
                if (videoListAdapter.getItemCount()<PAGESIZE||isLastPage) {
                    videoListAdapter.loadMoreEnd();
                }
            }
        }, mVideoList);
        // The cast succeeds because GridLayoutManager extends LinearLayoutManager, which supplies
        // findLastVisibleItemPosition.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mVideoList.getLayoutManager();
        mVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The bottom is checked only when scrolling stops. A last visible position equal
                // to itemCount - 1 means the bottom is reached, and isLoading keeps a second page
                // request from going out before the first result arrives.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1 && !isLoading) {
                        //最后一个的时候
                        if (videoListAdapter.getData().size() >= PAGESIZE&&!isLastPage) {
                            mSwipeRefreshLayout.setEnabled(false);
                            isLoading = true;
                            iVideoPresenter.getVideoList(SearchVideosActivity.this, SearchVideosActivity.this, "", ++page, PAGESIZE, "",mSearchTextEt.getText().toString(),"");
                            videoListAdapter.loadMoreComplete();
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            //显示加载到底的提示
                            videoListAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                requestData();
            }
        });
        EditTextUtil.showKeyBoard(mSearchTextEt);
    }

    private void requestData(){
        page=0;
        iVideoPresenter.getVideoList(this, this, "", page, PAGESIZE,"",mSearchTextEt.getText().toString(),"");
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SearchVideosActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onVideoPartListResult(VideoPartListBean resultBean) {

    }

    @Override
    public void onCategoryListResult(CategoryBean resultBean) {
        if(resultBean!=null&&resultBean.getData()!=null){

        }
    }

    @Override
    public void onVideoListResult(CoursewareBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if(resultBean.getData()!=null) {
                    // A full page of 20 items leaves isLastPage false; a page of 13 sets it true,
                    // so no further request is made.
                    isLastPage = resultBean.getData().getCoursewareList().size() < PAGESIZE;
                    // After a refresh or a new search the old items are dropped and the new page
                    // becomes the whole list; otherwise the page is appended below the items
                    // already shown.
                    if (isRefresh||isRemote) {
                        videoBeanList.clear();
                        videoListAdapter.getData().clear();
                        isRemote=false;
                        isRefresh = false;
                        videoBeanList.addAll(resultBean.getData().getCoursewareList());
                        videoListAdapter.setNewData(videoBeanList);
                    } else {
                        videoListAdapter.addData(resultBean.getData().getCoursewareList());
                    }
                }else {
                    // A successful response without a data object after a new search or clear
                    // empties the grid, so results for the previous keyword do not stay on screen.
                    if(isRemote){
                        videoBeanList.clear();
                        videoListAdapter.getData().clear();
                        videoListAdapter.notifyDataSetChanged();
                        isRemote=false;
                    }
                    if(isLastPage) {
                        videoListAdapter.setNewData(videoBeanList);
                    }
                }
            }else {
                // Any non-success code is shown as a short toast with the text matching that code.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
        // This runs for every result, including a null one, so the loading flag and the refresh
        // spinner are always reset and the next scroll or pull can send a new request.
        closeKeyboard();
        isLoading = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onVideoDetail(VideoReusltBean videoBean) {

    }

    @Override
    public void onPlayUrl(PlayBean resultBean) {

    }

    @OnClick({R.id.back, R.id.clear,R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                // Setting isRemote makes the result for the now empty keyword replace the grid
                // instead of being appended to it.
                isRemote = true;
                mSearchTextEt.setText("");
                requestData();
                break;
            case R.id.search:
                isRemote = true;
                requestData();
                break;
        }
    }
}
