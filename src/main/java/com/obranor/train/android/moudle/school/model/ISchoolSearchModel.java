/*
 * Declares the network model behind school search: keyword search, joining a school and fetching
 * the teacher's user list, each with its own one-method callback interface. The nested Model runs
 * every request through OkgoUtils.downloadJson. It parses the JSON reply with the shared Gson
 * instance into SearchSchoolListBean or TeacherUserBean. Join and user-list replies use the same
 * bean class.
 */
package com.obranor.train.android.moudle.school.model;

import com.obranor.train.android.moudle.school.bean.SearchSchoolListBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface ISchoolSearchModel {

    void getSchoolListByKeyWord(String url, Object requestTag, String cacheKey, Map<String, String> params, ISchoolListCallBack callBack);

    void joinSchool(String url, Object requestTag, String cacheKey, Map<String, String> params, IJoinSchoolCallBack callBack);

    void getTeacherUserList(String url, Object requestTag, String cacheKey, Map<String, String> params, IUserListCallBack callBack);

    interface ISchoolListCallBack {
        void onSchoolList(SearchSchoolListBean searchSchoolListBean);
    }

    interface IUserListCallBack {
        void onUserListResult(TeacherUserBean teacherUserBean);
    }

    /**
     * Join replies reuse TeacherUserBean; SchoolSearchAdapter reads its result code to pick
     * success or an error message.
     */
    interface IJoinSchoolCallBack {
        void onJoinResult(TeacherUserBean teacherUserBean);
    }

    class Model implements ISchoolSearchModel {

        @Override
        public void getSchoolListByKeyWord(String path, Object requestTag, String cacheKey, Map<String, String> params, ISchoolListCallBack callBack) {
            OkgoUtils.downloadJson(path, requestTag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Empty replies are dropped without a callback, so the presenter hears nothing
                    // for them.
                    if (!StringUtil.isEmpty(json)) {
                        // Malformed JSON makes Gson throw here rather than reaching the callback.
                        SearchSchoolListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, SearchSchoolListBean.class);
                        callBack.onSchoolList(resultBean);
                    }
                }
            });
        }

        @Override
        public void joinSchool(String path, Object requestTag, String cacheKey, Map<String, String> params, IJoinSchoolCallBack callBack) {
            OkgoUtils.downloadJson(path, requestTag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // Parsed with the same bean class as getTeacherUserList below.
                        TeacherUserBean resultBean = GsonUtil.getGsonInstance().fromJson(json, TeacherUserBean.class);
                        callBack.onJoinResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getTeacherUserList(String path, Object requestTag, String cacheKey, Map<String, String> params, IUserListCallBack callBack) {
            OkgoUtils.downloadJson(path, requestTag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Same empty-reply rule as the other two methods: nothing is delivered when
                    // StringUtil.isEmpty is true.
                    if (!StringUtil.isEmpty(json)) {
                        TeacherUserBean resultBean = GsonUtil.getGsonInstance().fromJson(json, TeacherUserBean.class);
                        callBack.onUserListResult(resultBean);
                    }
                }
            });
        }
    }
}
