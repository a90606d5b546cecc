/*
 * Receives each parsed reply the live comment presenter forwards, one method per request type.
 */
package com.obranor.train.android.moudle.comment.view;

import com.obranor.train.android.bean.CommentListBean;
import com.obranor.train.android.bean.CommentSuccessBean;
import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.LiveSummaryBean;
import com.obranor.train.android.bean.ResultBean;

public interface ILiveCommentView {

    void onAddCommentResult(CommentSuccessBean resultBean);

    void onWatchLiveLink(LiveBean resultBean);

    void onCommentListResult(CommentListBean resultBean);

    void onSummaryResult(LiveSummaryBean resultBean);

    /**
     * Both the deadline update and the exit request deliver a ResultBean, but each through its own
     * method.
     */
    void onDeadTimeResult(ResultBean resultBean);

    void onStopLive(ResultBean resultBean);
}
