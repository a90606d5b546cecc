/*
 * Holds a training's comments as a list of the same CommentBean.DataBean entries used for a single
 * comment, next to the result code.
 */
package com.obranor.train.android.moudle.train.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the comment list of a training.
 */
public class CommentListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<CommentBean.DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<CommentBean.DataBean> getData() {
        return data;
    }
}
