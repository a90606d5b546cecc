package com.obranor.train.android.moudle.prepare.presenter;

import android.content.Context;

/**
 * Note requests for the prepare screens. Each call passes tag and cacheKey through unchanged to
 * the model.
 */
public interface IPreparePresenter {
    void getNoteList(Context context, Object tag, String cacheKey, String id, int page, int size);

    void getNoteCount(Context context, Object tag, String cacheKey);

    void writeNote(Context context, Object tag, String cacheKey, boolean isLesson, boolean isShare, String vid, String title, String content, String videoTime, String photo);

    void updateNote(Context context, Object tag, String cacheKey, String noteId, boolean isShare, String title, String content);

    void deleteNote(Context context, Object tag, String cacheKey, String noteId);
}
