/*
 * Shows a paged news list: on creation it builds the adapter, asks NewsPresenterImpl for page 0,
 * and receives the answer through onNewsList, which either replaces or appends rows.
 * Pull-to-refresh and the retry button reset pageNum to 0 and set isRefresh before requesting
 * again, while scrolling to the last row fetches the next page. The fields pageNum, isRefresh,
 * isLoading and total are shared by these paths, and they decide whether a response replaces rows
 * and whether another page is requested. A DisconnectEvent on the default EventBus ends loading
 * and shows an error view.
 */
package com.obranor.train.android.moudle.news.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.news.adapter.NewsAdapter;
import com.obranor.train.android.moudle.news.bean.NewsCommentListBean;
import com.obranor.train.android.moudle.news.bean.NewsDetailBean;
import com.obranor.train.android.moudle.news.bean.NewsListBean;
import com.obranor.train.android.moudle.news.bean.NewsPraisedBean;
import com.obranor.train.android.moudle.news.bean.NewsReadAndPraiseBean;
import com.obranor.train.android.moudle.news.presenter.NewsPresenterImpl;
import com.obranor.train.android.moudle.news.view.INewsView;
import com.obranor.train.android.utils.AdapterEmptyViewUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListActivity extends BaseActivity implements INewsView {

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.recy)
    RecyclerView mRecy;
    @Bind(R.id.swipe)
    CustomSwipeRefreshLayout mSwipe;
    private NewsAdapter mNewsAdapter;
    /**
     * Backs the adapter after a refresh: onNewsList clears and refills this list, then hands it to
     * setNewData.
     */
    private List<NewsListBean.DataBeanX.ArticleBean> newsList;
    /**
     * Zero-based page sent with each request; a refresh sets it to 0, and onNewsList raises it by
     * one for each response with result code 1.
     */
    private int pageNum = 0;
    /**
     * Page size sent as the request's last argument; an adapter holding fewer rows than this is
     * treated as having no further pages.
     */
    private int numPerPage = 40;
    /**
     * True until a response with article data has replaced the rows; while it is true, the next
     * such response clears the list instead of appending, and the retry button does nothing.
     */
    private boolean isRefresh = true;
    /**
     * True from a request until its response or a disconnect arrives.
     */
    private boolean isLoading = false;
    private int count = 0;
    private NewsPresenterImpl mNewsPresenter;
    /**
     * Article count reported by the last successful response that carried a data object; the
     * scroll and load-more checks stop paging once the adapter holds that many rows.
     */
    private int total;
    @Bind(R.id.empty_txt)
    TextView mEmptyTxt;
    @Bind(R.id.empty_container)
    LinearLayout mEmptyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // Registered here and unregistered in onDestroy, so dealDisconnet receives DisconnectEvent
        // only between those two calls.
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        // The spinner is shown at once because requestNet runs at the end of this method;
        // onNewsList or dealDisconnet turns it off.
        mSwipe.setRefreshing(true);
        masterTitle.setText(getString(R.string.news_title));
        mEmptyTxt.setText(getString(R.string.no_news_inquiry));
        newsList = new ArrayList<>();
        mNewsAdapter = new NewsAdapter(R.layout.item_news, newsList, false);
        // initRecyAdapter creates its own list and adapter and assigns them to the same fields, so
        // every later step uses the instances created there.
        initRecyAdapter();
        // Without a network, the error view and its retry button are installed before the first
        // request, which is still sent.
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
        initSwipeRefreshListener();
        mNewsPresenter = new NewsPresenterImpl(this);
        requestNet();
    }

    /**
     * Runs on the main thread; it installs the same error view as disconnect but hides the retry
     * button, and it clears isLoading so scrolling can request again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        isLoading = false;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        mNewsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(NewsListActivity.this, getString(R.string.netErrorTips), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

    /**
     * Installs the network-error empty view and makes its refresh button reload from page 0.
     */
    private void disconnect() {
        mNewsAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(NewsListActivity.this, getString(R.string.netErrorTips), true));
        AdapterEmptyViewUtil.getmFreshBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while isRefresh is true, which includes the whole time before the
                // first page with data has arrived.
                if (!isRefresh) {
                    handler.sendEmptyMessage(0);
                    mNewsAdapter.setEnableLoadMore(false);
                    isRefresh = true;
                    mSwipe.setRefreshing(true);
                    pageNum = 0;
                    requestNet();
                }
            }
        });
    }

    /**
     * Pull-to-refresh repeats the retry button's reset without the isRefresh check and without
     * calling setRefreshing.
     */
    public void initSwipeRefreshListener() {
        mSwipe.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(0);
                mNewsAdapter.setEnableLoadMore(false);
                isRefresh = true;
                pageNum = 0;
                requestNet();
            }
        });
    }

    /**
     * <li>根据需求获取 指定条件的新闻列表</li>
     */
    private void requestNet() {
        // isLoading is set before the call so the scroll listener cannot request a page while this
        // one is in flight; the page number and size are sent as strings.
        isLoading = true;
        mNewsPresenter.getNewsList(this, this, "", pageNum + "", numPerPage + "");
    }

    /**
     * Sets up the list, adapter and linear layout for the RecyclerView, then attaches two
     * end-of-list checks: the adapter's load-more listener can only end loading, while the scroll
     * listener is what requests the next page.
     */
    public void initRecyAdapter() {
        newsList = new ArrayList<>();
        mNewsAdapter = new NewsAdapter(R.layout.item_news, newsList, false);
        mNewsAdapter.openLoadAnimation();
        mRecy.setAdapter(mNewsAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(NewsListActivity.this));
        mNewsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // With numPerPage at 40, 25 rows mean the first page was short, so loading ends;
                // 80 rows with total at 80 also end it, and 80 rows with total at 120 leave
                // everything unchanged.
                if (mNewsAdapter.getData().size() < numPerPage) {
                    mNewsAdapter.loadMoreEnd();
                } else if (mNewsAdapter.getData().size() >= total) {
                    mNewsAdapter.loadMoreEnd();
                }
            }
        }, mRecy);
        // Read back after setLayoutManager, so the listener below uses that same
        // LinearLayoutManager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecy.getLayoutManager();
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops and the last visible position is the final item,
                // for example position 39 when there are 40 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1) {
                        if (mNewsAdapter.getData().size() < numPerPage) {
                            mNewsAdapter.loadMoreEnd();
                        } else {
                            // This compares with ==, unlike the >= in the load-more listener, so
                            // it ends loading only when the row count equals total exactly;
                            // otherwise it requests the next page unless one is already in flight.
                            if (mNewsAdapter.getData().size() == total) {
                                mNewsAdapter.loadMoreEnd();
                            } else if (!isLoading) {
                                // Pull-to-refresh is disabled only while requestNet itself runs
                                // and is enabled again right after, and loadMoreComplete is called
                                // without waiting for the response.
                                mSwipe.setEnabled(false);
                                requestNet();
                                mNewsAdapter.loadMoreComplete();
                                mSwipe.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewsList(NewsListBean newsListBean) {
        // Only successful responses are counted, so the next request asks for the following
        // page. For example, after pages 0 and 1 have answered, pageNum is 2.
        isLoading = false;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        // Result code 1 is treated as success; any other code shows a toast with the text TipsUtil
        // returns for that code and reveals the empty container only when no rows are shown.
        switch (newsListBean.getResultCode()) {
            case 1:
                pageNum++;
                if (newsListBean.getData() != null) {
                    mEmptyContainer.setVisibility(View.GONE);
                    // total is updated only here, so a response without a data object keeps the
                    // previous value.
                    total = newsListBean.getData().getTotal();
                    if (newsListBean.getData().getData() != null) {
                        List<NewsListBean.DataBeanX.ArticleBean> data = newsListBean.getData().getData();
                        // A refresh drops the old rows and refills the same list; later pages go
                        // through addData and are appended.
                        if (isRefresh) {
                            if (newsList.size() != 0) {
                                newsList.clear();
                            }
                            newsList.addAll(data);
                            mNewsAdapter.setNewData(newsList);
                            isRefresh = false;
                        } else {
                            mNewsAdapter.addData(data);
                        }
                    } else {
                        // pageNum has already been raised above, so 1 means page 0 just answered;
                        // a first page with no article list sets an empty list, while a later page
                        // without one leaves the rows unchanged.
                        if (pageNum == 1) {
                            List<NewsListBean.DataBeanX.ArticleBean> data = new ArrayList<>();
                            mNewsAdapter.setNewData(data);
                        }
                    }
                } else {
                    // With no data object at all, a refresh clears the adapter's rows in place and
                    // redraws them; isRefresh stays true in this case.
                    if (isRefresh) {
                        mNewsAdapter.getData().clear();
                        mNewsAdapter.notifyDataSetChanged();
                    }
                }

                // The empty container is hidden only by a response that carries a data object;
                // here it is shown whenever no rows remain.
                if (mNewsAdapter.getData() == null || mNewsAdapter.getData().size() == 0) {

                    showEmptyView();
                }
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(newsListBean.getResultCode()));

                if (mNewsAdapter.getData() == null || mNewsAdapter.getData().size() == 0) {

                    showEmptyView();
                }
                break;
        }
    }

    /**
     * The list screen uses only onNewsList; the remaining INewsView callbacks are left empty.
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

    private void showEmptyView() {
        mEmptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * finish runs only when the clicked view's id equals R.id.master_btn_back; any other id does
     * nothing.
     */
    @OnClick({R.id.master_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.master_btn_back:
                finish();
                break;
        }
    }
}
