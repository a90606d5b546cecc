/*
 * Wraps the VIP products on sale as a list of VipBaseProductBean, each with its price and
 * privilege codes, next to the result code.
 */
package com.obranor.train.android.moudle.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the VIP product list.
 */
public class VipProductListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<VipBaseProductBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<VipBaseProductBean> getData() {
        return data;
    }
}
