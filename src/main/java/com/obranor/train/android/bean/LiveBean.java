package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * Live link: the live id and the push or play url. Code 99 means the live has ended.
 */
public class LiveBean implements Serializable {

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

        private int liveId;
        private String url;

        public int getLiveId() {
            return liveId;
        }

        public String getUrl() {
            return url;
        }
    }
}
