/*
 * Shows the VIP purchase screen: a title, a button leading to code activation, a list of VIP
 * products filled from the presenter, and, when the starting intent asks for it, the user's
 * avatar, name, VIP time and a grid of held privileges. onCreate reads the TYPE flag before
 * building the UI, because both the user block and the list adapter depend on it. The product list
 * starts empty and is replaced only by a successful result in onVipProductList. The activity stays
 * registered on EventBus for its lifetime so that a CloseCodeAndBuyEvent finishes it. The pay
 * callbacks and the other IVipView callbacks have empty bodies here.
 */
package com.obranor.train.android.moudle.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.bean.VipBaseBean;
import com.obranor.train.android.dialog.PayDialog;
import com.obranor.train.android.moudle.pay.bean.OrderBean;
import com.obranor.train.android.moudle.pay.bean.OrderListBean;
import com.obranor.train.android.moudle.pay.bean.PayInfoBean;
import com.obranor.train.android.moudle.pay.view.IPayView;
import com.obranor.train.android.moudle.vip.adapter.BuyVipListAdapter;
import com.obranor.train.android.moudle.vip.adapter.PrivilegeAdapter;
import com.obranor.train.android.moudle.vip.bean.VipBaseProductBean;
import com.obranor.train.android.moudle.vip.bean.VipCodeDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipListBean;
import com.obranor.train.android.moudle.vip.bean.VipOrderBean;
import com.obranor.train.android.moudle.vip.bean.VipProductDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipProductListBean;
import com.obranor.train.android.moudle.vip.event.CloseCodeAndBuyEvent;
import com.obranor.train.android.moudle.vip.presenter.VipPresenterImpl;
import com.obranor.train.android.moudle.vip.view.IVipView;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.widget.CustomGridView;
import com.obranor.train.android.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyVipActivity extends BaseActivity implements PayDialog.IOnPayTypeClickResult, IPayView, IVipView {

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.btn_vip_code)
    TextView mBtnVipCode;
    @Bind(R.id.user_icon)
    SimpleDraweeView mUserIcon;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_time)
    TextView mUserTime;
    @Bind(R.id.user_msg_container)
    RelativeLayout mUserMsgContainer;
    @Bind(R.id.vip_recy)
    RecyclerView mVipRecy;
    @Bind(R.id.privilege_container)
    RelativeLayout mPrivilegeContainer;
    @Bind(R.id.privilege_grid)
    CustomGridView mPrivilegeGrid;
    /**
     * Intent extra key for a boolean; when the extra is absent the value defaults to false, which
     * hides the user and privilege blocks.
     */
    public static final String TYPE = "type";
    /**
     * Copy of the TYPE extra, read once in onCreate and also passed to the list adapter.
     */
    private boolean isContinueJump;
    private VipPresenterImpl mBuyVipPresenter;
    private BuyVipListAdapter mAdapter;
    /**
     * Starts as an empty list handed to the adapter; onVipProductList swaps in server data through
     * setNewData rather than adding to this list.
     */
    private List<VipBaseProductBean> mBuyVipList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyvip);
        // Registered here and unregistered in onDestroy, so closeActivity can receive events for
        // as long as the activity exists.
        EventBus.getDefault().register(this);
        isContinueJump = getIntent().getBooleanExtra(TYPE, false);
        // Must follow the flag read above, because initUserMsg and the adapter both use
        // isContinueJump.
        initBaseUI();
    }

    private void initBaseUI() {
        masterTitle.setText(getString(R.string.user_buy_vip));
        mBtnVipCode.setText(getString(R.string.vip_code));
        mBtnVipCode.setVisibility(View.VISIBLE);
        initUserMsg();
        mBuyVipPresenter = new VipPresenterImpl(this);
        mBuyVipList = new ArrayList<>();
        mAdapter = new BuyVipListAdapter(R.layout.item_buy_vip_list, mBuyVipList, isContinueJump);
        mVipRecy.setAdapter(mAdapter);
        mVipRecy.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Requests the product list with an empty third argument; the list stays empty until
        // onVipProductList receives result code 1 with non-empty data.
        mBuyVipPresenter.getVipProductList(this, this, "");
    }

    private void initUserMsg() {
        if (isContinueJump) {
            mUserMsgContainer.setVisibility(View.VISIBLE);
            // The stored user info is cast to LoginSucessBean.DataBean and passed to ObranorUtil,
            // which fills the avatar, name and VIP time views.
            LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
            ObranorUtil.setUserIcon(this, user, false, mUserIcon, true, mUserName);
            ObranorUtil.setVipTime(this, user, mUserTime);
            List<Integer> privilegeList = new ArrayList<>();
            List<VipBaseBean> vipBeanList = ObranorUtil.getVipBeanList();
            // With a null or empty list the container's visibility is left as the layout set it,
            // and the grid gets an empty adapter. Example: three beans with product types 1, 2 and
            // 3 give privilegeList [1, 2, 3] in the same order.
            if (vipBeanList != null && vipBeanList.size() != 0) {
                mPrivilegeContainer.setVisibility(View.VISIBLE);
                for (VipBaseBean vipBaseBean : vipBeanList) {
                    privilegeList.add(vipBaseBean.getVipProductType());
                }
            }
            PrivilegeAdapter adapter = new PrivilegeAdapter(this, privilegeList);
            mPrivilegeGrid.setAdapter(adapter);
            // The grid is made non-clickable, unfocusable and disabled so it only displays
            // privileges.
            mPrivilegeGrid.setClickable(false);
            mPrivilegeGrid.setFocusable(false);
            mPrivilegeGrid.setEnabled(false);
        } else {
            // Without the flag both the privilege block and the user block are removed from the
            // layout with GONE.
            mPrivilegeContainer.setVisibility(View.GONE);
            mUserMsgContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.close, R.id.btn_vip_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.btn_vip_code:
                // Opens code activation on top of this screen; this activity stays on the stack
                // until it is closed or receives a CloseCodeAndBuyEvent.
                startActivity(new Intent(this, CodeActivateVipActivity.class));
                break;
        }
    }

    @Override
    public void onSelectPayClick(int tag) {

    }

    @Override
    public void onGenerateTrainOrderResult(OrderBean resultBean) {

    }

    @Override
    public void onOrderPayInfoResult(String orderNo, PayInfoBean resultBean) {

    }

    @Override
    public void onSendOrderPayCompleteResult(ResultBean resultBean) {

    }

    @Override
    public void onOrderListResult(OrderListBean resultBean) {

    }

    @Override
    public void onDeleteOrderResult(ResultBean resultBean) {

    }

    /**
     * Delivered on the main thread, so finish runs there; CodeActivateVipActivity subscribes to
     * the same event, so one post closes both screens while both are registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseCodeAndBuyEvent event) {
        finish();
    }

    @Override
    public void onVipList(VipListBean resultBean) {

    }

    @Override
    public void onVipProductList(VipProductListBean vipProductListBean) {
        // Only result code 1 is handled. Any other code, or a null or empty data list, leaves the
        // list as it was and shows the user no message.
        switch (vipProductListBean.getResultCode()) {
            case 1: {
                List<VipBaseProductBean> data = vipProductListBean.getData();
                if (data != null && data.size() != 0) {
                    mAdapter.setNewData(data);
                }
            }
            break;
        }
    }

    @Override
    public void onVipCodeDetail(VipCodeDetailBean resultBean) {

    }

    @Override
    public void onActiveVip(ResultBean resultBean) {

    }

    @Override
    public void onVipOrder(VipOrderBean vipOrderBean) {

    }

    @Override
    public void onVipProductBean(VipProductDetailBean resultBean) {

    }
}
