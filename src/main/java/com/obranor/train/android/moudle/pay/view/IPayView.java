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
    void onDeleteOrderResult(ResultBean orderListBean);
    /**
     * Delivers the payment info together with the alipay number it belongs to.
     */
    void onOrderPayInfoResult(String alipayNo, PayInfoBean payBean);

}
