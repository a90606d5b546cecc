/*
 * Shows a paged ticket list with pull-to-refresh, scroll-triggered paging and empty or offline
 * placeholders. Requests go through TicketPresenterImpl.getTicketList with pageNum, pageSize and
 * isAll, and the results come back in onTicketList, which either replaces the list when isRefresh
 * is set or appends to it. A swipe, the retry button and a RefreshTicketListEvent each set
 * isRefresh, reset pageNum to 0 and request again. Scrolling to the last item requests the next
 * page unless the data is shorter than one page or already equals total. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.obranor.train.android.moudle.ticket.ui;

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

public class TicketAllListActivity extends BaseActivity implements ITicketView {

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.recy)
    RecyclerView mRecy;
    @Bind(R.id.swipe)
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
    private TicketPresenterImpl mPresenter;

    /**
     * Backing list handed to TicketAdapter; a refresh clears and refills this same list, while
     * later pages are appended through mAdapter.addData.
     */
    private List<TicketBaseBean> dataList;

    /**
     * pageNum counts the successful responses received since the last reset: it starts at 0 and
     * each successful list response adds 1, so the next request asks for the following page.
     */
    private int pageNum = 0;
    /**
     * Sent with every request and also used as the threshold: fewer loaded items than this means
     * there is no further page.
     */
    private int pageSize = 40;
    /**
     * Set when a scroll-triggered request starts and cleared by any list response or a disconnect,
     * so the scroll listener does not fire a second request in the meantime.
     */
    private boolean isLoadingMore = false;
    /**
     * Total reported by the last successful response; scroll paging stops once the adapter holds
     * exactly this many items, and the load-more callback stops at this many or more.
     */
    private int total;
    private int pageCount;
    /**
     * When true, the next successful list replaces the current data. It starts true so that the
     * first response fills the list, and it is cleared only after a replacement.
     */
    private boolean isRefresh = true;
    private int count = 0;
    private String isAll = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_all_list);
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        // Shows the spinner for the request issued at the end of initUI; onTicketList or
        // dealDisconnet stops it.
        mSwipe.setRefreshing(true);
        masterTitle.setText(getString(R.string.movie_ticket1));
        mPresenter = new TicketPresenterImpl(this);
        mEmptyAllTxt.setText(getString(R.string.bt_show_all_order));
        mEmptyTxt.setText(getString(R.string.tips_empty));

        // The adapter has to exist before disconnect(), which installs an empty view on it.
        initRecyAdapter();
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
        initSwipeRefreshListener();

        requestNet();
    }

    /**
     * 接收 网络异常 情况
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent e) {
        // Clears the loading flag so a later scroll can request again, and hides the retry button,
        // whereas disconnect() wires that button up.
        isLoadingMore = false;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }

        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, "网络异常，请检查网络是否可用", true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

    public void initRecyAdapter() {
        dataList = new ArrayList<>();
        mAdapter = new TicketAdapter(R.layout.item_ticket, dataList, true);
        mAdapter.openLoadAnimation();
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(this));

        // This callback never requests data; it only ends load-more when fewer than pageSize items
        // are loaded or at least total are present. Actual page requests come from the scroll
        // listener below.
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
                // Paging is checked only when scrolling stops with the last item visible. With
                // pageSize 40 and total 100, 40 loaded items pass both end tests and the next page
                // is requested; with 30 items load-more ends at once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1) {
                        if (mAdapter.getData().size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else if (mAdapter.getData().size() == total) {
                            mAdapter.loadMoreEnd();
                        } else if (!isLoadingMore) {
                            mSwipe.setEnabled(false);
                            isLoadingMore = true;
                            requestNet();
                            // These two calls run as soon as requestNet returns, not after the
                            // response, so the swipe is disabled only while the request is being
                            // issued.
                            mAdapter.loadMoreComplete();
                            mSwipe.setEnabled(true);
                        }
                    }
                }

            }
        });
    }

    /**
     * Installs the offline empty view and a retry button. The retry acts only when isRefresh is
     * false, meaning no refresh is already pending, and then restarts from page 0 much like a
     * swipe refresh.
     */
    private void disconnect() {
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string
                .check_network), true));
        AdapterEmptyViewUtil.getmFreshBtn().setOnClickListener(
                new View.OnClickListener() {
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

    private void requestNet() {
        // Passes this activity as both the context and the request tag, with an empty cache key,
        // and sends pageNum as the page value.
        mPresenter.getTicketList(this, this, "", pageNum, pageSize, isAll);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // finish() runs only when the clicked view's id is R.id.master_btn_back; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onTicketDetail(TicketBean resultBean) {

    }

    @Override
    public void onTicketList(TicketListBean ticketListBean) {
        // Every response, whether it succeeds or not, clears the loading flag and stops the
        // spinner.
        isLoadingMore = false;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        // Result code 1 takes the success path; any other code shows a toast from TipsUtil and
        // shows the placeholder if the adapter holds nothing.
        switch (ticketListBean.getResultCode()) {
            case 1:
                // Incremented only on a successful response.
                pageNum += 1;
                // pageNum has already been advanced here, so on the first page after a reset it
                // equals 1, which is what the pageNum == 1 test below checks.
                if (ticketListBean.getData() != null) {
                    mEmptyContainer.setVisibility(View.GONE);
                    // total and pageCount are overwritten by every successful response, including
                    // the responses for appended pages.
                    total = ticketListBean.getData().getTotal();
                    pageCount = ticketListBean.getData().getCount();

                    if (ticketListBean.getData().getData() != null) {
                        List<TicketBaseBean> data = ticketListBean.getData().getData();

                        // isRefresh is reset only on this path, so a refresh whose inner list
                        // comes back null stays pending for the next response.
                        if (isRefresh) {
                            if (dataList.size() != 0) {
                                dataList.clear();
                            }
                            dataList.addAll(data);
                            mAdapter.setNewData(dataList);
                            isRefresh = false;
                        } else {
                            // Appending keeps earlier pages in place; pages of 40 and 25 items
                            // give 65 items in the adapter.
                            mAdapter.addData(data);
                        }

                    } else {
                        // A null inner list on the first page gives an empty adapter; on later
                        // pages the existing items are kept.
                        if (pageNum == 1) {
                            List<TicketBaseBean> data = new ArrayList<>();
                            mAdapter.setNewData(data);
                        }
                    }
                } else if (isRefresh) {
                    // With no data object at all, a refresh empties the adapter's list in place
                    // and notifies it, while during paging the current items stay.
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }

                // The placeholder appears whenever the adapter ends up empty; only a later success
                // that carries a data object hides it again.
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

    private void showEmptyView() {
        mEmptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {

    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate so that EventBus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads from page 0 when a RefreshTicketListEvent arrives; unlike a swipe refresh, it leaves
     * load-more enabled and sends nothing to the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(RefreshTicketListEvent event) {
        isRefresh = true;
        pageNum = 0;
        requestNet();
    }
}
