package com.obranor.train.android.moudle.train.bean;

import java.io.Serializable;

/**
 * Response of the share link request: the page to share with its title and description.
 */
public class ShareBean implements Serializable {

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
        private String url;
        private String title;
        private String description;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
