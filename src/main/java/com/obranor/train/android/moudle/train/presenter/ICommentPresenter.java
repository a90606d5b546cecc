/*
 * Declares the comment operations a view can request: posting a comment with a position to echo
 * back, loading a list from a start time, and reading a count for a target.
 */
package com.obranor.train.android.moudle.train.presenter;

import android.content.Context;

public interface ICommentPresenter {

    void addComment(Context context, Object tag, String cacheKey,int sendMessagePosition,String content, String targetId, String targetType);

    void getCommentList(Context context, Object tag, String cacheKey,String isFuture,String startTime, String targetId, String targetType);

    void getCommentCount(Context context, Object tag, String cacheKey,String targetId, String targetType);

}
