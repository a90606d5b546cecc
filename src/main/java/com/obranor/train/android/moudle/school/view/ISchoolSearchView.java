/*
 * Callbacks a view implements to receive, as parsed beans, a school search list, the outcome of
 * joining a school and a teacher user list.
 */
package com.obranor.train.android.moudle.school.view;

import com.obranor.train.android.moudle.school.bean.SearchSchoolListBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;

public interface ISchoolSearchView {

    void onSchoolListResult(SearchSchoolListBean bean);

    void onJoinResult(TeacherUserBean bean);

    void onTeacherUserListReuslt(TeacherUserBean bean);

}
