/*
 * Turns each teacher-module request into a call on the model with a fixed endpoint URL and a
 * parameter map. One shared callback forwards every parsed result to the view given to the
 * constructor. Each request starts from the base map that OkgoUtils.initMap builds for the
 * context, and a user profile id is added where the request concerns one user. The model is
 * created here, not passed in.
 */
package com.obranor.train.android.moudle.teacher.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.moudle.teacher.model.ITeacherModel;
import com.obranor.train.android.moudle.teacher.view.ITeacherView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class TeacherPresenterImpl implements ITeacherPresenter {

    private ITeacherModel iTeacherModel;
    private ITeacherView iTeacherView;

    public TeacherPresenterImpl(ITeacherView iTeacherView) {
        this.iTeacherView = iTeacherView;
        this.iTeacherModel = new ITeacherModel.Model();
    }

    @Override
    public void getTeacherUserList(Context context, Object tag, String cacheKey) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // This overload uses the same endpoint as the one below but sends only the base
        // parameters.
        iTeacherModel.getTeacherUserList("http://api.trainhost.example/api/teacher/user/list", tag, cacheKey, paramMap, iTreacherCallBack);
    }

    @Override
    public void getTeacherUserList(Context context, Object tag, String cacheKey, String user_id) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // The id is sent under the key userProfileId. The TreeMap keeps all parameters sorted by
        // key.
        paramMap.put("userProfileId", user_id);

        iTeacherModel.getTeacherUserList("http://api.trainhost.example/api/teacher/user/list", tag, cacheKey, paramMap, iTreacherCallBack);
    }

    @Override
    public void getTeacherHonourList(Context context, Object tag, String cacheKey) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        iTeacherModel.getHonourList("http://api.trainhost.example/api/honour/type/list", tag, cacheKey, paramMap, iTreacherCallBack);
    }

    @Override
    public void getTeacherHonour(Context context, Object tag, String cacheKey, String user_id) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("userProfileId", user_id);
        iTeacherModel.getTeacherHonour("http://api.trainhost.example/api/honour/list", tag, cacheKey, paramMap, iTreacherCallBack);

    }

    /**
     * The field initializer runs before the constructor body, so the callback exists before any
     * request. It reads iTeacherView only when a result arrives.
     */
    private ITeacherModel.ITreacherCallBack iTreacherCallBack = new ITeacherModel.ITreacherCallBack() {
        @Override
        public void onHonourListResult(HonourListBean resultBean) {
            iTeacherView.onHonourListResult(resultBean);
        }

        @Override
        public void onTeacheUserListResult(TeacherUserBean resultBean) {
            iTeacherView.onTeacherListResult(resultBean);
        }

        @Override
        public void onTeacherHonour(SpeakerHonourBean resultBean) {
            iTeacherView.onTeacherHonour(resultBean);
        }
    };


}
