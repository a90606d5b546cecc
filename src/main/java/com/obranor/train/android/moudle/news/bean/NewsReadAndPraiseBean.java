package com.obranor.train.android.moudle.news.bean;

import java.io.Serializable;

/**
 * Response of reading or praising an article; data is the new count.
 */
public class NewsReadAndPraiseBean implements Serializable {

    private int resultCode;
    private String resultText;
    private int data;

    public int getResultCode() {
        return resultCode;
    }

    public int getData() {
        return data;
    }
}
