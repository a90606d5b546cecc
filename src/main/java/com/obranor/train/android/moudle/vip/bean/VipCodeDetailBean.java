package com.obranor.train.android.moudle.vip.bean;

import java.io.Serializable;

/**
 * Response of looking up a VIP redeem code: the product it grants and whether it was already
 * used.
 */
public class VipCodeDetailBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private VipBaseProductBean vipProduct;
        private boolean actived;

        public VipBaseProductBean getVipProduct() {
            return vipProduct;
        }

        public boolean isActived() {
            return actived;
        }
    }
}
