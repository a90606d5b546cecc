/*
 * Shows one VIP product's privileges and prices and takes the user through buying it. A tap on pay
 * either opens PayDialog for an order number taken from the Intent, or first asks VipPresenterImpl
 * for a new order, which is handled in onVipOrder. The chosen pay type asks PayPresenterImpl for
 * pay info, and onOrderPayInfoResult hands it to AliPay, whose result comes back through mHandler,
 * or to WXPay. A RefreshBuyPagerEvent on EventBus also opens the success dialog. Dismissing that
 * dialog fetches the VIP list, and onVipList stores it, posts close and refresh events, and
 * finishes.
 */
package com.obranor.train.android.moudle.vip.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.dialog.PayDialog;
import com.obranor.train.android.dialog.PayVipSuccessDialog;
import com.obranor.train.android.event.RefreshBuyPagerEvent;
import com.obranor.train.android.event.RefreshOrderListEvent;
import com.obranor.train.android.moudle.pay.bean.OrderBean;
import com.obranor.train.android.moudle.pay.bean.OrderListBean;
import com.obranor.train.android.moudle.pay.bean.PayInfoBean;
import com.obranor.train.android.moudle.pay.bean.PayResult;
import com.obranor.train.android.moudle.pay.presenter.PayPresenterImpl;
import com.obranor.train.android.moudle.pay.view.IPayView;
import com.obranor.train.android.moudle.vip.adapter.PrivilegeAdapter;
import com.obranor.train.android.moudle.vip.bean.VipBaseProductBean;
import com.obranor.train.android.moudle.vip.bean.VipCodeDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipListBean;
import com.obranor.train.android.moudle.vip.bean.VipOrderBean;
import com.obranor.train.android.moudle.vip.bean.VipPriceBean;
import com.obranor.train.android.moudle.vip.bean.VipProductDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipProductListBean;
import com.obranor.train.android.moudle.vip.event.CloseCodeAndBuyEvent;
import com.obranor.train.android.moudle.vip.presenter.VipPresenterImpl;
import com.obranor.train.android.moudle.vip.view.IVipView;
import com.obranor.train.android.thirdparty.pay.AliPay;
import com.obranor.train.android.thirdparty.pay.AliPayResult;
import com.obranor.train.android.thirdparty.pay.WXPay;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomGridView;
import com.obranor.train.android.widget.MoneyTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipPrivilegeActivity extends BaseActivity implements PayDialog.IOnPayTypeClickResult,IPayView,IVipView{

    @Bind(R.id.master_title)
    TextView masterTitle;

    /**
     * This is the Intent extra key for the serialized product bean; without it onCreate skips
     * filling the views.
     */
    public static final String VIP_PRODUCTBEAN = "vipProductBean";
    private VipBaseProductBean vipBaseProductBean;
    private List<Integer> privilegeTypeList;

    @Bind(R.id.vip_privilege_bottom_container)
    LinearLayout mBottomPayContainer;

    @Bind(R.id.vip_privilege_current_price_tv)
    MoneyTextView mCurrentPriceTv;

    @Bind(R.id.vip_privilege_old_price_tv)
    MoneyTextView mOldPriceTv;

    @Bind(R.id.vip_privilege_grid)
    CustomGridView mVipPrivilegeGrid;

    @Bind(R.id.vip_privilege_privilege_container)
    RelativeLayout mVipPrivilegeContainer;

    private PrivilegeAdapter mAdapter;

    private PayDialog payDialog;

    /**
     * When this is non-empty, the pay button opens the pay dialog directly. It comes from the
     * Intent or from a generated order in onVipOrder.
     */
    private String orderNo;

    private PayPresenterImpl iPayPresenter;
    private VipPresenterImpl mBuyVipPresenter;

    public static final String ORDER_NO = "orderNo";

    private AliPay aliPay;
    private WXPay wxPay;

    /**
     * Set from the pay info response; only the WXPay call reads it.
     */
    private String payinfo;

    /**
     * Groups thousands and keeps at most two decimals, so 1234567.891 prints as 1,234,567.89 and
     * 1200.0 as 1,200. Only the original price goes through it; the current price is printed as
     * is.
     */
    private NumberFormat nf = new DecimalFormat("###,###,###,###.##");

    private PayVipSuccessDialog payVipSuccessDialog;
    /**
     * Built as a string from the bean id, so an id of 12 becomes "12".
     */
    private String productId;
    private String desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_privilege);
        // Registered before anything else so weixinPaySuccess can receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        vipBaseProductBean = (VipBaseProductBean) getIntent().getSerializableExtra(VIP_PRODUCTBEAN);
        // Runs before the bean check, so the presenters and pay helpers exist even when no bean
        // was passed.
        initBaseParam();
        if(vipBaseProductBean != null){
            orderNo = getIntent().getStringExtra(ORDER_NO);
            desc = vipBaseProductBean.getDescription();
            masterTitle.setText(desc);

            productId = "" + vipBaseProductBean.getId();


            privilegeTypeList = vipBaseProductBean.getPrivilegeTypeList();
            // Only a null list hides the grid section; an empty list still shows it.
            if (privilegeTypeList != null) {
                mVipPrivilegeContainer.setVisibility(View.VISIBLE);
                mAdapter = new PrivilegeAdapter(this,privilegeTypeList);
                mVipPrivilegeGrid.setAdapter(mAdapter);
                // The grid is for display only, so taps and focus are turned off.
                mVipPrivilegeGrid.setClickable(false);
                mVipPrivilegeGrid.setFocusable(false);
                mVipPrivilegeGrid.setEnabled(false);
            }else {
                mVipPrivilegeContainer.setVisibility(View.GONE);
            }

            //设置价格
            VipPriceBean priceBean = vipBaseProductBean.getPrice();
            if(priceBean != null) {
                mCurrentPriceTv.setText("¥ " + priceBean.getCurrent());
                if (priceBean.getOriginal() != null) {
                    //显示原价，显示删除符号
                    mOldPriceTv.setVisibility(View.VISIBLE);
                    mOldPriceTv.setText("¥ " + nf.format(priceBean.getOriginal()));
                    // Strike-through is added to the paint's existing flags.
                    mOldPriceTv.getPaint().setFlags(mOldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    //中划线
                }else{
                    mOldPriceTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Creates both presenters with this activity as their view, and the two pay helpers.
     */
    private void initBaseParam() {
        mBuyVipPresenter = new VipPresenterImpl(VipPrivilegeActivity.this);
        iPayPresenter = new PayPresenterImpl(VipPrivilegeActivity.this);

        aliPay = new AliPay();
        wxPay = new WXPay(VipPrivilegeActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (payVipSuccessDialog != null) {
            payVipSuccessDialog.dismiss();
        }
    }

    /**
     * The answer comes back in onVipOrder. With an empty product id nothing is sent and no loading
     * is shown.
     */
    private void requestGenerateOrder(){
        if(!StringUtil.isEmpty(productId)){
            showLoading();
            mBuyVipPresenter.generatePayOrder(VipPrivilegeActivity.this,VipPrivilegeActivity.this,"",productId);
        }
    }

    @OnClick({R.id.back_img, R.id.vip_privilege_pay_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.vip_privilege_pay_tv:
                // An order number already on hand skips order creation and uses the bean's current
                // price.
                if (!StringUtil.isEmpty(orderNo)) {
                    initOrderAndPayDialog(vipBaseProductBean.getPrice().getCurrent());
                } else {
                    //重新申请
                    requestGenerateOrder();
                }
                break;
        }
    }


    @Override
    public void onGenerateTrainOrderResult(OrderBean resultBean) {

    }

    /**
     * A pay type of "2" goes to AliPay with mHandler as the callback target, and any other type
     * goes to WXPay. An expired-order result requests a new order, which leads back through
     * onVipOrder to a fresh pay dialog. A null response is ignored apart from hiding loading.
     */
    @Override
    public void onOrderPayInfoResult(String payType, PayInfoBean resultBean) {
        dismissLoading();
        if(resultBean != null){
            if(resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE){
                payinfo = resultBean.getData();
                if(payType.equals("2")){
                    aliPay.pay(mHandler,VipPrivilegeActivity.this,resultBean.getData());
                }else {
                    wxPay.callWxPay(payinfo);
                }
            }else if(resultBean.getResultCode() == Constants.REQUEST_DATA_ORDER_OVERTIME_CODE){
                //订单过期的时候，要请求接口重新申请
                requestGenerateOrder();
            }else{
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }


    /**
     * Handles only messages whose what equals SDK_PAY_FLAG; their obj must be a map of string keys
     * and values.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult payResult = new AliPayResult(
                            (Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (resultInfo != null) {
                            // The success dialog appears only when the parsed response carries a
                            // trade number. A success status without one shows neither the dialog
                            // nor a toast.
                            PayResult info = GsonUtil.getGsonInstance()
                                    .fromJson(resultInfo, PayResult.class);
                            if (info != null
                                    && info.getAlipay_trade_app_pay_response() != null
                                    && info.getAlipay_trade_app_pay_response()
                                    .getTrade_no() != null) {
                                showPaySuccessDialog();
                            }
                        }
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        ToastUtil.shortShow("支付取消");
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * Static, so the Handler above can use it in its switch even though it is declared later.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void onSendOrderPayCompleteResult(ResultBean resultBean) {

    }

    @Override
    public void onOrderListResult(OrderListBean resultBean) {

    }

    @Override
    public void onDeleteOrderResult(ResultBean resultBean) {

    }

    @Override
    public void onVipProductList(VipProductListBean resultBean) {

    }

    /**
     * Reached after the success dialog is dismissed. On result 1 the stored login bean gets the
     * new VIP list, then CloseCodeAndBuyEvent and RefreshOrderListEvent are posted before this
     * screen finishes. Other results only hide loading.
     */
    @Override
    public void onVipList(VipListBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                //更新vip列表
                LoginSucessBean.DataBean loginSucessBean = ObranorUtil.getLoginerBean();
                loginSucessBean.setVipList(resultBean.getData());
                SharedPreferenceUtil.saveUserInfo(loginSucessBean);

                //关闭兑换码激活与直接购买页面
                EventBus.getDefault().post(new CloseCodeAndBuyEvent());

                EventBus.getDefault().post(new RefreshOrderListEvent());
                finish();
                break;
            default:

                break;
        }
    }

    /**
     * Result 1 stores the new order number, so later pay taps reuse it. It opens the pay dialog
     * only when the product's current price is above zero. Other results only hide loading.
     */
    @Override
    public void onVipOrder(VipOrderBean vipOrderBean) {
        dismissLoading();
        switch (vipOrderBean.getResultCode()) {
            case 1:
                //获取小订单id，发起支付
                VipOrderBean.DataBean dataBean = vipOrderBean.getData();

                if (dataBean != null) {
                    orderNo = dataBean.getOrderNo();
                    VipPriceBean priceBean = dataBean.getProduct().getPrice();
                    if (priceBean != null) {
                        if(priceBean.getCurrent() != null && priceBean.getCurrent() > 0){
                            initOrderAndPayDialog(priceBean.getCurrent());
                        }
                    }
                }

                break;
        }
    }

    /**
     * A new PayDialog is built for each call, and this activity receives the chosen type in
     * onSelectPayClick. A price of zero or less shows nothing.
     */
    private void initOrderAndPayDialog(double price) {
        if(price > 0){
            payDialog = new PayDialog(VipPrivilegeActivity.this, price, desc, VipPrivilegeActivity.this);
            payDialog.show();
        }
    }

    @Override
    public void onVipCodeDetail(VipCodeDetailBean resultBean) {

    }

    @Override
    public void onActiveVip(ResultBean resultBean) {

    }

    @Override
    public void onVipProductBean(VipProductDetailBean resultBean) {

    }

    /**
     * Type 1 needs UMShareAPI to report the WEIXIN app as installed; type 2 has no such check.
     * Both send the order number with the type as a string, "1" or "2", and close the pay dialog
     * whether or not a request went out. Any other type leaves the dialog open.
     */
    @Override
    public void onSelectPayClick(int type) {
        switch (type) {
            case 1:
                //微信支付，请求服务器
                if(UMShareAPI.get(VipPrivilegeActivity.this).isInstall(VipPrivilegeActivity.this, SHARE_MEDIA.WEIXIN)){
                    if (!StringUtil.isEmpty(orderNo)) {
                        showLoading();
                        iPayPresenter.getOrderPayInfo(VipPrivilegeActivity.this, VipPrivilegeActivity.this, "", orderNo, "1");
                    }
                }else{
                    ToastUtil.shortShow("您还没有安装微信");
                }

                payDialog.dismiss();
                break;
            case 2:
                //支付宝支付，请求服务器
                if (!StringUtil.isEmpty(orderNo)) {
                    showLoading();
                    iPayPresenter.getOrderPayInfo(VipPrivilegeActivity.this, VipPrivilegeActivity.this, "", orderNo, "2");
                }
                payDialog.dismiss();
                break;
        }
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly; the WXPay call itself has
     * no callback in this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weixinPaySuccess(RefreshBuyPagerEvent event){
        showPaySuccessDialog();
    }


    /**
     * Built once and reused, with a fixed message unlike the code screen's. Dismissing it,
     * including by a tap outside, shows loading and requests the VIP list, which onVipList uses to
     * update the stored user and close the screen.
     */
    private void showPaySuccessDialog() {
        if (payVipSuccessDialog == null) {
            payVipSuccessDialog = new PayVipSuccessDialog(VipPrivilegeActivity.this, R.style.DialogTheme,getString(R.string.vip_code_detail_pay_success));
            payVipSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showLoading();
                    mBuyVipPresenter.getVipList(VipPrivilegeActivity.this,VipPrivilegeActivity.this,"");
                }
            });
            payVipSuccessDialog.setCanceledOnTouchOutside(true);
        }
        payVipSuccessDialog.show();
    }
}
