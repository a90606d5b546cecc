/*
 * Shows the user's purchased tickets in a paged RecyclerView with pull-to-refresh, an empty state
 * linking to the full ticket history, and network-error views. initUI builds the adapter and
 * listeners and fires the first request through requestNet, which asks TicketPresenterImpl for
 * page pageNum of pageSize items. The presenter answers through onTicketList, which replaces the
 * list while isRefresh is set and appends otherwise. Pull-to-refresh, the retry button and
 * RefreshTicketListEvent reset pageNum to 0 and set isRefresh before requesting, while scrolling
 * to the end requests the next page. EventBus registration spans onCreate to onDestroy.
 */
package com.obranor.train.android.moudle.ticket.ui;

import android.content.Intent;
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
import com.obranor.train.android.bean.TicketBaseBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshTicketListEvent;
import com.obranor.train.android.moudle.ticket.adapter.TicketAdapter;
import com.obranor.train.android.moudle.ticket.bean.TicketCountBean;
import com.obranor.train.android.moudle.ticket.bean.TicketListBean;
import com.obranor.train.android.moudle.ticket.event.RefreshTicketEvent;
import com.obranor.train.android.moudle.ticket.presenter.TicketPresenterImpl;
import com.obranor.train.android.moudle.ticket.view.ITicketView;
import com.obranor.train.android.moudle.train.bean.TicketBean;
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

/**
 * 已买到的车票列表信息
 */
