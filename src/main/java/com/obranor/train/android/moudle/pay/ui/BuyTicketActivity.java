/*
 * Runs the purchase of a ticket for a training lesson. It loads the lesson, shows lesson and buyer
 * details, then either creates a new order or reuses one passed in. Paid orders go through the
 * AliPay or WXPay helper, and free ones through enrollment or a ticket lookup, before the ticket
 * or lesson screen opens. The work is a chain of asynchronous presenter callbacks: order, then pay
 * info, then the payment result, then a pay-complete report, then ticket detail, then a fresh
 * lesson detail whose callback ends the flow. The flags rePay, hasOrder and rePayToDetail,
 * together with the two order holders orderBean and orderItemBean, steer which branch each
 * callback takes. The activity is registered on EventBus from onCreate to onDestroy, and it asks
 * for calendar access at the end to add a reminder before closing.
 */
package com.obranor.train.android.moudle.pay.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.OrderItemBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.bean.TicketBaseBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.dialog.PayDialog;
import com.obranor.train.android.event.RefreshBuyPagerEvent;
import com.obranor.train.android.event.RefreshOrderListEvent;
import com.obranor.train.android.event.RefreshTrainListEvent;
import com.obranor.train.android.moudle.account.bean.LoginerBean;
import com.obranor.train.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.train.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.train.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.train.android.moudle.account.presenter.AccountPresenterImpl;
import com.obranor.train.android.moudle.account.presenter.IAccountPresenter;
import com.obranor.train.android.moudle.account.view.IAccountView;
import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;
import com.obranor.train.android.moudle.certification.presenter.ChooseCertificationPresenterImpl;
import com.obranor.train.android.moudle.certification.presenter.IChooseCertificationPresenter;
import com.obranor.train.android.moudle.certification.ui.CertificationActivity;
import com.obranor.train.android.moudle.certification.ui.CertificationResultActivity;
import com.obranor.train.android.moudle.certification.view.IChooseCertificationView;
import com.obranor.train.android.moudle.live.ui.WatchLiveActivity;
import com.obranor.train.android.moudle.pay.bean.OrderBean;
import com.obranor.train.android.moudle.pay.bean.OrderListBean;
import com.obranor.train.android.moudle.pay.bean.PayInfoBean;
import com.obranor.train.android.moudle.pay.bean.PayResult;
import com.obranor.train.android.moudle.pay.presenter.IPayPresenter;
import com.obranor.train.android.moudle.pay.presenter.PayPresenterImpl;
import com.obranor.train.android.moudle.pay.view.IPayView;
import com.obranor.train.android.moudle.ticket.bean.TicketCountBean;
import com.obranor.train.android.moudle.ticket.bean.TicketListBean;
import com.obranor.train.android.moudle.ticket.presenter.ITicketPresenter;
import com.obranor.train.android.moudle.ticket.presenter.TicketPresenterImpl;
import com.obranor.train.android.moudle.ticket.ui.TicketDetailActivity;
import com.obranor.train.android.moudle.ticket.view.ITicketView;
import com.obranor.train.android.moudle.train.bean.TicketBean;
import com.obranor.train.android.moudle.train.bean.TrainDetailBean;
import com.obranor.train.android.moudle.train.presenter.EnrollPresenterImpl;
import com.obranor.train.android.moudle.train.presenter.IEnrollPresenter;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.moudle.train.view.IEnrollView;
import com.obranor.train.android.thirdparty.pay.AliPay;
import com.obranor.train.android.thirdparty.pay.AliPayResult;
import com.obranor.train.android.thirdparty.pay.WXPay;
import com.obranor.train.android.utils.CalanderReminderUtil;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TimeZoneUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.MoneyTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for five presenters and as PayDialog's pay-type listener. Each presenter
 * answers through one of the callbacks below, and several of those callbacks are left empty
 * because their requests are never made here.
 */
public class BuyTicketActivity extends BaseActivity implements PayDialog.IOnPayTypeClickResult, IAccountView, IChooseCertificationView, IPayView, ITicketView, IEnrollView {
    @Bind(R.id.master_title)
    TextView masterTitle;

