package com.obranor.train.android.moudle.scan.bean;

import java.io.Serializable;

/**
 * Response of the check-in summary of a training: tickets checked in out of all tickets.
 */
public class CheckedTicketBean implements Serializable {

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
        private int checkedCount;
        private int total;

        public int getCheckedCount() {
            return checkedCount;
        }

        public int getTotal() {
            return total;
        }
    }
}
