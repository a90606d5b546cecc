/*
 * Holds the answer of generating a VIP order: a result code and a DataBean with the new order
 * number and the product ordered. The product is the same VipBaseProductBean that the product list
 * and detail return.
 */
package com.obranor.train.android.moudle.vip.bean;

import java.io.Serializable;

/**
 * Response of generating a VIP order: the order number and the product ordered.
 */
public class VipOrderBean implements Serializable {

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
        private String orderNo;
        private VipBaseProductBean product;

        public String getOrderNo() {
            return orderNo;
        }

        public VipBaseProductBean getProduct() {
            return product;
        }
    }
}