    private final String TARGET_TYPE = "1";
    private IAccountPresenter iAccountPresenter;
    private IPayPresenter iPayPresenter;
    private IEnrollPresenter iEnrollPresenter;
    private ITicketPresenter iTicketPresenter;
    private IChooseCertificationPresenter iCertificationPresenter;
    /**
     * True while the first lesson-detail load is pending. onCreate sets it, and onTrainDetail then
     * fills the screen instead of running dealBackControl and clears it. If that first load fails,
     * it stays true, so the next successful detail fills the screen again.
     */
    private boolean rePay = false;
    /**
     * Becomes true together with clearing rePay. dealBackControl reads it to choose between
     * returning a result intent and opening TrainDetailActivity, and passes its negation to
     * TicketDetailActivity.
     */
    private boolean rePayToDetail = false;
    /**
     * Set by dealBackControl just before posting its delayed task, which runs only while this is
     * true.
     */
    private boolean isResult = false;
    /**
     * True when launched for an existing order (the has_order extra), so the pay button works from
     * orderItemBean. A successful new order sets it back to false, so later taps take the
     * orderBean branch.
     */
    private boolean hasOrder = false;
    private PayDialog payDialog;
    private AliPay aliPay;
    private WXPay wxPay;
    /**
     * Order created on this screen. Wherever both holders are checked, this one is used before
     * orderItemBean.
     */
    private OrderBean.DataBean orderBean;
    private TrainLessonBean trainLessonBean;
    private TicketBaseBean ticketBean;
    /**
     * Order handed in by the caller through the trainOrderBean extra. It is null when the activity
     * was started with a lesson object.
     */
    private OrderItemBean orderItemBean;
    /**
     * Raw pay-info string from the server. It is reused when reporting completion, and for WXPay
     * it is also the source of the prepay id.
     */
    private String payinfo;

    /**
     * Groups digits by three and keeps at most two decimals: 1234.5 gives "1,234.5", 2000.0 gives
     * "2,000" and 1234.567 gives "1,234.57".
     */
    private NumberFormat nf = new DecimalFormat("###,###,###,###.##");
    @Bind(R.id.train_current_price_tv)
    MoneyTextView mTrainCurrentPriceTv;
    @Bind(R.id.train_old_price_tv)
    MoneyTextView mTrainOldPriceTv;
    @Bind(R.id.train_title_tv)
    TextView mTrainTitleTv;
    @Bind(R.id.train_speaker_tv)
    TextView mTrainSpeakerTv;
    @Bind(R.id.train_type_tv)
    TextView mTrainTypeTv;
    @Bind(R.id.train_time_tv)
    TextView mTrainTimeTv;
    @Bind(R.id.train_place_view)
    View mTrainPlaceView;
    @Bind(R.id.train_place_tv)
    TextView mTrainPlaceTv;
    @Bind(R.id.buyer_portrait_iv)
    SimpleDraweeView mBuyerPortraitIv;
    @Bind(R.id.authed_view)
    ImageView mAuthedView;
    @Bind(R.id.buyer_name_tv)
    TextView mBuyerNameTv;
    @Bind(R.id.buyer_idno_tv)
    TextView mBuyerIdnoTv;
    @Bind(R.id.tellphone_tv)
    TextView mTellphoneTv;

