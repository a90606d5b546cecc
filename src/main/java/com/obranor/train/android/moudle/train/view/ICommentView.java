/*
 * Callbacks through which a comment screen receives the results of adding a comment, loading the
 * comment list and loading the comment count.
 */
package com.obranor.train.android.moudle.train.view;

import com.obranor.train.android.moudle.train.bean.CommentBean;
import com.obranor.train.android.moudle.train.bean.CommentCountBean;
import com.obranor.train.android.moudle.train.bean.CommentListBean;

public interface ICommentView {

    void onCommentAddResult(CommentBean commentBean, int sendMessagePosition);

    void onCommentListResult(CommentListBean commentListBean);

    void onCommentCountResult(CommentCountBean commentCountBean);
}
