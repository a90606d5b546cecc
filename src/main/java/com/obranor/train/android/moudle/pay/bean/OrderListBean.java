/*
 * Holds the order list reply: a result code, and under data one page of OrderItemBean rows with
 * the total count and a last-page flag; resultText has no getter.
 */
package com.obranor.train.android.moudle.pay.bean;

import com.obranor.train.android.bean.OrderItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the order list: one page of orders, the total count and the last-page flag.
 */
public class OrderListBean implements Serializable {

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
        private int total;
        /**
         * Used for paging: when true, no further page needs to be requested.
         */
        private boolean lastPage;
        private List<OrderItemBean> data;

        public int getTotal() {
            return total;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public List<OrderItemBean> getData() {
            return data;
        }
    }
}