    /**
     * Receives the AliPay helper's result, because onOrderPayInfoResult hands it this handler.
     * Only message code 1 is acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1: {
                    // msg.obj must be a Map of String to String. Any other object type would throw
                    // ClassCastException at this cast.
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    final String resultInfo = payResult.getResult();
                    final String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        showLoading();
                        if (null != resultInfo) {
                            // Completion is reported only when the result JSON parses and carries
                            // a trade number. The trade number becomes the transaction reference,
                            // pay type "2" matches the code used to request AliPay pay info, and
                            // payinfo is sent along. If nothing is reported, the loading indicator
                            // shown above stays up.
                            PayResult payResultInfo = GsonUtil.getGsonInstance().fromJson(resultInfo, PayResult.class);
                            if (null != payResultInfo && null != payResultInfo.getAlipay_trade_app_pay_response()
                                    && null != payResultInfo.getAlipay_trade_app_pay_response().getTrade_no()) {
                                if (null != orderBean)
                                    iPayPresenter.sendOrderPayComplete(BuyTicketActivity.this, BuyTicketActivity.this, "", orderBean.getOrderNo(), payResultInfo.getAlipay_trade_app_pay_response().getTrade_no(), "2", payinfo);
                                else if (null != orderItemBean)
                                    iPayPresenter.sendOrderPayComplete(BuyTicketActivity.this, BuyTicketActivity.this, "", orderItemBean.getOrderNo(), payResultInfo.getAlipay_trade_app_pay_response().getTrade_no(), "2", payinfo);
                            }
                        }


                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        ToastUtil.shortShow("支付取消");

                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };
    /**
     * Outcome of the last response to the calendar permission request (code 1). Other request
     * codes leave it unchanged.
     */
    private boolean mHasPermission;
    /**
     * Both calendar permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches on.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_ticket);
        // Registration is required for refreshPager to receive RefreshBuyPagerEvent. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        masterTitle.setText(getString(R.string.body_buy_ticket));

        aliPay = new AliPay();
        wxPay = new WXPay(this);
        iAccountPresenter = new AccountPresenterImpl(this);
        iPayPresenter = new PayPresenterImpl(this);
        iEnrollPresenter = new EnrollPresenterImpl(this);
        iTicketPresenter = new TicketPresenterImpl(this);
        iCertificationPresenter = new ChooseCertificationPresenterImpl(this);

        // The two launch modes match the two actionStart overloads: a lesson object, or a lesson
        // id plus an existing order. Both set rePay and refetch the lesson detail, so
        // trainLessonBean is replaced by the server copy in onTrainDetail before init runs.
        trainLessonBean = (TrainLessonBean) getIntent().getSerializableExtra("trainLessonBean");
        if (null != trainLessonBean) {

            showLoading();
            rePay = true;
            iEnrollPresenter.getTrainDetail(this, this, "", trainLessonBean.getTrainId() + "");

        } else {

            showLoading();
            rePay = true;
            String trainId = getIntent().getStringExtra("dataId");
            hasOrder = getIntent().getBooleanExtra("has_order", false);
            orderItemBean = (OrderItemBean) getIntent().getSerializableExtra("trainOrderBean");
            iEnrollPresenter.getTrainDetail(this, this, "", trainId);
        }


    }

    /**
     * Fills the buyer card from ObranorUtil.getLoginer(). A missing avatar URL falls back to a
     * local drawable URI built from R.drawable.userphoto. Nothing is filled when there is no
     * loginer.
     */
    private void fillBuyerInfo() {
        //buyer info
        UserProfileBean loginer = ObranorUtil.getLoginer();
        if (null != loginer) {
            if (null != loginer.getAvatar() && null != loginer.getAvatar().getUrl())
                mBuyerPortraitIv.setImageURI(loginer.getAvatar().getUrl());
            else
                mBuyerPortraitIv.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.userphoto)).build());

            if (null != loginer.getName())
                mBuyerNameTv.setText(loginer.getName());
            // The ID number is shown, through ObranorUtil.formatPrivateIdNumber, only for
            // real-name users. Everyone else sees the unidentified text with the badge hidden.
            if (loginer.getIsRealName()) {
                mAuthedView.setVisibility(View.VISIBLE);
                if (null != loginer.getIdentityCard())
                    mBuyerIdnoTv.setText(ObranorUtil.formatPrivateIdNumber(loginer.getIdentityCard()));
            } else {
                mAuthedView.setVisibility(View.GONE);
                mBuyerIdnoTv.setText(getString(R.string.body_un_identified));
            }
            if (null != loginer.getPhone())
                mTellphoneTv.setText(loginer.getPhone());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The buyer part fills at once for real-name users. Other users get a server refresh first,
     * and onUserInfo calls fillBuyerInfo when it arrives. The lesson part needs trainLessonBean,
     * which onTrainDetail sets just before calling this.
     */
    private void init() {


        UserProfileBean loginer = ObranorUtil.getLoginer();
        if (null != loginer) {
            if (!loginer.getIsRealName()) {
                showLoading();
                iAccountPresenter.getUserInfo(this, this, "", "", loginer.getId() + "");
            } else {
                fillBuyerInfo();
            }
        }
        if (null != trainLessonBean) {
            // Type 1 gets the video label and, further down, a hidden place row. Every other type
            // gets the live label.
            if (trainLessonBean.getType() == 1) {
                mTrainTypeTv.setText(getString(R.string.body_type_video));
            } else {
                mTrainTypeTv.setText(getString(R.string.body_type_live));
            }
            if (null != trainLessonBean.getPrice()) {


                TrainLessonBean.PriceBean price = trainLessonBean.getPrice();
                // For current 199 and original 299, this shows "¥ 199" and a struck-through "¥
                // 299". For current 299 and original 299, the old price is hidden. A current price
                // of 0 or less shows the body_price_from_rmb text, as a null price does.
                if (price.getCurrent() > 0) {
                    mTrainCurrentPriceTv.setVisibility(View.VISIBLE);
                    mTrainCurrentPriceTv.setText("¥ " + nf.format(price.getCurrent()));
                } else {
                    mTrainCurrentPriceTv.setVisibility(View.VISIBLE);
                    mTrainCurrentPriceTv.setText(getString(R.string.body_price_from_rmb));
                }
                if (price.getCurrent() >= price.getOriginal()) {
                    mTrainOldPriceTv.setVisibility(View.GONE);
                } else {
                    mTrainOldPriceTv.setVisibility(View.VISIBLE);
                    mTrainOldPriceTv.setText("¥ " + nf.format(price.getOriginal()));
                    // The strike-through flag is OR-ed onto the existing paint flags so the other
                    // flags stay set.
                    mTrainOldPriceTv.getPaint().setFlags(mTrainOldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }


            } else {
                mTrainCurrentPriceTv.setVisibility(View.VISIBLE);
                mTrainCurrentPriceTv.setText(getString(R.string.body_price_from_rmb));
            }
            if (null != trainLessonBean.getTitle())
                mTrainTitleTv.setText(trainLessonBean.getTitle());

            // The "等" suffix is added when the speaker list holds more than one entry or the
            // speaker count is above one. The name itself is shown only if present.
            boolean hasMulSpeakers = false;
            if (null != trainLessonBean.getSpeakerList() && trainLessonBean.getSpeakerList().size() > 1)
                hasMulSpeakers = true;
            if (trainLessonBean.getSpeakerCount() > 1) hasMulSpeakers = true;
            if (null != trainLessonBean.getSpeakerUserProfileName())
                mTrainSpeakerTv.setText(trainLessonBean.getSpeakerUserProfileName() + ((hasMulSpeakers) ? "等" : ""));

            if (null != trainLessonBean.getAddress())
                mTrainPlaceTv.setText(trainLessonBean.getAddress().getAddressString());

            if (trainLessonBean.getType() == 1) {
                mTrainPlaceView.setVisibility(View.GONE);
            }
            // Without an end time, only the start date and time are shown. An end on the same date
            // adds just the end time. Otherwise the end date, end time and a day-count tip are
            // added.
            String startDate = TimeZoneUtil.getTime(trainLessonBean.getStartTime(), "yyyy年MM月dd日");
            String startTime = TimeZoneUtil.getTime(trainLessonBean.getStartTime(), "HH:mm");
            if (null != trainLessonBean.getEndTime()) {
                // The tip receives betweenDays plus one, so a span for which daysBetween returns 2
                // is shown as 3.
                int betweenDays = TimeZoneUtil.daysBetween(new Date(trainLessonBean.getStartTime()), new Date(trainLessonBean.getEndTime()));
                String endDateTime = TimeZoneUtil.getTime(trainLessonBean.getEndTime(), "MM月dd日");
                String endTime = TimeZoneUtil.getTime(trainLessonBean.getEndTime(), "HH:mm");
                if (TimeZoneUtil.isSameDate(new Date(trainLessonBean.getEndTime()), new Date(trainLessonBean.getStartTime()))) {
                    mTrainTimeTv.setText(startDate + " " + startTime + " - " + endTime);
                } else {
                    mTrainTimeTv.setText(startDate + " " + startTime + " - " + endDateTime + " " + endTime + " " + String.format(getString(R.string.format_ticket_detail_tips), betweenDays + 1));
                }
            } else {
                mTrainTimeTv.setText(startDate + " " + startTime);
            }
        }
    }

    /**
     * Opens the screen for an existing order. has_order is always set to true, and the lesson
     * itself is refetched by the dataId extra.
     */
    public static void actionStart(Context context, String trainId, OrderItemBean item, boolean rePay) {
        Intent intent = new Intent(context, BuyTicketActivity.class);
        intent.putExtra("dataId", trainId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainOrderBean", item);
        intent.putExtra("has_order", true);
        intent.putExtra("repay", rePay);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a new purchase of the given lesson. No order exists yet, so the first
     * pay tap creates one.
     */
    public static void actionStart(Context context, TrainLessonBean trainLessonBean) {
        Intent intent = new Intent(context, BuyTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainLessonBean", trainLessonBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Invoked through the binder's shared click listener. It switches on the clicked view's id.
     */
    @OnClick({R.id.master_back_iv, R.id.pay_tv, R.id.edit_phone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.pay_tv:
                // The phone number shown on screen is sent with the order, so it must be non-empty
                // and pass StringUtil.isPhone before any order step.
                if (StringUtil.isEmpty(mTellphoneTv.getText().toString())) {
                    ToastUtil.shortShow(getString(R.string.tips_phone_number_is_empty));
                    return;
                }
                if (!StringUtil.isPhone(mTellphoneTv.getText().toString())) {
                    ToastUtil.shortShow(getString(R.string.tips_phone_err));
                    return;
                }
                // Without an incoming order, the first tap creates one and later taps reuse
                // orderBean at the lesson's current price. With an incoming order, an expired one
                // is replaced by a new order.
                if (!hasOrder) {
                    if (null == orderBean) {
                        requestGenerateOrder();
                    } else {
                        TrainLessonBean.PriceBean price = trainLessonBean.getPrice();
                        getPayinfoOrEnroll(price.getCurrent(), orderBean.getOrderNo());
                    }
                } else {
                    if (null != orderItemBean) {
                        if (orderItemBean.getPayExpireTime() < System.currentTimeMillis()) {
                            requestGenerateOrder();
                        } else {
                            OrderItemBean.ProductBean product = orderItemBean.getProduct();

                            // A priced product opens the pay dialog, which is created once and
                            // then reused. A free product is enrolled directly, but only when the
                            // order status is 2 and it has an order number; otherwise the tap does
                            // nothing.
                            if (null != product.getPrice() && product.getPrice().getCurrent() > 0) {
                                if (null == payDialog) {
                                    payDialog = new PayDialog(this, this);
                                }
                                payDialog.show();
                            } else {
                                if (orderItemBean.getStatus() == 2 && !StringUtil.isEmpty(orderItemBean.getOrderNo()))
                                    iEnrollPresenter.enrollTrain(this, this, "", orderItemBean.getOrderNo());

                            }
                        }
                    } else {
                        requestGenerateOrder();
                    }
                }

                break;
            case R.id.edit_phone_tv:
                // The edited number comes back through onActivityResult in the data extra. Request
                // code 2 is not checked there.
                Intent intent = new Intent(this, EditPhoneActivity.class);
                intent.putExtra("data", mTellphoneTv.getText().toString());
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Needs trainLessonBean to be loaded. The answer arrives in onGenerateTrainOrderResult, and
     * the loading shown here is dismissed somewhere later in that chain.
     */
    private void requestGenerateOrder() {
        showLoading();
        iPayPresenter.generateTrainOrder(this, this, "", trainLessonBean.getTrainId() + "", "86", mTellphoneTv.getText().toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (null == payDialog || !payDialog.isShowing())
            finish();
    }


    /**
     * Any RESULT_OK reply carrying a data extra replaces the displayed phone number, whatever the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("data") != null) {
                    mTellphoneTv.setText(data.getStringExtra("data"));
                }
            }
        }
    }

    /**
     * Type 1 requests pay info with code "1" and type 2 with code "2". onOrderPayInfoResult sends
     * "2" to the AliPay helper and anything else to WXPay. The dialog is dismissed in both cases,
     * even when no order number is available.
     */
    @Override
    public void onSelectPayClick(int type) {
        switch (type) {
            case 1:
                // Type 1 proceeds only if UMShareAPI reports the WeChat app installed. Otherwise
                // it shows a tip and requests nothing.
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    if (orderBean != null && orderBean.getOrderNo() != null) {
                        showLoading();
                        iPayPresenter.getOrderPayInfo(this, this, "", orderBean.getOrderNo(), "1");
                    } else if (null != orderItemBean && null != orderItemBean.getOrderNo()) {
                        showLoading();
                        iPayPresenter.getOrderPayInfo(this, this, "", orderItemBean.getOrderNo(), "1");
                    }
                } else {
                    ToastUtil.shortShow(getString(R.string.tips_share_26));
                }
                payDialog.dismiss();
                break;
            case 2:
                if (orderBean != null && orderBean.getOrderNo() != null) {
                    showLoading();
                    iPayPresenter.getOrderPayInfo(this, this, "", orderBean.getOrderNo(), "2");
                } else if (null != orderItemBean && null != orderItemBean.getOrderNo()) {
                    showLoading();
                    iPayPresenter.getOrderPayInfo(this, this, "", orderItemBean.getOrderNo(), "2");
                }
                payDialog.dismiss();
                break;
        }
    }

    /**
     * The WXPay completion path, run on the main thread when RefreshBuyPagerEvent arrives. The
     * prepay id taken from payinfo is the transaction reference, with pay type "1". With no
     * payinfo, or an empty prepay id, nothing is reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPager(RefreshBuyPagerEvent event) {
        showLoading();
        if (payinfo != null && !wxPay.getPrepayId(payinfo).equals("")) {
            if (null != orderBean)
                iPayPresenter.sendOrderPayComplete(this, this, "", orderBean.getOrderNo(), wxPay.getPrepayId(payinfo), "1", payinfo);
            else if (null != orderItemBean)
                iPayPresenter.sendOrderPayComplete(this, this, "", orderItemBean.getOrderNo(), wxPay.getPrepayId(payinfo), "1", payinfo);
        }
    }

    /**
     * On success, the returned order becomes orderBean and payment or a free-ticket lookup starts.
     * The auth result code leads to the certification flow. Any other code dismisses loading and
     * shows its tip, and a null result does nothing.
     */
    @Override
    public void onGenerateTrainOrderResult(OrderBean resultBean) {
        if (null != resultBean) {
            if ((resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE)) {
                orderBean = resultBean.getData();

                // Switches later pay taps to the !hasOrder branch, so they reuse this order
                // instead of orderItemBean.
                if (null != orderBean) hasOrder = false;

                TrainLessonBean.PriceBean price = trainLessonBean.getPrice();
                getPayinfoOrEnroll(price.getCurrent(), resultBean.getData().getOrderNo());

            } else if (resultBean.getResultCode() == Constants.REQUEST_DATA_AUTH_RESULT_CODE) {
                // Loading stays shown until onCertificationListResult dismisses it.
                iCertificationPresenter.getCertificationList(this, this, "");
            } else {
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    /**
     * A price above 0 dismisses loading and shows the pay dialog. A null or zero price continues
     * to the ticket detail, but only when orderBean has status 2 and the lesson is loaded; that
     * path leaves loading up for the later callbacks.
     */
    private void getPayinfoOrEnroll(Double price, String orderNo) {
        if (null != price && price > 0.0) {
            dismissLoading();
            if (null == payDialog) {
                payDialog = new PayDialog(this, this);
            }
            payDialog.show();
        } else if (orderBean.getStatus() == 2 && null != trainLessonBean) {
            iTicketPresenter.getTicketDetail(this, this, "", trainLessonBean.getTrainId() + "", "1");
        }
    }


    /**
     * The dialog is shown before returning, and callers attach the confirm action afterwards.
     * Cancel is left to the dialog's own default.
     */
    private SweetAlertDialog showResendMessageDialog() {
        SweetAlertDialog quitDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        quitDialog.setTitleText(getString(R.string.tips_need_identify_for_buy_ticket));
        quitDialog.setContentText("");
        quitDialog.setConfirmText(getResources().getString(R.string.body_yes));
        quitDialog.setCancelText(getResources().getString(R.string.body_cancel));
        quitDialog.show();
        return quitDialog;
    }

    /**
     * Success stores payinfo and hands it to the AliPay helper or WXPay according to payType. An
     * order-overtime code creates a fresh order, and other codes show a tip.
     */
    @Override
    public void onOrderPayInfoResult(String payType, PayInfoBean resultBean) {
        dismissLoading();
        if (null != resultBean) {
            if ((resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE)) {
                payinfo = resultBean.getData();
                if (payType.equals("2")) {
                    // The AliPay helper delivers its outcome to mHandler, which reports completion
                    // on success.
                    aliPay.pay(mHandler, this, resultBean.getData());
                } else wxPay.callWxPay(payinfo);
            } else if (resultBean.getResultCode() == Constants.REQUEST_DATA_ORDER_OVERTIME_CODE) {
                requestGenerateOrder();
            } else ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }

    /**
     * Success keeps loading shown and asks for the ticket. onTicketDetail then refetches the
     * lesson, and that callback runs dealBackControl.
     */
    @Override
    public void onSendOrderPayCompleteResult(ResultBean resultBean) {
        if (null != resultBean) {
            if ((resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE)) {
                if (null != trainLessonBean) {
                    iTicketPresenter.getTicketDetail(this, this, "", trainLessonBean.getTrainId() + "", "1");
                }
            } else {
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    @Override
    public void onOrderListResult(OrderListBean resultBean) {

    }

    @Override
    public void onDeleteOrderResult(ResultBean resultBean) {

    }

    /**
     * Used for free existing orders. Success stores the ticket and refetches the lesson to reach
     * dealBackControl. The ticket result code fetches the existing ticket instead, and other codes
     * only show a tip.
     */
    @Override
    public void onEnrollResult(TicketBean resultBean) {
        if (null != resultBean) {
            if ((resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE)) {
                //成功
                ticketBean = resultBean.getData();
                if (null != trainLessonBean) {
                    iEnrollPresenter.getTrainDetail(this, this, "", trainLessonBean.getTrainId() + "");
                }
            } else if (resultBean.getResultCode() == Constants.REQUEST_DATA_TICKET_RESULT_CODE) {
                if (null != trainLessonBean) {
                    iTicketPresenter.getTicketDetail(this, this, "", trainLessonBean.getTrainId() + "", "1");
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    /**
     * Because rePay is true on the first success, that response fills the screen via init. Every
     * later success comes after enrollment or a ticket lookup and goes to dealBackControl. A
     * failure or null result only dismisses loading.
     */
    @Override
    public void onTrainDetail(TrainDetailBean trainDetailBean) {
        if (null != trainDetailBean) {
            if ((trainDetailBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE)) {
                this.trainLessonBean = trainDetailBean.getData();
                if (null != trainDetailBean) {
                    if (!rePay) {
                        dealBackControl(this.trainLessonBean);
                    } else {
                        dismissLoading();
                        init();
                        rePay = false;
                        rePayToDetail = true;
                    }
                }
            } else {
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(trainDetailBean.getResultCode()));
            }
        } else {
            dismissLoading();
        }

    }

    /**
     * Runs 900 ms later on the inherited handler, not on mHandler. It hands the result back or
     * opens TrainDetailActivity, then opens the ticket when one exists. After that it sets a
     * calendar reminder and posts refresh events for the order and lesson lists before closing.
     */
    private void dealBackControl(final TrainLessonBean trainLessonBean) {
        isResult = true;
        finishLoading();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isResult) {
                    // The result intent carries the ticket and lesson under the TicketBean and
                    // TrainLessonBean keys.
                    if (!rePayToDetail) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("TicketBean", ticketBean);
                        bundle.putSerializable("TrainLessonBean", trainLessonBean);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        TrainDetailActivity.actionStart(BuyTicketActivity.this, trainLessonBean);
                    }
                    // A type-1 lesson with live data opens WatchLiveActivity. Otherwise the ticket
                    // detail opens, told whether the lesson detail was opened.
                    if (null != ticketBean) {
                        if (trainLessonBean.getType() == 1 && trainLessonBean.getLive() != null) {
                            Intent intent = new Intent(BuyTicketActivity.this, WatchLiveActivity.class);
                            intent.putExtra("lessonBean", trainLessonBean);
                            startActivity(intent);
                        } else {
                            TicketDetailActivity.actionStart(BuyTicketActivity.this, ticketBean, !rePayToDetail);
                        }
                    }
                    // Only WRITE_CALENDAR is checked, but both calendar permissions are requested
                    // together. When already granted, the reminder is set right away. Otherwise
                    // onRequestPermissionsResult sets it after the grant and then closes this
                    // screen.
                    boolean permissionRequested = false;
                    if (ActivityCompat.checkSelfPermission(BuyTicketActivity.this,
                                    Manifest.permission.WRITE_CALENDAR)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat
                                .requestPermissions(BuyTicketActivity.this, permissionManifest, 1);
                        permissionRequested = true;
                    } else {
                        if (trainLessonBean != null) {
                            CalanderReminderUtil.setReminder(BuyTicketActivity.this, trainLessonBean);
                        }
                    }
                    // Both events are posted before the finish calls, so other screens refresh
                    // even when closing waits for the permission answer.
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                    EventBus.getDefault().post(new RefreshTrainListEvent());
                    if (!permissionRequested) {
                        finish();
                    }
                }
            }
        }, 900);
    }

    /**
     * The lesson detail is refetched even when this request failed. In that case ticketBean keeps
     * its previous value, and when that is null no ticket screen opens.
     */
    @Override
    public void onTicketDetail(TicketBean resultBean) {
        if (null != resultBean) {
            if ((resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE)) {
                ticketBean = resultBean.getData();
            }
        }
        if (null != trainLessonBean) iEnrollPresenter.getTrainDetail(this, this, "", trainLessonBean.getTrainId() + "");
    }

    @Override
    public void onTicketList(TicketListBean resultBean) {

    }

    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {

    }


    /**
     * Only request code 1, sent from dealBackControl, updates mHasPermission and closes the
     * screen. Other codes fall through with the previous flag value.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                boolean hasPermission = true;
                // Any denied calendar permission shows the limit toast and clears the flag. Empty
                // arrays leave the flag true, so the reminder is still set.
                for (int i = 0; i < permissions.length; i++) {

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        int toastTip = 0;
                        if (Manifest.permission.READ_CALENDAR.equals(permissions[i])) {
                            toastTip = R.string.module_limit_read_calendar;
                        } else if (Manifest.permission.WRITE_CALENDAR.equals(permissions[i])) {
                            toastTip = R.string.module_limit_read_calendar;
                        }

                        if (toastTip != 0) {
                            ToastUtil.shortShow("" + getString(toastTip));
                            hasPermission = false;
                        }

                    }
                }

                mHasPermission = hasPermission;
                break;
            }
            default:
                break;
        }
        if (mHasPermission) {
            if (trainLessonBean != null) {
                CalanderReminderUtil.setReminder(BuyTicketActivity.this, trainLessonBean);
            }
        }
        // Completes the close that dealBackControl deferred while the request was pending.
        if (requestCode == 1) {
            finish();
        }
    }

    /**
     * Dismisses loading and offers the matching certification route. A null result, a failure
     * code, a null list or a list without a type-1 entry all lead to the generic route.
     */
    @Override
    public void onCertificationListResult(IdentificationListBean resultBean) {
        dismissLoading();
        if (null != resultBean) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                List<IdentificationListBean.DataBean> data = resultBean.getData();
                if (data != null) {
                    boolean isHas = false;
                    // Each type-1 entry opens its own confirm dialog, so two such entries show two
                    // dialogs.
                    for (IdentificationListBean.DataBean dataBean : data) {
                        if (dataBean.getType() == 1) {
                            isHas = true;
                            gotoAuth(dataBean);
                        }
                    }
                    if (!isHas) {
                        gotoAuth();
                    }
                } else gotoAuth();
            } else gotoAuth();
        } else gotoAuth();
    }

    /**
     * On confirm, opens CertificationActivity with certification_type "1" and closes this screen.
     */
    private void gotoAuth() {
        showResendMessageDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                sweetAlertDialog.dismiss();
                Intent intent = new Intent(BuyTicketActivity.this, CertificationActivity.class);
                intent.putExtra("certification_type", "1");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * On confirm, status 1 opens CertificationResultActivity with status 1 and closes this screen.
     * Status 2 only dismisses the dialog and stays here. Any other status opens
     * CertificationActivity the same way as the generic route.
     */
    private void gotoAuth(final IdentificationListBean.DataBean dataBean) {
        showResendMessageDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                sweetAlertDialog.dismiss();
                if (dataBean.getStatus() == 1) {
                    Intent intent = new Intent(BuyTicketActivity.this, CertificationResultActivity.class);
                    intent.putExtra("status", 1);
                    startActivity(intent);
                    finish();

                } else if (dataBean.getStatus() == 2) {

                } else {
                    Intent intent = new Intent(BuyTicketActivity.this, CertificationActivity.class);
                    intent.putExtra("certification_type", "1");
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /**
     * Pairs with the registration in onCreate, so no event is delivered after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {

    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {

    }

    /**
     * Result code 1 with data replaces the stored account's profile, saves it and refills the
     * buyer card.
     */
    @Override
    public void onUserInfo(LoginerBean resultBean) {
        if (null != resultBean)
            if (null != resultBean && resultBean.getResultCode() == 1 && null != resultBean.getData()) {
                LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                user.getAccount().setUserProfile(resultBean.getData());
                SharedPreferenceUtil.saveUserInfo(user);
                fillBuyerInfo();
            }
        // Runs for every result, including null, so the update flag is cleared and the loading
        // from init is dismissed.
        SharedPreferenceUtil.setUpdateUserInfo(false);
        dismissLoading();
    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {

    }
}
