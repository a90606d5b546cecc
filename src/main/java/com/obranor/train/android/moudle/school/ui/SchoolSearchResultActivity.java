/*
 * Shows schools matching a keyword taken from the starting intent, a page at a time from the
 * presenter. requestData sends the keyword with pageNum and pageSize, and the presenter answers
 * through onSchoolListResult. That callback replaces the list while isRefresh is set and appends
 * otherwise; it also advances pageNum and records total. A scroll listener fetches the next page
 * when the list comes to rest on its last item, and swipe-to-refresh starts over at page 0.
 * EventBus is registered in onCreate and unregistered in onDestroy, so a DisconnectEvent can swap
 * in an error view while the screen is alive.
 */
package com.obranor.train.android.moudle.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.school.adapter.SchoolSearchAdapter;
import com.obranor.train.android.moudle.school.bean.SearchSchoolListBean;
import com.obranor.train.android.moudle.school.presenter.SchoolSearchPresenterImpl;
import com.obranor.train.android.moudle.school.view.ISchoolSearchView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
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

public class SchoolSearchResultActivity extends BaseActivity implements ISchoolSearchView {

    private SchoolSearchAdapter mAdapter;
    private SchoolSearchPresenterImpl mPresenter;
    /**
     * Counts the pages received so far. It goes up on every successful result callback, and is
     * reset to 0 on refresh. It is sent as a string, e.g. "0" for the first request.
     */
    private int pageNum = 0;
    /**
     * The page size is sent as the string "40", and it is also the cutoff for deciding that a
     * short list has no further pages.
     */
    private int pageSize = 40;
    private String keyWord;
    /**
     * The server's match count. Paging stops once the adapter holds this many items.
     */
    private int total;
    /**
     * It starts true, so the first result with data replaces the list. It is cleared only after
     * such a replace, so an empty result leaves it set.
     */
    private boolean isRefresh = true;
    /**
     * This is the list handed to the adapter; a refresh clears it and refills it in place.
     */
    private List<SearchSchoolListBean.DataBeanX.DataBean> searchList;

