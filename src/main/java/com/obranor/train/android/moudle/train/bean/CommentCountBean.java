package com.obranor.train.android.moudle.train.bean;

import java.io.Serializable;

/**
 * Response of the comment count of a training; data is the number of comments.
 */
public class CommentCountBean implements Serializable {

    private int resultCode;
    private String resultText;
    private int data;

    public int getData() {
        return data;
    }
}
