/*
 * Connects ITeacherRoleView to ITeacherRoleModel. The constructor creates its own Model, and
 * getTeacherRole requests the teacher user list with a parameter map that OkgoUtils.initMap builds
 * from the context. It then forwards the parsed bean to the view's onTeacherRole.
 */
package com.obranor.train.android.moudle.role.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.role.model.ITeacherRoleModel;
import com.obranor.train.android.moudle.role.view.ITeacherRoleView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.OkgoUtils;

public class TeacherRolePresenterImpl {
    private ITeacherRoleModel iTeacherRoleModel;
    private ITeacherRoleView iTeacherRoleView;

    public TeacherRolePresenterImpl(ITeacherRoleView iTeacherRoleView) {
        this.iTeacherRoleView = iTeacherRoleView;
        this.iTeacherRoleModel = new ITeacherRoleModel.Model();
    }

    public void getTeacherRole(Context context, Object tag, String cacheKey) {
        // tag and cacheKey pass straight through to OkgoUtils.downloadJson. The view is called
        // only when the reply was non-empty.
        iTeacherRoleModel.getTeacherRoleList("https://api.training-app.example/api/teacher/user/list", tag, cacheKey, OkgoUtils.initMap(context), new ITeacherRoleModel.ITeacherRoleCallBack() {
            @Override
            public void onTeacherRoleResult(TeacherUserBean teacherUserBean) {
                iTeacherRoleView.onTeacherRole(teacherUserBean);
            }
        });
    }
}
