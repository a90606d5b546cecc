/*
 * Shows the user's orders as a paged list with pull-to-refresh and scroll-to-bottom paging. It
 * requests pages through IPayPresenter and gets them back in onOrderListResult. The fields page,
 * isRefresh, isLoadingMore and isLastPage are shared between the places that send requests and
 * that callback. A refresh resets page to 0 and replaces the rows, a load-more increments page and
 * appends, and a failed load-more steps page back. EventBus events reload the list or show a
 * disconnect message; the screen registers in onCreate and unregisters in onDestroy. Deleting an
 * order asks for confirmation first. Paying a VIP order fetches the product and then opens
 * VipPrivilegeActivity.
 */
package com.obranor.train.android.moudle.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.OrderItemBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshOrderListEvent;
import com.obranor.train.android.moudle.pay.adapter.OrderListAdapter;
import com.obranor.train.android.moudle.pay.bean.OrderBean;
import com.obranor.train.android.moudle.pay.bean.OrderListBean;
import com.obranor.train.android.moudle.pay.bean.PayInfoBean;
import com.obranor.train.android.moudle.pay.presenter.IPayPresenter;
import com.obranor.train.android.moudle.pay.presenter.PayPresenterImpl;
import com.obranor.train.android.moudle.pay.view.IPayView;
import com.obranor.train.android.moudle.vip.bean.VipBaseProductBean;
import com.obranor.train.android.moudle.vip.bean.VipCodeDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipListBean;
import com.obranor.train.android.moudle.vip.bean.VipOrderBean;
import com.obranor.train.android.moudle.vip.bean.VipProductDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipProductListBean;
import com.obranor.train.android.moudle.vip.presenter.VipPresenterImpl;
import com.obranor.train.android.moudle.vip.ui.VipPrivilegeActivity;
import com.obranor.train.android.moudle.vip.view.IVipView;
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
 * 订单列表页
 */
