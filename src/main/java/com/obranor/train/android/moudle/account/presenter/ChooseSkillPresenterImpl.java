/*
 * Loads the skill catalogue for IChooseSkillView: getCourseTypeList sends the base map from
 * OkgoUtils.initMap with no added fields, and the model's parsed SkillListBean is passed to the
 * view unchanged.
 */
package com.obranor.train.android.moudle.account.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.account.bean.SkillListBean;
import com.obranor.train.android.moudle.account.model.IChooseSkillModel;
import com.obranor.train.android.moudle.account.view.IChooseSkillView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

/**
 * Implements no presenter interface, so callers hold this concrete type.
 */
public class ChooseSkillPresenterImpl {

    private IChooseSkillView iChooseSkillView;
    private IChooseSkillModel iChooseSkillModel;

    public ChooseSkillPresenterImpl(IChooseSkillView iChooseSkillView) {
        this.iChooseSkillView = iChooseSkillView;
        iChooseSkillModel = new IChooseSkillModel.Model();
    }

    public void getCourseTypeList(Context context, Object tag, String cacheKey) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        iChooseSkillModel.getCourseTypeList("https://api.training.example/api/course/type/list", tag, cacheKey, map, new IChooseSkillModel.CourseTypeCallBack() {
            @Override
            public void onCourseTypeList(SkillListBean resultBean) {
                // No null check here; the model skips empty replies, so this runs only after JSON
                // was parsed.
                iChooseSkillView.onCourseTypleListResult(resultBean);
            }
        });
    }
}
