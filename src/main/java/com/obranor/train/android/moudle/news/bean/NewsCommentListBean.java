package com.obranor.train.android.moudle.news.bean;

import com.obranor.train.android.bean.CommentBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the comment list of an article: one page of comments and the total count.
 */
public class NewsCommentListBean implements Serializable {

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
        private int total;
        private List<CommentBaseBean> data;

        public int getTotal() {
            return total;
        }

        public List<CommentBaseBean> getData() {
            return data;
        }
    }
}
