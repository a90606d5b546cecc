package com.obranor.train.android.moudle.pay.bean;

import java.io.Serializable;

/**
 * Response of generating an order.
 */
public class OrderBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The new order: its number and status (1 unpaid, 2 paid or free).
     */
    public static class DataBean implements Serializable {
        private String orderNo;
        private int status;

        public String getOrderNo() {
            return orderNo;
        }

        public int getStatus() {
            return status;
        }
    }
}