public class OrderListActivity extends BaseActivity implements OrderListAdapter.IOnDeleteOrderListener, OrderListAdapter.IOnPayVipOrderListener,IPayView,IVipView {
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.order_list)
    RecyclerView mOrderList;
    @Bind(R.id.swipe_refreshview)
    CustomSwipeRefreshLayout mSwipeRefreshview;
    private IPayPresenter iPayPresenter;
    /**
     * Zero-based page index, sent to the presenter as a string together with PAGESIZE.
     */
    private int page = 0;
    /**
     * When isRefresh is set, the next successful result clears the rows instead of appending.
     * isLastPage is copied from the server's response.
     */
    private boolean isRefresh,isLastPage;
    /**
     * True while a load-more request is pending, so that a second one is not sent.
     */
    private boolean isLoadingMore;
    private OrderListAdapter orderListAdapter;
    /**
     * Also serves as the threshold for more pages: if fewer than 10 rows are loaded in total, the
     * scroll listener assumes nothing further exists.
     */
    private final int PAGESIZE = 10;
    private List<OrderItemBean> orderBeanList;
    private SweetAlertDialog quitDialog;
    /**
     * Adapter position of the order being deleted. It is read when the delayed removal runs after
     * the delete succeeds.
     */
    private int orderPosition;
    /**
     * Order number of the VIP order being paid. It is forwarded when the product details arrive.
     */
    private String orderNo;
    private VipPresenterImpl vipPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_layout);
        EventBus.getDefault().register(this);
        mMasterTitle.setText(getString(R.string.order_title));
        iPayPresenter = new PayPresenterImpl(this);
        vipPresenter = new VipPresenterImpl(this);
        orderBeanList = new ArrayList<>();
        // The adapter is built on orderBeanList, and this activity is both its delete listener and
        // its pay listener.
        orderListAdapter = new OrderListAdapter(this, R.layout.order_list_item_layout,orderBeanList,this,this);
        mOrderList.setAdapter(orderListAdapter);
        mOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        // The first load leaves isRefresh false, so its rows are appended to the empty list.
        iPayPresenter.getOrderList(this,this,"",page+"",PAGESIZE+"");
        //刷新数据
        mSwipeRefreshview.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the request as a refresh so its result clears the old rows before showing
                // page 0.
                isRefresh = true;
                page = 0;
                iPayPresenter.getOrderList(OrderListActivity.this,OrderListActivity.this,"",page+"",PAGESIZE+"");
            }
        });
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mOrderList.getLayoutManager();
        //加载更多
        mOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only when scrolling settles, and only when the last item is visible. For
                // example, with 10 items, last visible position 9 equals 10 - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1) {//滑动到底部
                        // For example, if the first page returned 7 rows, 7 < 10, so the list is
                        // marked as ended and no request is sent.
                        if (orderListAdapter.getData().size() < PAGESIZE || isLastPage) {
                            orderListAdapter.loadMoreEnd();
                        } else if (!isLoadingMore) {
                            // The flag blocks repeat requests until onOrderListResult or
                            // dealDisconnet clears it. ++page increments first, so the first
                            // load-more asks for page 1.
                            isLoadingMore = true;
                            mSwipeRefreshview.setEnabled(false);
                            iPayPresenter.getOrderList(OrderListActivity.this,OrderListActivity.this,"",++page+"",PAGESIZE+"");
                            orderListAdapter.loadMoreComplete();
                            mSwipeRefreshview.setEnabled(true);
                        }
                    }
                }
            }
        });
    }
    public static void actionStart(Context context){
        Intent intent = new Intent(context,OrderListActivity.class);
        context.startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        // Clears the spinner, because no result will arrive for the pending request.
        if (mSwipeRefreshview != null) {
            mSwipeRefreshview.setRefreshing(false);
        }
        // Undoes the increment of the pending load-more so that the next load-more asks for the
        // same page again. For example, a lost request for page 2 sets page back to 1.
        if (isLoadingMore && page > 0) {
            page--;
        }
        isLoadingMore = false;
        // Replaces the empty view with the connection-lost text and hides that view's refresh
        // button.
        orderListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.connect_loase), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(RefreshOrderListEvent event) {
        // The loading indicator is dismissed at the end of onOrderListResult.
        showLoading();
        isRefresh = true;
        page = 0;
        iPayPresenter.getOrderList(OrderListActivity.this,OrderListActivity.this,"",page+"",PAGESIZE+"");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events no longer reach this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.master_btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onOrderListResult(OrderListBean resultBean) {
        if (mSwipeRefreshview != null) {
            mSwipeRefreshview.setRefreshing(false);
        }
        // page is rolled back only when a load-more failed: the result is null or its code is not
        // the success code. A successful result keeps the new page number.
        if (isLoadingMore && page > 0 && (resultBean == null || resultBean.getResultCode() != Constants.REQUEST_DATA_SUCCESS_RESULT_CODE)) {
            page--;
        }
        isLoadingMore = false;
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    // isLastPage changes only when the response carries data. Otherwise the
                    // previous value stays.
                    isLastPage = resultBean.getData().isLastPage();
                }
                if (isRefresh) {
                    // Clears the old rows first, so a refresh that returns no rows leaves the list
                    // empty.
                    orderListAdapter.getData().clear();
                    orderListAdapter.notifyDataSetChanged();
                    isRefresh = false;
                    if (resultBean.getData() != null && resultBean.getData().getData() != null) {
                        orderListAdapter.setNewData(resultBean.getData().getData());
                    }
                }else{
                    if (resultBean.getData() != null && resultBean.getData().getData() != null) {
                        orderListAdapter.addData(resultBean.getData().getData());
                    }
                }
                // A total of 0 shows the no-orders empty view. Other totals leave the empty view
                // unchanged.
                if (resultBean.getData() != null && resultBean.getData().getTotal() == 0) {
                    orderListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this,
                            getString(R.string.order_no_data), false));
                }
            }else{
                // Non-success codes are turned into a toast message by TipsUtil.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
        // Runs on every path, including a null result.
        dismissLoading();
    }

    @Override
    public void onDeleteOrderResult(ResultBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                // finishLoading runs first. After 900 ms the row at orderPosition is removed and
                // the indicator is dismissed.
                finishLoading();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orderListAdapter.remove(orderPosition);
                        dismissLoading();
                    }
                },900);
            }else{
                // A failed delete dismisses the indicator and shows the server code's tip. The row
                // stays.
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    /**
     * IPayView callbacks for creating orders and for payment info are not used by this screen and
     * stay empty.
     */
    @Override
    public void onGenerateTrainOrderResult(OrderBean resultBean) {

    }

    @Override
    public void onOrderPayInfoResult(String payType, PayInfoBean resultBean) {

    }

    @Override
    public void onSendOrderPayCompleteResult(ResultBean resultBean) {

    }

    @Override
    public void onDeleteOrder(final int position, final OrderItemBean orderItemBean) {
        if (orderItemBean != null) {
            showResendMessageDialog(orderItemBean.getTitle()).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    orderPosition = position;
                    showLoading();
                    iPayPresenter.deleteOrder(OrderListActivity.this,OrderListActivity.this,"",orderItemBean.getOrderNo());
                }
            });
        }
    }
    /**
     * Closes any dialog that is still showing before it builds a new one. The title inserts the
     * order title into the cancel-order text. The dialog is returned so the caller can attach its
     * confirm action.
     */
    private SweetAlertDialog showResendMessageDialog(String title) {
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
        quitDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        quitDialog.setTitleText(String.format(getString(R.string.cancel_order_tips),title))
                .setContentText("")
                .setConfirmText(getResources().getString(R.string.confirm))
                .setCancelText(getResources().getString(R.string.cancel));
        quitDialog.show();
        return quitDialog;
    }

    @Override
    public void onPayVip(OrderItemBean orderItemBean) {
        // Orders without a product are ignored. Otherwise the order number is stored, and the
        // product is requested by its dataId.
        if (orderItemBean != null && orderItemBean.getProduct() != null) {
            orderNo = orderItemBean.getOrderNo();
            showLoading();
            vipPresenter.getVipProduct(this,this,"",orderItemBean.getProduct().getDataId()+"");
        }

    }

    /**
     * IVipView callbacks that this screen does not use stay empty.
     */
    @Override
    public void onVipProductList(VipProductListBean resultBean) {

    }

    @Override
    public void onVipList(VipListBean resultBean) {

    }

    @Override
    public void onVipOrder(VipOrderBean resultBean) {

    }

    @Override
    public void onVipCodeDetail(VipCodeDetailBean resultBean) {

    }

    @Override
    public void onActiveVip(ResultBean resultBean) {

    }

    @Override
    public void onVipProductBean(VipProductDetailBean resultBean) {
        dismissLoading();
        // Only result code 1 with non-null data opens VipPrivilegeActivity, passing the product
        // and the stored orderNo. Any other code, and missing data, show the same hint toast.
        switch (resultBean.getResultCode()) {
            case 1:
                VipBaseProductBean data = resultBean.getData();
                if(data != null){
                    Intent intent = new Intent(OrderListActivity.this , VipPrivilegeActivity.class);
                    intent.putExtra("vipProductBean" , data);
                    intent.putExtra("orderNo",orderNo);
                    startActivity(intent);
                }else{
                    ToastUtil.shortShow(getString(R.string.vip_hint_connect));
                }
                break;

            default:
                ToastUtil.shortShow(getString(R.string.vip_hint_connect));
                break;
        }
    }
}
