/*
 * Declares the pay operations a screen can request: order creation, payment parameters, a paged
 * order list, payment completion and deletion. Each takes a Context, plus a tag and a callback key
 * for the network layer, and returns nothing.
 */
package com.obranor.train.android.moudle.pay.presenter;

import android.content.Context;

public interface IPayPresenter {
    void generateTrainOrder(Context context, Object tag, String callbackKey, String trainId, String zone, String phone);

    void getOrderPayInfo(Context context, Object tag, String callbackKey, String orderNo, String paymentPlatform);

    void getOrderList(Context context, Object tag, String callbackKey, String page, String size);

    void sendOrderPayComplete(Context context, Object tag, String callbackKey, String orderNo, String tradeNo,
                              String payType, String payParam);

    void deleteOrder(Context context, Object tag, String callbackKey, String orderNo);

}
