package com.obranor.train.android.moudle.vip.bean;

import java.io.Serializable;

/**
 * Response of the detail of one VIP product.
 */
public class VipProductDetailBean implements Serializable {

    private int resultCode;
    private String resultText;
    private VipBaseProductBean data;

    public int getResultCode() {
        return resultCode;
    }

    public VipBaseProductBean getData() {
        return data;
    }
}
