package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * Live summary: start time of the live and the number of users online.
 */
public class LiveSummaryBean implements Serializable {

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

        private long startTime;
        private int userCount;

        public long getStartTime() {
            return startTime;
        }

        public int getUserCount() {
            return userCount;
        }
    }
}
