/*
 * Wraps the news detail reply: a result code, and the article through getData; resultText has no
 * getter.
 */
package com.obranor.train.android.moudle.news.bean;

import java.io.Serializable;

/**
 * Response of the news detail.
 */
public class NewsDetailBean implements Serializable {

    private int resultCode;
    private String resultText;
    private NewsContentBean data;

    public int getResultCode() {
        return resultCode;
    }

    public NewsContentBean getData() {
        return data;
    }
}
