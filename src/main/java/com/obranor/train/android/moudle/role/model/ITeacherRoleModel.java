/*
 * Fetches the teacher user list through OkgoUtils.downloadJson, parses the JSON into a
 * TeacherUserBean with the shared Gson instance and hands it to an ITeacherRoleCallBack. Model
 * implements the request, and the nested callback interface lets callers implement it inline.
 */
package com.obranor.train.android.moudle.role.model;

import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface ITeacherRoleModel {
    void getTeacherRoleList(String url, Object tag, String cacheKey, Map<String, String> maps, ITeacherRoleCallBack callBack);

    class Model implements ITeacherRoleModel {
        @Override
        public void getTeacherRoleList(String url, Object tag, String cacheKey, Map<String, String> maps, final ITeacherRoleCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, maps, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // A reply that StringUtil treats as empty never reaches the callback, so the
                    // caller gets no notification in that case.
                    if (!StringUtil.isEmpty(json)) {
                        TeacherUserBean teacherUserBean = GsonUtil.getGsonInstance().fromJson(json, TeacherUserBean.class);
                        callBack.onTeacherRoleResult(teacherUserBean);
                    }
                }
            });
        }
    }

    interface ITeacherRoleCallBack {
        void onTeacherRoleResult(TeacherUserBean teacherUserBean);
    }

}
