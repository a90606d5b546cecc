/*
 * Holds the answer of the version check: a result code and a DataBean with the offered version
 * name, its description and a URL, all plain strings. resultText is kept without a getter, so
 * callers see only the code and the data.
 */
package com.obranor.train.android.moudle.version.bean;

import java.io.Serializable;

/**
 * Response of the version check.
 */
public class NewVersionBean implements Serializable {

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
        private String versionName;
        private String description;
        private String url;

        public String getVersionName() {
            return versionName;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
