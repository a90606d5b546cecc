/*
 * Callbacks through which a view receives each loaded VIP result as a bean: the list, code detail,
 * product list, product detail, activation result and order.
 */
package com.obranor.train.android.moudle.vip.view;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.vip.bean.VipCodeDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipListBean;
import com.obranor.train.android.moudle.vip.bean.VipOrderBean;
import com.obranor.train.android.moudle.vip.bean.VipProductDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipProductListBean;

public interface IVipView {
    void onVipList(VipListBean vipListBean);

    void onVipCodeDetail(VipCodeDetailBean vipCodeDetailBean);

    void onVipProductList(VipProductListBean vipProductListBean);

    void onVipProductBean(VipProductDetailBean vipProductDetailBean);

    /**
     * Activation is the only callback given the generic ResultBean rather than a VIP-specific
     * bean.
     */
    void onActiveVip(ResultBean resultBean);

    void onVipOrder(VipOrderBean vipOrderBean);
}
