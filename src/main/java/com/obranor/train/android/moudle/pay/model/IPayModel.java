/*
 * Defines the pay module's network operations and a default implementation. Each of the five Model
 * methods sends one request through OkgoUtils.downloadJson. It turns the JSON reply into a single
 * bean type with the shared Gson instance and reports it through the matching IPayCallBack method.
 * A request never triggers the other four callback methods, so callers implement them as no-ops. A
 * null or empty reply produces no callback at all.
 */
package com.obranor.train.android.moudle.pay.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.pay.bean.OrderBean;
import com.obranor.train.android.moudle.pay.bean.OrderListBean;
import com.obranor.train.android.moudle.pay.bean.PayInfoBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface IPayModel {
    /**
     * One callback type serves all five requests; each Model method invokes exactly one of these
     * methods, the one named after its request.
     */
    public static interface IPayCallBack {

        void onGenerateTrainOrderResult(OrderBean bean);

        void onOrderPayInfoResult(PayInfoBean bean);

        void onOrderListResult(OrderListBean bean);

        void onSendOrderPayCompleteResult(ResultBean bean);

        void onDeleteOrder(ResultBean bean);
    }

    /**
     * url, tag, callbackKey and paramMap are passed to OkgoUtils.downloadJson unchanged; only the
     * JSON reply is handled in this layer.
     */
    void generateTrainOrder(String url, Object tag, final String callbackKey, Map<String, String> paramMap,
                            final IPayModel.IPayCallBack iPayCallBack);

    void getOrderPayInfo(String url, Object tag, final String callbackKey, Map<String, String> paramMap,
                         final IPayModel.IPayCallBack iPayCallBack);

    void getOrderList(String url, Object tag, final String callbackKey, Map<String, String> paramMap,
                      final IPayModel.IPayCallBack iPayCallBack);

    void sendOrderPayComplete(String url, Object tag, final String callbackKey, Map<String, String> paramMap,
                              final IPayModel.IPayCallBack iPayCallBack);

    void deleteOrder(String url, Object tag, final String callbackKey, Map<String, String> paramMap,
                     final IPayModel.IPayCallBack iPayCallBack);

    /**
     * Holds no fields, so one instance can issue any number of requests without shared state.
     */
    public class Model implements IPayModel {

        @Override
        public void generateTrainOrder(String url, Object tag, String callbackKey, Map<String, String> paramMap, final IPayCallBack iPayCallBack) {
            // A new NetCallBack is created per request and captures that request's iPayCallBack,
            // so each reply goes to the callback passed with it.
            OkgoUtils.downloadJson(url, tag, callbackKey, paramMap, new OkgoUtils.NetCallBack() {
                        @Override
                        public void onJsonResult(String json) {
                            // "".equals(json) is false for null, so this check does not throw, and
                            // both null and empty bodies stop here with no callback.
                            if (!"".equals(json) && json != null) {
                                // Gson returns null for a body of literal null, and that null is
                                // passed on. Malformed JSON makes fromJson throw
                                // JsonSyntaxException out of onJsonResult, since nothing here
                                // catches it.
                                OrderBean resultBean = GsonUtil.getGsonInstance().fromJson(json, OrderBean.class);
                                iPayCallBack.onGenerateTrainOrderResult(resultBean);
                            }
                        }
                    }
            );
        }

        @Override
        public void getOrderPayInfo(String url, Object tag, String callbackKey, Map<String, String> paramMap, final IPayCallBack iPayCallBack) {
            OkgoUtils.downloadJson(url, tag, callbackKey, paramMap, new OkgoUtils.NetCallBack() {
                        @Override
                        public void onJsonResult(String json) {
                            if (!"".equals(json) && json != null) {
                                PayInfoBean resultBean = GsonUtil.getGsonInstance().fromJson(json, PayInfoBean.class);
                                iPayCallBack.onOrderPayInfoResult(resultBean);
                            }
                        }
                    }
            );
        }

        @Override
        public void getOrderList(String url, Object tag, String callbackKey, Map<String, String> paramMap,
                                 final IPayModel.IPayCallBack iPayCallBack) {
            OkgoUtils.downloadJson(url, tag, callbackKey, paramMap, new OkgoUtils.NetCallBack() {
                        @Override
                        public void onJsonResult(String json) {
                            if (!"".equals(json) && json != null) {
                                OrderListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, OrderListBean.class);
                                iPayCallBack.onOrderListResult(resultBean);
                            }
                        }
                    }
            );
        }

        @Override
        public void sendOrderPayComplete(String url, Object tag, String callbackKey, Map<String, String> paramMap,
                                         final IPayCallBack iPayCallBack) {
            OkgoUtils.downloadJson(url, tag, callbackKey, paramMap, new OkgoUtils.NetCallBack() {
                        @Override
                        public void onJsonResult(String json) {
                            if (!"".equals(json) && json != null) {
                                // Completion and deletion share ResultBean as their reply type;
                                // they differ only in the callback method they call.
                                ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                                iPayCallBack.onSendOrderPayCompleteResult(resultBean);
                            }
                        }
                    }
            );
        }

        @Override
        public void deleteOrder(String url, Object tag, String callbackKey, Map<String, String> paramMap, final IPayCallBack iPayCallBack) {
            OkgoUtils.downloadJson(url, tag, callbackKey, paramMap, new OkgoUtils.NetCallBack() {
                        @Override
                        public void onJsonResult(String json) {
                            if (!"".equals(json) && json != null) {
                                ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                                iPayCallBack.onDeleteOrder(resultBean);
                            }
                        }
                    }
            );
        }
    }
}
