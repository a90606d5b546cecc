/*
 * Wraps a paged ticket list answer. resultCode tells whether the call worked, and data carries one
 * page of tickets with two counters. resultText is held but has no getter, so only the code and
 * data can be read out.
 */
package com.obranor.train.android.moudle.ticket.bean;

import com.obranor.train.android.bean.TicketBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ticket list: one page of tickets, the total count and the page count.
 */
public class TicketListBean implements Serializable {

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
        private int count;
        private List<TicketBaseBean> data;

        public int getTotal() {
            return total;
        }

        public int getCount() {
            return count;
        }

        public List<TicketBaseBean> getData() {
            return data;
        }
    }
}
