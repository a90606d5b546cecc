/*
 * Wraps three requests for a school search screen: listing schools by keyword with paging,
 * applying to join a school, and fetching the teacher's user list. Each method starts from the
 * common map of OkgoUtils.initMap, adds its own fields, and calls the model with a fixed endpoint.
 * It then forwards the model's callback bean, without looking at it, to the view passed to the
 * constructor.
 */
package com.obranor.train.android.moudle.school.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.school.bean.SearchSchoolListBean;
import com.obranor.train.android.moudle.school.model.ISchoolSearchModel;
import com.obranor.train.android.moudle.school.view.ISchoolSearchView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class SchoolSearchPresenterImpl {
    private ISchoolSearchModel iSchoolSearchModel;
    private ISchoolSearchView iSchoolSearchView;

    public SchoolSearchPresenterImpl(ISchoolSearchView iSchoolSearchView) {
        this.iSchoolSearchView = iSchoolSearchView;
        this.iSchoolSearchModel = new ISchoolSearchModel.Model();
    }


    /**
     * page and size are sent as strings exactly as given, and the keyword goes under the key
     * "keyword".
     */
    public void getSchoolList(Context mcontext, Object mTag, String cacheKey, String keyWord, String page, String size) {
        TreeMap<String, String> param = OkgoUtils.initMap(mcontext);

        param.put("keyword", keyWord);
        param.put("page", page);
        param.put("size", size);
        this.iSchoolSearchModel.getSchoolListByKeyWord("http://api.training.example/api/school/list",mTag,cacheKey, param, new ISchoolSearchModel.ISchoolListCallBack() {
            @Override
            public void onSchoolList(SearchSchoolListBean resultBean) {
                iSchoolSearchView.onSchoolListResult(resultBean);
            }
        });
    }

    /**
     * Only schoolId is added to the base map, and the answer comes back as a TeacherUserBean, the
     * same type the user list returns.
     */
    public void joinSchool(Context mcontext, Object mTag, String cacheKey, String schoolId) {
        TreeMap<String, String> param = OkgoUtils.initMap(mcontext);

        param.put("schoolId", schoolId);
        this.iSchoolSearchModel.joinSchool("http://api.training.example/api/teacher/apply",mTag,cacheKey,param,new ISchoolSearchModel.IJoinSchoolCallBack() {
            @Override
            public void onJoinResult(TeacherUserBean resultBean) {
                iSchoolSearchView.onJoinResult(resultBean);
            }
        });
    }

    public void getTeacherUserList(Context mcontext, Object mTag, String cacheKey) {
        TreeMap<String, String> param = OkgoUtils.initMap(mcontext);
        // No fields are added, so this request carries only the base map from initMap.
        this.iSchoolSearchModel.getTeacherUserList("http://api.training.example/api/teacher/user/list",mTag,cacheKey,param,new ISchoolSearchModel.IUserListCallBack() {
            @Override
            public void onUserListResult(TeacherUserBean teacherUserBean) {
                iSchoolSearchView.onTeacherUserListReuslt(teacherUserBean);
            }
        });
    }
}
