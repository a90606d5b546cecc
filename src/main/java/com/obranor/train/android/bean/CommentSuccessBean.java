/*
 * Envelope that returns the added comment as a single CommentBaseBean beside the result code.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * The comment just added.
 */
public class CommentSuccessBean implements Serializable {

    private int resultCode;
    private String resultText;
    /**
     * Null unless it is filled.
     */
    private CommentBaseBean data;

    public int getResultCode() {
        return resultCode;
    }

    public CommentBaseBean getData() {
        return data;
    }
}
