/*
 * Envelope for a page of comments: a result code and the comment list, read only through getters.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of live comments.
 */
public class CommentListBean implements Serializable {

    private int resultCode;
    private String resultText;
    /**
     * Stays null unless it is filled.
     */
    private List<CommentBaseBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<CommentBaseBean> getData() {
        return data;
    }
}
