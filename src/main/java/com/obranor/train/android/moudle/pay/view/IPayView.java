package com.obranor.train.android.moudle.pay.view;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.pay.bean.OrderBean;
import com.obranor.train.android.moudle.pay.bean.OrderListBean;
import com.obranor.train.android.moudle.pay.bean.PayInfoBean;

/**
 * Screen callbacks that receive order and payment results, one method per request type.
 */
public interface IPayView {

    void onGenerateTrainOrderResult(OrderBean orderBean);
    void onSendOrderPayCompleteResult(ResultBean bean);
    void onOrderListResult(OrderListBean orderListBean);
    void onDeleteOrderResult(ResultBean resultBean);
    /**
     * Delivers the payment info together with the pay type it was requested for: "1" WeChat,
     * "2" Alipay.
     */
    void onOrderPayInfoResult(String payType, PayInfoBean payBean);

}
