/*
 * Builds the add-school request and relays its answer. addSchoolRequest starts from the shared
 * parameter map from OkgoUtils.initMap, adds the school's name, type, address parts and creator
 * role, and hands them to the model with a fixed endpoint. The model's callback is forwarded
 * unchanged to the view given to the constructor, so that view must still be able to take
 * onAddResult when the request finishes.
 */
package com.obranor.train.android.moudle.school.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.school.bean.AddSchoolSuccessBean;
import com.obranor.train.android.moudle.school.model.IAddSchoolModel;
import com.obranor.train.android.moudle.school.view.IAddSchoolView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class AddSchoolPresenterImpl {
    private IAddSchoolModel iAddSchoolModel;
    private IAddSchoolView iAddSchoolView;

    public AddSchoolPresenterImpl(IAddSchoolView iAddSchoolView) {
        this.iAddSchoolView = iAddSchoolView;
        // Each presenter makes its own model; nothing else is injected.
        this.iAddSchoolModel = new IAddSchoolModel.Model();
    }

    /**
     * mTag and cacheKey go to the model unchanged. The base map from OkgoUtils.initMap is filled
     * first, so the fields put here replace any entry of the same name.
     */
    public void addSchoolRequest(Context mContext, Object mTag,String cacheKey,String name, String type, String province, String city, String region, String addressDetail, String createUserRoleType) {
        TreeMap<String, String> param = OkgoUtils.initMap(mContext);
        param.put("name", name);
        param.put("type", type);
        param.put("province", province);
        param.put("city", city);
        param.put("region", region);
        param.put("addressDetail",addressDetail);
        param.put("createUserRoleType", createUserRoleType);
        // Every value, null ones included, is put under its own key, and the result bean reaches
        // the view as is.
        this.iAddSchoolModel.saveSchool("http://api.training.example/api/school/add",mTag,cacheKey, param, new IAddSchoolModel.IAddSchoolCallBack() {
            @Override
            public void onAddResult(AddSchoolSuccessBean resultBean) {
                iAddSchoolView.onAddResult(resultBean);
            }
        });
    }
}