    @Bind(R.id.master_btn_back)
    ImageView masterBtnBack;
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.master_btn_update)
    TextView masterBtnUpdate;
    @Bind(R.id.tv_num)
    TextView mNum;
    @Bind(R.id.recy)
    RecyclerView mRecy;
    @Bind(R.id.swipe)
    CustomSwipeRefreshLayout mSwipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search_result);
        // Registering before the first request lets dealDisconnet receive a DisconnectEvent caused
        // by that request.
        EventBus.getDefault().register(this);
        keyWord = getIntent().getStringExtra("keyword");
        initUI();
    }

    private void initUI() {
        masterTitle.setText(getString(R.string.school_serach));
        masterBtnUpdate.setText(getString(R.string.default_pos));
        masterBtnUpdate.setVisibility(View.VISIBLE);
        // The adapter must exist before disconnect(), which sets its empty view. The presenter
        // must exist before requestData(), so this order is required.
        initRecyAdapter();
        // Without a network, the retry empty view is shown, but the first request is still sent.
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
        initSwipeRefreshListener();
        mPresenter = new SchoolSearchPresenterImpl(this);
        requestData();
    }

    public void initRecyAdapter() {
        searchList = new ArrayList<>();
        mAdapter = new SchoolSearchAdapter(R.layout.layout_item_person_search, searchList);
        mAdapter.openLoadAnimation();
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        // This listener never fetches data; it only ends the load-more footer. A list of 25 items
        // (below 40) is one short page, so it ends. A list of 80 with total 80 also ends.
        // Otherwise the footer is left alone, and the scroll listener below does the fetching.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mAdapter.getData().size() < pageSize) {
                    mAdapter.loadMoreEnd();
                } else {
                    if (mAdapter.getData().size() >= total) {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecy);
        // This cast holds because a LinearLayoutManager was set on the RecyclerView just above.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecy.getLayoutManager();
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    // Example: with 80 items, total 120 and the last row visible, the next branch
                    // requests the page numbered by pageNum. With 80 of 80 items, load-more ends.
                    if (lostPos == (layoutManager.getItemCount() - 1)) {
                        if (mAdapter.getData().size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            if (mAdapter.getData().size() == total) {
                                mAdapter.loadMoreEnd();
                            } else {
                                // requestData returns before the reply arrives. Swipe is therefore
                                // disabled only while the request is issued, and loadMoreComplete
                                // runs at once. The reply is appended later, because isRefresh is
                                // false by then.
                                mSwipe.setEnabled(false);
                                requestData();
                                mAdapter.loadMoreComplete();
                                mSwipe.setEnabled(true);
                            }
                        }

                    }
                }
            }
        });
    }

    public void initSwipeRefreshListener() {
        mSwipe.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(0);
                // A refresh resets pageNum to 0 and marks isRefresh. The page-0 reply then
                // replaces the list instead of adding to it.
                mAdapter.setEnableLoadMore(false);
                isRefresh = true;
                pageNum = 0;
                requestData();
            }
        });
    }

    /**
     * The first argument is always an empty string. For the third page the request sends "2" and
     * "40". dismissLoading runs in onSchoolListResult.
     */
    private void requestData() {
        showLoading();
        mPresenter.getSchoolList(this, this, "", keyWord, pageNum + "", pageSize + "");
    }

    @OnClick({R.id.master_btn_back, R.id.master_btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;

            case R.id.master_btn_update:
                // The update button opens SelectPositionActivity, where the user picks the role to
                // join as.
                Intent intent = new Intent(SchoolSearchResultActivity.this, SelectPositionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSchoolListResult(SearchSchoolListBean resultBean) {
        dismissLoading();
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        // Only code 1 is handled as success. Any other code shows the tip text for that code and
        // leaves the list as it is.
        switch (resultBean.getResultCode()) {
            case 1:
                // pageNum goes up on every code-1 reply, even one with no data.
                pageNum++;
                if (resultBean.getData() != null) {
                    total = resultBean.getData().getTotal();
                    if (mNum != null) {
                        String resultString = getString(R.string.number_total_school);
                        // The string resource holds a "**" placeholder. With total 57, the "**"
                        // becomes "57".
                        String finalResultString = resultString.replace("**",total + "");
                        mNum.setText(finalResultString);
                        mNum.setVisibility(View.VISIBLE);
                    }
                    if (resultBean.getData().getData() != null) {
                        List<SearchSchoolListBean.DataBeanX.DataBean> data = resultBean.getData().getData();
                        if (isRefresh) {
                            if (searchList.size() != 0) {
                                searchList.clear();
                            }
                            searchList.addAll(data);
                            mAdapter.setNewData(searchList);
                            isRefresh = false;
                        } else {
                            mAdapter.addData(data);
                        }
                    } else {
                        // A null page list just after a reset (pageNum is now 1) gives the adapter
                        // a fresh empty list.
                        if (pageNum == 1) {
                            List<SearchSchoolListBean.DataBeanX.DataBean> data = new ArrayList<>();
                            mAdapter.setNewData(data);
                        }
                    }
                } else {
                    if (isRefresh) {
                        // With no data block during a refresh, the adapter's list is cleared
                        // directly.
                        mAdapter.getData().clear();
                    }
                }
                // With nothing to show, the count is hidden and the "not found" empty view is set.
                // The default branch below does the same.
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    mNum.setVisibility(View.GONE);
                    mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.not_find_fast), false));
                }
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    mNum.setVisibility(View.GONE);
                    mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.not_find_fast), false));
                }
                break;
        }
    }

    /**
     * The view interface requires these two callbacks; this screen does nothing with them.
     */
    @Override
    public void onJoinResult(TeacherUserBean resultBean) {

    }

    @Override
    public void onTeacherUserListReuslt(TeacherUserBean teacherUserBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //无网络情况的初始化
    private void disconnect() {
        // The empty view has a retry button. Retry acts only while isRefresh is false, that is,
        // after a reply has replaced the list. It then shows the spinner and asks again from page
        // 0.
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.disconnect), true));
        AdapterEmptyViewUtil.getmFreshBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRefresh) {
                    handler.sendEmptyMessage(0);
                    mAdapter.setEnableLoadMore(false);
                    isRefresh = true;
                    mSwipe.setRefreshing(true);
                    pageNum = 0;
                    requestData();
                }
            }
        });
    }

    /**
     * Runs on the main thread for each posted DisconnectEvent. It stops the spinner and shows a
     * connection-fault view with the retry button hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.connect_fault), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

}
