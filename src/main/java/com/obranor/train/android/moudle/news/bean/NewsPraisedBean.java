package com.obranor.train.android.moudle.news.bean;

import java.io.Serializable;

/**
 * Response of the "has the user praised this article" request; data is true when praised.
 */
public class NewsPraisedBean implements Serializable {

    private int resultCode;
    private String resultText;
    private boolean data;

    public int getResultCode() {
        return resultCode;
    }

    public boolean getData() {
        return data;
    }
}
