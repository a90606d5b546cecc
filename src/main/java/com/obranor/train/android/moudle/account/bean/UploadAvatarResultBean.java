/*
 * Wraps the server response to an avatar update: a DataBean holding only the new avatar url, next
 * to a result code.
 */
package com.obranor.train.android.moudle.account.bean;

import java.io.Serializable;

/**
 * Result of updating the avatar: the new avatar url.
 */
public class UploadAvatarResultBean implements Serializable {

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
     * Carries only the url, which fits the single field of UserProfileBean.AvatarBean.
     */
    public static class DataBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
