/*
 * Turns screen requests into pay-module network calls and routes the replies back to the screen.
 * Each method starts from the common parameter map that OkgoUtils.initMap builds from the Context,
 * adds its own keys, and calls the matching IPayModel.Model method with a fixed endpoint. The
 * anonymous IPayCallBack it passes forwards only that request's result to IPayView and leaves the
 * other four methods empty. Neither field changes after construction, so overlapping requests
 * share no mutable state here.
 */
package com.obranor.train.android.moudle.pay.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.pay.bean.OrderBean;
import com.obranor.train.android.moudle.pay.bean.OrderListBean;
import com.obranor.train.android.moudle.pay.bean.PayInfoBean;
import com.obranor.train.android.moudle.pay.model.IPayModel;
import com.obranor.train.android.moudle.pay.view.IPayView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class PayPresenterImpl implements IPayPresenter {

    /**
     * Receives every forwarded result and is held for the presenter's whole lifetime.
     */
    private IPayView iPayView;

    /**
     * Always the default IPayModel.Model created in the constructor.
     */
    private IPayModel iPayModel;

    public PayPresenterImpl(IPayView iPayView) {
        this.iPayView = iPayView;
        this.iPayModel = new IPayModel.Model();
    }

    @Override
    public void generateTrainOrder(Context context, Object tag, String callbackKey, String trainId, String zone, String phone) {
        // TreeMap keeps its keys sorted, so the parameters iterate in key order; a key added here
        // replaces any entry of the same name from initMap.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("trainId", trainId);
        paramMap.put("zone", zone);
        paramMap.put("phone", phone);
        // Only onGenerateTrainOrderResult forwards anything, because this request triggers no
        // other callback method.
        iPayModel.generateTrainOrder("https://api.shop.example/api/train/order/generate", tag, callbackKey, paramMap,
                new IPayModel.IPayCallBack() {
                    @Override
                    public void onGenerateTrainOrderResult(OrderBean bean) {
                        iPayView.onGenerateTrainOrderResult(bean);
                    }

                    @Override
                    public void onOrderPayInfoResult(PayInfoBean bean) {

                    }

                    @Override
                    public void onOrderListResult(OrderListBean bean) {

                    }


                    @Override
                    public void onSendOrderPayCompleteResult(ResultBean bean) {

                    }

                    @Override
                    public void onDeleteOrder(ResultBean bean) {

                    }
                });
    }

    /**
     * paymentPlatform is final so the callback can hand it back together with the result.
     */
    @Override
    public void getOrderPayInfo(Context context, Object tag, String callbackKey, String orderNo, final String paymentPlatform) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("orderNo", orderNo);
        // The platform is sent under the key "payType", not under its parameter name.
        paramMap.put("payType", paymentPlatform);
        iPayModel.getOrderPayInfo("https://api.shop.example/api/payment/param", tag, callbackKey, paramMap,
                new IPayModel.IPayCallBack() {

                    @Override
                    public void onGenerateTrainOrderResult(OrderBean bean) {

                    }

                    @Override
                    public void onOrderPayInfoResult(PayInfoBean bean) {
                        // Passes the requested platform back alongside the reply, so the view can
                        // match the parameters to the platform it asked for.
                        iPayView.onOrderPayInfoResult(paymentPlatform, bean);
                    }

                    @Override
                    public void onOrderListResult(OrderListBean bean) {

                    }


                    @Override
                    public void onSendOrderPayCompleteResult(ResultBean bean) {

                    }

                    @Override
                    public void onDeleteOrder(ResultBean bean) {

                    }
                });
    }

    @Override
    public void getOrderList(Context context, Object tag, String callbackKey, String page, String size) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // page and size arrive as strings and are sent exactly as given, with no range checks
        // here.
        paramMap.put("page", page);
        paramMap.put("size", size);
        iPayModel.getOrderList("https://api.shop.example/api/order/list", tag, callbackKey, paramMap,
                new IPayModel.IPayCallBack() {

                    @Override
                    public void onGenerateTrainOrderResult(OrderBean bean) {

                    }

                    @Override
                    public void onOrderPayInfoResult(PayInfoBean bean) {

                    }

                    @Override
                    public void onOrderListResult(OrderListBean bean) {
                        // The parsed page is forwarded unchanged, including a null bean when Gson
                        // reads a body of literal null.
                        iPayView.onOrderListResult(bean);
                    }


                    @Override
                    public void onSendOrderPayCompleteResult(ResultBean bean) {

                    }

                    @Override
                    public void onDeleteOrder(ResultBean bean) {

                    }
                });
    }

    @Override
    public void sendOrderPayComplete(Context context, Object tag, String callbackKey, String orderNo, String tradeNo, String payType, String payParam) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // Besides the initMap entries, the completion request carries orderNo and payType.
        paramMap.put("orderNo", orderNo);
        paramMap.put("payType", payType);
        iPayModel.sendOrderPayComplete("https://api.shop.example/api/payment/complete", tag, callbackKey, paramMap,
                new IPayModel.IPayCallBack() {

                    @Override
                    public void onGenerateTrainOrderResult(OrderBean bean) {

                    }

                    @Override
                    public void onOrderPayInfoResult(PayInfoBean bean) {

                    }

                    @Override
                    public void onOrderListResult(OrderListBean bean) {

                    }


                    @Override
                    public void onSendOrderPayCompleteResult(ResultBean bean) {
                        // The same ResultBean type answers both completion and deletion; only the
                        // view method that receives it shows which request it belongs to.
                        iPayView.onSendOrderPayCompleteResult(bean);
                    }

                    @Override
                    public void onDeleteOrder(ResultBean bean) {

                    }
                });
    }

    @Override
    public void deleteOrder(Context context, Object tag, String callbackKey, String orderNo) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // The order number is the only request-specific key for deletion.
        paramMap.put("orderNo", orderNo);
        iPayModel.deleteOrder("https://api.shop.example/api/order/delete", tag, callbackKey, paramMap,
                new IPayModel.IPayCallBack() {

                    @Override
                    public void onGenerateTrainOrderResult(OrderBean bean) {

                    }

                    @Override
                    public void onOrderPayInfoResult(PayInfoBean bean) {

                    }

                    @Override
                    public void onOrderListResult(OrderListBean bean) {

                    }


                    @Override
                    public void onSendOrderPayCompleteResult(ResultBean bean) {

                    }

                    @Override
                    public void onDeleteOrder(ResultBean bean) {
                        // Delete results go to the view's onDeleteOrderResult, whose name differs
                        // from the callback's onDeleteOrder.
                        iPayView.onDeleteOrderResult(bean);
                    }
                });
    }
}
