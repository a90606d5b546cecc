/*
 * Callback through which the parsed teacher-role bean reaches the view.
 */
package com.obranor.train.android.moudle.role.view;

import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;

public interface ITeacherRoleView {
    void onTeacherRole(TeacherUserBean teacherUserBean);
}
