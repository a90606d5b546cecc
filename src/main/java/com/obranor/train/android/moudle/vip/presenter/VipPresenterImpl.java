/*
 * Sits between a VIP screen and IVipModel. Each public method starts a TreeMap of request
 * parameters from OkgoUtils.initMap(context), adds its own keys, picks a fixed endpoint and
 * forwards the parsed bean from the model callback to the matching IVipView method. The presenter
 * keeps only the view and one Model created in the constructor, so its calls are independent and
 * may come in any order. Tag and key are handed through unchanged to the network layer.
 */
package com.obranor.train.android.moudle.vip.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.vip.bean.VipCodeDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipListBean;
import com.obranor.train.android.moudle.vip.bean.VipOrderBean;
import com.obranor.train.android.moudle.vip.bean.VipProductDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipProductListBean;
import com.obranor.train.android.moudle.vip.model.IVipModel;
import com.obranor.train.android.moudle.vip.view.IVipView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class VipPresenterImpl {

    private IVipView iVipView;
    private IVipModel iVipModel;

    public VipPresenterImpl(IVipView iVipView) {
        this.iVipView = iVipView;
        // The model is created here rather than passed in, so every request goes through the
        // network-backed Model.
        iVipModel = new IVipModel.Model();
    }

    public void getVipProductList(Context context, Object tag, String key) {
        // A TreeMap keeps parameter keys in sorted order; this request sends only the base
        // entries.
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        iVipModel.getVipProductList("https://api.service.example/api/vip/product/list", tag, key, map, new IVipModel.IVipProductListCallBack() {
            @Override
            public void onVipProductListResult(VipProductListBean vipProductListBean) {
                // The bean is passed on as-is, so the view receives whatever the model parsed,
                // null included.
                iVipView.onVipProductList(vipProductListBean);
            }
        });
    }

    public void generatePayOrder(Context context, Object tag, String key, String vipProductId) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        // TreeMap.put replaces an existing entry, so this value wins over any same-named key from
        // initMap.
        map.put("vipProductId", vipProductId);
        iVipModel.generatePayOrder("https://api.service.example/api/vip/order/generate", tag, key, map, new IVipModel.IVipOrderCallBack() {
            @Override
            public void onVipOrderResult(VipOrderBean payBean) {
                iVipView.onVipOrder(payBean);
            }
        });
    }

    public void getVipList(Context context, Object tag, String key) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        iVipModel.getVipList("https://api.service.example/api/vip/privilege/list", tag, key, map, new IVipModel.IVipListCallBack() {
            @Override
            public void onVipListCallBack(VipListBean vipListBean) {
                iVipView.onVipList(vipListBean);
            }
        });
    }

    public void getVipCodeDetail(Context context, Object tag, String key, String vipCode) {
        // Code detail and code activation share initParamMap, so both send the code under the key
        // "code".
        iVipModel.getVipCodeDetail("https://api.service.example/api/vip/code/detail", tag, key, initParamMap(context, vipCode), new IVipModel.IVipCodeDetailCallBack() {
            @Override
            public void onVipCodeDetail(VipCodeDetailBean vipCodeDetailBean) {
                iVipView.onVipCodeDetail(vipCodeDetailBean);
            }
        });
    }

    /**
     * Builds a fresh map on each call, so one request's parameters never leak into another's.
     */
    private TreeMap<String, String> initParamMap(Context context, String vipCode) {
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("code", vipCode);
        return treeMap;
    }

    public void activeVipByCode(Context context, Object tag, String key, String vipCode) {
        iVipModel.activeVipByCode("https://api.service.example/api/vip/code/active", tag, key, initParamMap(context, vipCode), new IVipModel.IVipActiveCallBack() {
            @Override
            public void onActiveVip(ResultBean resultBean) {
                iVipView.onActiveVip(resultBean);
            }
        });
    }

    /**
     * Sends the same "vipProductId" key as generatePayOrder but to the detail endpoint, and the
     * result goes to onVipProductBean.
     */
    public void getVipProduct(Context context, Object tag, String key, String vipProductId) {
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("vipProductId", vipProductId);
        iVipModel.getVipProductBean("https://api.service.example/api/vip/product/detail", tag, key, treeMap, new IVipModel.IVipProductCallBack() {
            @Override
            public void onVipProductBean(VipProductDetailBean resultBean) {
                iVipView.onVipProductBean(resultBean);
            }
        });
    }
}
