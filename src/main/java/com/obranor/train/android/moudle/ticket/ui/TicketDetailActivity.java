/*
 * Shows one ticket's detail: the owner, the order and payment, the course, and a code image
 * fetched from the server. It can start with a ticket bean (extra "ticketBean"), which fills the
 * screen and then requests the code image by ticket id. It can also start with only an order bean
 * (extra "order_bean"), which fills the order and the logged-in user, then asks the presenter for
 * the ticket by order number. When that lookup succeeds, the code image request follows. The
 * activity is registered on EventBus from onCreate to onDestroy, so a CloseTicketDetailEvent
 * finishes it.
 */
package com.obranor.train.android.moudle.ticket.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.OrderItemBean;
import com.obranor.train.android.bean.TicketBaseBean;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.event.CloseTicketDetailEvent;
import com.obranor.train.android.moudle.ticket.bean.TicketCodeBean;
import com.obranor.train.android.moudle.ticket.bean.TicketOrderDetailBean;
import com.obranor.train.android.moudle.ticket.presenter.TicketDetailPresenterImpl;
import com.obranor.train.android.moudle.ticket.view.ITicketDetailView;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.utils.Base64Util;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketDetailActivity extends BaseActivity
        implements ITicketDetailView {

    /**
     * The bound fields are package-visible because the view binder in this package assigns them
     * directly.
     */
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.ticket_detail_code_img)
    ImageView ticketDetailCodeImg;

    @Bind(R.id.course_container)
    RelativeLayout mCourseContainer;

    @Bind(R.id.owner_img)
    SimpleDraweeView mOwnerImg;
    @Bind(R.id.real_next)
    ImageView mRealFlag;
    @Bind(R.id.owner_name)
    TextView mOwnerName;
    @Bind(R.id.owner_idcard)
    TextView mOwnerIdcard;
    @Bind(R.id.owner_phone)
    TextView mOwnerPhone;
    @Bind(R.id.course_name)
    TextView mCourseName;
    @Bind(R.id.course_time)
    TextView mCourseTime;
    @Bind(R.id.order_create_time)
    TextView mOrderCreateTime;
    @Bind(R.id.order_no)
    TextView mOrderNo;
    @Bind(R.id.order_price)
    TextView mOrderPrice;
    @Bind(R.id.pay_order_desc)
    TextView mPayOrderDesc;
    @Bind(R.id.pay_order_trade_no)
    TextView mPayOrder;
    @Bind(R.id.pay_order_container)
    RelativeLayout mPayOrderContainer;

    /**
     * Created in initData. Results come back through onTicketDetail and
     * onTicketDetailByOrderNoResult.
     */
    private TicketDetailPresenterImpl mTicketPresenter;

    /**
     * Comes from the intent, or is set by the order-number lookup. Whether it is null decides the
     * path in initData and whether the course container click does anything.
     */
    private TicketBaseBean ticketBaseBean;

    private OrderItemBean orderItemBean;
    private int ticketId;
    private boolean isTrainDetailCome = false;
    public static final String SEE_TICKET_DETAIL_KEY = "isTrainDetailCome";
    /**
     * Always prints two decimals and at least one integer digit: 12.5 becomes "12.50" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        // Must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // actionStart only sets "ticketBean", so "order_bean" is supplied by other launchers.
        ticketBaseBean = (TicketBaseBean) getIntent().getSerializableExtra("ticketBean");
        orderItemBean = (OrderItemBean) getIntent().getSerializableExtra("order_bean");

        isTrainDetailCome = getIntent().getBooleanExtra(SEE_TICKET_DETAIL_KEY, false);
        // When the screen is opened from the training detail, the course row is hidden, so it
        // cannot link back there.
        if (isTrainDetailCome) {
            mCourseContainer.setVisibility(View.GONE);
        } else {
            mCourseContainer.setVisibility(View.VISIBLE);
        }
        initData();
    }

    private void initData() {
        mTicketPresenter = new TicketDetailPresenterImpl(this);
        masterTitle.setText(getString(R.string.seat_ticket_see_title));
        if (null != ticketBaseBean) {
            ticketId = ticketBaseBean.getId();
            ticketBaseBean.getStartTime();
            // The order shown on this path comes from the ticket bean, not from the intent's order
            // bean.
            OrderItemBean itemBean = ticketBaseBean.getOrder();
            initOrderMsg(itemBean);
            initOwner(ticketBaseBean.getOwner());
            initCourseMsg(itemBean);

            // The loading indicator stays up until onTicketDetail dismisses it.
            showLoading();
            requestCodeImg();
        } else {
            initOrderMsg(orderItemBean);
            // No ticket is known yet, so the owner shown is the logged-in user.
            initOwner(ObranorUtil.getLoginer());
            showLoading();
            // The loading indicator spans this lookup and the code image request that follows it
            // on success.
            mTicketPresenter.getTicketDetailByOrderNo(this, this, "", orderItemBean.getOrderNo());
        }
    }

    /**
     * 请求验票码
     */
    private void requestCodeImg() {
        // The id is sent as a string: 42 becomes "42".
        mTicketPresenter.getTicketDetailImg(this, this, "", ticketId + "");
    }

    /**
     * The course name comes only from the ticket bean and the time from the order's product
     * description. A missing or empty value leaves the existing text.
     */
    private void initCourseMsg(OrderItemBean itemBean) {
        if (null != ticketBaseBean) {
            String courseName = ticketBaseBean.getName();
            if (!StringUtil.isEmpty(courseName)) {
                mCourseName.setText(courseName);
            }
        }
        if (null != itemBean && itemBean.getProduct() != null && itemBean.getProduct().getDescription() != null) {
            mCourseTime.setText(itemBean.getProduct().getDescription());
        }
    }

    /**
     * itemBean must be non-null. Its create time is read as epoch milliseconds, so 0 formats as
     * 1970-01-01 in the device's time zone.
     */
    private void initOrderMsg(OrderItemBean itemBean) {
        long time = itemBean.getCreateTime();
        SimpleDateFormat currentTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mOrderCreateTime.setText(currentTimeFormat.format(new Date(time)));
        mOrderNo.setText(itemBean.getOrderNo());
        mOrderPrice.setText("¥ " + df.format(itemBean.getAmount()));

        if (itemBean.getPhoneNumber() != null) {
            mOwnerPhone.setText(itemBean.getPhoneNumber().getPhone());
        }

        // A zero amount hides the payment block. Any other amount requires a non-null payment.
        if (itemBean.getAmount() == 0) {
            mPayOrderContainer.setVisibility(View.GONE);
        } else {

            mPayOrderContainer.setVisibility(View.VISIBLE);
            String payDesc = "";
            // Type 1 and type 2 each pick a string resource. Any other type leaves the description
            // empty.
            if (itemBean.getPayment().getType() == 1) {
                payDesc = getString(R.string.person_info_wechat);
            } else if (itemBean.getPayment().getType() == 2) {
                payDesc = getString(R.string.ali_pay);
            }
            mPayOrderDesc.setText(payDesc);
            mPayOrder.setText(itemBean.getPayment().getTradeNo());
        }
    }

    /**
     * A null profile leaves the owner views as the layout set them. An avatar is loaded only when
     * its URL is non-empty.
     */
    private void initOwner(UserProfileBean profile) {
        if (null != profile) {
            if (null != profile.getAvatar() && null != profile.getAvatar().getUrl() && !"".equals(profile.getAvatar().getUrl())) {
                mOwnerImg.setImageURI(profile.getAvatar().getUrl());
            }
            mOwnerName.setText(profile.getName());
            // A real-name profile shows the flag and the formatted identity number. Otherwise the
            // flag is hidden and "-" is shown.
            if (profile.getIsRealName()) {
                mRealFlag.setVisibility(View.VISIBLE);
                mOwnerIdcard.setText(ObranorUtil.formatPrivateIdNumber(profile.getIdentityCard()));
            } else {
                mRealFlag.setVisibility(View.GONE);
                mOwnerIdcard.setText("-");
            }
        }
    }

    /**
     * Only the ticket bean and the flag are passed, so initData takes the ticket path.
     */
    public static void actionStart(Context mContext, TicketBaseBean baseBean, boolean isTrainDetailCome) {
        Intent intent = new Intent(mContext, TicketDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ticketBean", baseBean);
        intent.putExtras(bundle);
        intent.putExtra(SEE_TICKET_DETAIL_KEY, isTrainDetailCome);
        mContext.startActivity(intent);
    }

    /**
     * Both listeners call this method. The course click does nothing until a ticket bean is known,
     * for example on the order path before the lookup returns.
     */
    @OnClick({R.id.close, R.id.course_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.course_container:
                if (null != ticketBaseBean) {
                    Intent intent = new Intent(this, TrainDetailActivity.class);
                    // The target id is passed as a string under "dataId".
                    intent.putExtra("dataId", ticketBaseBean.getTarget().getId() + "");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onTicketDetail(TicketCodeBean codeBean) {
        dismissLoading();
        switch (codeBean.getResultCode()) {
            case 1:
                String base64Img = codeBean.getData();
                try {
                    byte[] b = Base64Util.decode(base64Img);
                    for (int i = 0; i < b.length; ++i) {
                        if (b[i] < 0) {
                            b[i] += 256;
                        }
                    }
                    // Any exception during decoding is caught and leaves the image as it was.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);  //生成bitmap
                    ticketDetailCodeImg.setImageBitmap(bitmap);
                } catch (Exception e) {
                    //加载失败区域
                }
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.http_error));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(codeBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onTicketDetailByOrderNoResult(TicketOrderDetailBean orderDetailBean) {
        switch (orderDetailBean.getResultCode()) {
            case 1:
                ticketBaseBean = orderDetailBean.getData();
                initCourseMsg(orderItemBean);
                if (null != ticketBaseBean) {
                    ticketId = ticketBaseBean.getId();
                    requestCodeImg();
                } else {
                    dismissLoading();
                }
                break;
            case 2:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.ticket_ticket_info_query_error));
                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(orderDetailBean.getResultCode()));
                break;
        }
    }

    /**
     * ThreadMode.MAIN makes finish run on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDetail(CloseTicketDetailEvent ctde) {
        finish();
    }
}