public class TicketListActivity extends BaseActivity implements ITicketView {
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.recy)
    RecyclerView mRecy;
    @Bind(R.id.srl_line_collector)
    CustomSwipeRefreshLayout mSwipe;
    @Bind(R.id.empty_all_txt)
    TextView mEmptyAllTxt;
    @Bind(R.id.empty_all_container)
    LinearLayout mEmptyAllContainer;

    @Bind(R.id.empty_txt)
    TextView mEmptyTxt;
    @Bind(R.id.empty_container)
    LinearLayout mEmptyContainer;


    private TicketAdapter mAdapter;
    //数据源
    private List<TicketBaseBean> dataList;
    /**
     * Zero-based page index sent with each request; onTicketList increments it on every successful
     * response.
     */
    private int pageNum = 0;
    /**
     * Set when a scroll-triggered page request starts and cleared by onTicketList or
     * dealDisconnet, so repeated idle events at the bottom do not send duplicate requests.
     */
    private boolean isLoadingMore = false;
    /**
     * A loaded list shorter than one page counts as complete: with 25 items, 25 < 40 ends
     * load-more.
     */
    private int pageSize = 40;
    /**
     * Total item count from the last successful response, compared with the loaded size to decide
     * when paging stops.
     */
    private int total;
    private int pageCount;
    /**
     * Starts true so the first response replaces the list; it is cleared only after a non-null
     * list has replaced the data.
     */
    private boolean isRefresh = true;
    private int count = 0;

    private TicketPresenterImpl mPresenter;
    private String isAll = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        // Paired with the unregister in onDestroy; the @Subscribe methods receive events on the
        // main thread only while registered.
        EventBus.getDefault().register(this);
        initUI();

    }

    private void initUI() {
        // The spinner shows at once because initUI ends by firing the first request; onTicketList
        // or dealDisconnet hides it.
        mSwipe.setRefreshing(true);
        masterTitle.setText(getString(R.string.already_buy_ticket));

        mPresenter = new TicketPresenterImpl(this);
        mEmptyAllTxt.setText(getString(R.string.see_history_ticket));
        mEmptyTxt.setText(getString(R.string.no_already_buy_ticket));

        // The adapter must exist before disconnect(), which installs an empty view on it.
        initRecyAdapter();
        // When offline, the retry empty view is installed, yet the request below is still sent.
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
        initSwipeRefreshListener();
        requestNet();
    }

    /**
     * Stops loading and swaps in a network-error empty view whose refresh button is hidden, so
     * unlike disconnect() this view offers no retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {//网络异常
        isLoadingMore = false;
        if (mSwipe != null)
            mSwipe.setRefreshing(false);
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(TicketListActivity.this, "网络异常，请检查网络是否可用", true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);

    }

    public void initRecyAdapter() {
        dataList = new ArrayList<>();
        mAdapter = new TicketAdapter(R.layout.item_alreadybuy_ticket, dataList, false);
        mAdapter.openLoadAnimation();
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(TicketListActivity.this));
        // This listener only ends load-more and never fetches a page. With 40 items and total 40
        // it ends. With 40 items and total 100 it does nothing, and the scroll listener below
        // requests the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mAdapter.getData().size() < pageSize) {
                    mAdapter.loadMoreEnd();
                } else if (mAdapter.getData().size() >= total) {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecy);

        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecy.getLayoutManager();
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only when scrolling stops with the last item visible. With 80
                // items and total 80 it ends; with 80 items and total 120 it requests the next
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1) {
                        if (mAdapter.getData().size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else if (mAdapter.getData().size() == total) {
                            mAdapter.loadMoreEnd();
                        } else if (!isLoadingMore) {
                            // The flag is set before requesting, so later idle events skip this
                            // branch until a response or disconnect clears it.
                            isLoadingMore = true;
                            // Pull-to-refresh is disabled while the next-page request is issued.
                            mSwipe.setEnabled(false);
                            requestNet();
                            mAdapter.loadMoreComplete();
                            mSwipe.setEnabled(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Installs the offline empty view. Its retry button restarts from page 0 only when isRefresh
     * is false, so taps while a refresh is pending do nothing.
     */
    private void disconnect() {
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(TicketListActivity.this, getString(R.string.no_network_cannot_check_order), true));

        AdapterEmptyViewUtil.getmFreshBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRefresh) {
                    handler.sendEmptyMessage(0);
                    mAdapter.setEnableLoadMore(false);
                    isRefresh = true;
                    mSwipe.setRefreshing(true);
                    pageNum = 0;
                    requestNet();
                }
            }
        });

    }

    /**
     * Uses the same reset as the retry button but has no isRefresh guard, so a pull always
     * restarts from page 0.
     */
    public void initSwipeRefreshListener() {
        mSwipe.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(0);
                mAdapter.setEnableLoadMore(false);
                isRefresh = true;
                pageNum = 0;
                requestNet();
            }
        });
    }

    /**
     * Sends the current pageNum, so callers must set pageNum and isRefresh first.
     */
    private void requestNet() {
        mPresenter.getTicketList(this, this, "", pageNum, pageSize, isAll);
    }

    /**
     * Handles both ids wired in the view binder: the back button closes the screen, and the
     * empty-state text opens the full ticket list.
     */
    @OnClick({R.id.master_back, R.id.empty_all_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_back:
                finish();
                break;
            case R.id.empty_all_txt:
                startActivity(new Intent(this, TicketAllListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Left empty because this screen shows no ticket details.
     */
    @Override
    public void onTicketDetail(TicketBean resultBean) {

    }

    /**
     * Trace: a refresh returns 40 items with total 55, so pageNum goes from 0 to 1, the list is
     * replaced and isRefresh is cleared. Scrolling to the end (40 < 55) requests page 1, and its
     * 15 items are appended, which brings the list to 55 == total and ends paging.
     */
    @Override
    public void onTicketList(TicketListBean ticketListBean) {
        isLoadingMore = false;

        if (mSwipe != null)
            mSwipe.setRefreshing(false);
        // Only result code 1 is success; any other code shows a toast and keeps the current list.
        switch (ticketListBean.getResultCode()) {
            case 1:
                // Incremented only on success, so pageNum == 1 below means this response
                // answered the first page.
                pageNum++;
                if (ticketListBean.getData() != null) {
                    mEmptyAllContainer.setVisibility(View.GONE);
                    total = ticketListBean.getData().getTotal();
                    pageCount = ticketListBean.getData().getCount();
                    if (ticketListBean.getData().getData() != null) {
                        List<TicketBaseBean> data = ticketListBean.getData().getData();
                        if (isRefresh) {
                            if (dataList.size() != 0) dataList.clear();
                            dataList.addAll(data);
                            mAdapter.setNewData(dataList);
                            isRefresh = false;
                        } else {
                            mAdapter.addData(data);
                        }
                    } else if (pageNum == 1) {
                        List<TicketBaseBean> data = new ArrayList<>();
                        mAdapter.setNewData(data);
                    }
                } else {
                    // Without data, a pending refresh clears the list, but isRefresh stays true,
                    // so the next response also replaces.
                    if (isRefresh) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // After any success that leaves the adapter without items, the history link is
                // shown.
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showEmptyView();
                }
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(ticketListBean.getResultCode()));
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showEmptyView();
                }
                break;
        }
    }

    /**
     * Only shows the history-link container; the next success with data hides it again.
     */
    private void showEmptyView() {
        mEmptyAllContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty because this screen does not use ticket counts.
     */
    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no events reach the activity as it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads from page 0 and replaces the list, without touching the spinner or load-more state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(RefreshTicketListEvent event) {
        isRefresh = true;
        pageNum = 0;
        requestNet();
    }

    /**
     * RefreshTicketEvent is subscribed to but handled with an empty body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAll(RefreshTicketEvent event) {
    }

}
