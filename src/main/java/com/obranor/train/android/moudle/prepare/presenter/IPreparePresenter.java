package com.obranor.train.android.moudle.prepare.presenter;

import android.content.Context;

/**
 * Note requests for the prepare screens. Each call passes tag and savePath through unchanged to
 * the model.
 */
public interface IPreparePresenter {
    void getNoteList(Context context, Object tag, String savePath, String id, int page, int size);

    void getNoteCount(Context context, Object tag, String savePath);

    void writeNote(Context context, Object tag, String savePath, boolean isLesson, boolean isShare, String vid, String title, String content, String videoTime, String photo);

    void updateNote(Context context, Object tag, String savePath, String noteId, boolean isShare, String title, String content);

    void deleteNote(Context context, Object tag, String savePath, String noteId);
}
