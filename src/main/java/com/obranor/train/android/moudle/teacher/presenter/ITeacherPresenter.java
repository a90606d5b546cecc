/*
 * Requests a teacher screen can make: the teacher user list, with or without a user profile id,
 * the honour type list, and one user's honours.
 */
package com.obranor.train.android.moudle.teacher.presenter;

import android.content.Context;

public interface ITeacherPresenter {
    void getTeacherUserList(Context context, Object tag, String cacheKey);

    void getTeacherUserList(Context context, Object tag, String cacheKey, String userProfileId);

    void getTeacherHonourList(Context context, Object tag, String cacheKey);

    void getTeacherHonour(Context context, Object tag, String cacheKey, String userProfileId);
}
