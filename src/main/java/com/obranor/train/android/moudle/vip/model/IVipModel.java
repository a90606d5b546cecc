/*
 * Defines six VIP network requests and, in Model, one implementation of each. Every implementation
 * passes url, tag, key and parameter map unchanged to OkgoUtils.downloadJson, parses the returned
 * JSON with the shared Gson instance into the matching bean and hands that bean to the caller's
 * callback. An empty response skips both the parsing and the callback, so the caller hears nothing
 * for it. The nested single-method callback interfaces carry each typed result back.
 */
package com.obranor.train.android.moudle.vip.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.vip.bean.VipCodeDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipListBean;
import com.obranor.train.android.moudle.vip.bean.VipOrderBean;
import com.obranor.train.android.moudle.vip.bean.VipProductDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipProductListBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface IVipModel {
    /**
     * Methods return nothing; a result arrives only through the callback argument, and only for a
     * non-empty response.
     */
    void getVipProductList(String baseUrl, Object tag, String key, Map<String, String> map, IVipProductListCallBack callBack);

    void generatePayOrder(String baseUrl, Object tag, String key, Map<String, String> map, IVipOrderCallBack callBack);

    void getVipList(String baseUrl, Object tag, String key, Map<String, String> map, IVipListCallBack callBack);

    void getVipCodeDetail(String baseUrl, Object tag, String key, Map<String, String> map, IVipCodeDetailCallBack callBack);

    void activeVipByCode(String baseUrl, Object tag, String key, Map<String, String> map, IVipActiveCallBack callBack);

    void getVipProductBean(String baseUrl, Object tag, String key, Map<String, String> map, IVipProductCallBack callBack);

    /**
     * Model holds no fields, so one instance can serve any number of requests in any order.
     */
    class Model implements IVipModel {


        @Override
        public void getVipProductList(String baseUrl, Object tag, String key, Map<String, String> map, final IVipProductListCallBack callBack) {
            // callBack is final so that the anonymous NetCallBack can capture it.
            OkgoUtils.downloadJson(baseUrl, tag, key, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    // What counts as empty is decided by StringUtil.isEmpty. For such a response
                    // no bean is built and onVipProductListResult is never called.
                    if (!StringUtil.isEmpty(jsonResult)) {
                        // Malformed JSON makes Gson throw JsonSyntaxException out of onJsonResult.
                        // A body that is the literal null yields a null bean, which is still
                        // passed on.
                        VipProductListBean vipProductListBean = GsonUtil.getGsonInstance().fromJson(jsonResult, VipProductListBean.class);
                        callBack.onVipProductListResult(vipProductListBean);

                    }
                }
            });
        }

        @Override
        public void generatePayOrder(String baseUrl, Object tag, String key, Map<String, String> map, final IVipOrderCallBack callBack) {
            OkgoUtils.downloadJson(baseUrl, tag, key, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    if (!StringUtil.isEmpty(jsonResult)) {
                        // The same parse-and-forward pattern, producing the order bean for a
                        // product purchase.
                        VipOrderBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonResult, VipOrderBean.class);
                        callBack.onVipOrderResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getVipList(String baseUrl, Object tag, String key, Map<String, String> map, final IVipListCallBack callBack) {
            OkgoUtils.downloadJson(baseUrl, tag, key, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    if (!StringUtil.isEmpty(jsonResult)) {
                        // The bean is a VipListBean despite the variable's name.
                        VipListBean vipProductListBean = GsonUtil.getGsonInstance().fromJson(jsonResult, VipListBean.class);
                        callBack.onVipListCallBack(vipProductListBean);

                    }
                }
            });
        }

        @Override
        public void getVipCodeDetail(String baseUrl, Object tag, String key, Map<String, String> map, final IVipCodeDetailCallBack callBack) {
            OkgoUtils.downloadJson(baseUrl, tag, key, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    if (!StringUtil.isEmpty(jsonResult)) {
                        // Unlike the list requests, this one depends on a "code" parameter that
                        // the caller puts in the map.
                        VipCodeDetailBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonResult, VipCodeDetailBean.class);
                        callBack.onVipCodeDetail(resultBean);
                    }
                }
            });
        }

        @Override
        public void activeVipByCode(String baseUrl, Object tag, String key, Map<String, String> map, final IVipActiveCallBack callBack) {
            OkgoUtils.downloadJson(baseUrl, tag, key, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    if (!StringUtil.isEmpty(jsonResult)) {
                        // Activation parses into the shared ResultBean type rather than a
                        // VIP-specific bean.
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonResult, ResultBean.class);
                        callBack.onActiveVip(resultBean);
                    }
                }
            });
        }

        @Override
        public void getVipProductBean(String baseUrl, Object tag, String key, Map<String, String> map, final IVipProductCallBack callBack) {
            OkgoUtils.downloadJson(baseUrl, tag, key, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    if (!StringUtil.isEmpty(jsonResult)) {
                        // The detail result is parsed as VipProductDetailBean, a different type
                        // from the list entries above.
                        VipProductDetailBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonResult, VipProductDetailBean.class);
                        callBack.onVipProductBean(resultBean);
                    }
                }
            });
        }
    }

    /**
     * Declared without modifiers, but as members of an interface these callbacks are public and
     * static, which is why the presenter in another package can implement them.
     */
    interface IVipProductListCallBack {
        void onVipProductListResult(VipProductListBean vipProductListBean);

    }

    interface IVipOrderCallBack {
        void onVipOrderResult(VipOrderBean payBean);
    }

    interface IVipListCallBack {
        void onVipListCallBack(VipListBean vipListBean);
    }

    interface IVipCodeDetailCallBack {
        void onVipCodeDetail(VipCodeDetailBean vipCodeDetailBean);
    }

    interface IVipActiveCallBack {
        void onActiveVip(ResultBean resultBean);
    }

    interface IVipProductCallBack {
        void onVipProductBean(VipProductDetailBean resultBean);
    }
}
