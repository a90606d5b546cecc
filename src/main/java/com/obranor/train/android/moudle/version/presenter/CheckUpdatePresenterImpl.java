/*
 * Sits between an update-check view and the model: it builds the request parameters, asks
 * ICheckUpdateModel.Model for the version data and forwards the parsed NewVersionBean to the view
 * unchanged.
 */
package com.obranor.train.android.moudle.version.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.version.bean.NewVersionBean;
import com.obranor.train.android.moudle.version.model.ICheckUpdateModel;
import com.obranor.train.android.moudle.version.view.ICheckUpdateView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public class CheckUpdatePresenterImpl implements ICheckUpdatePresenter {
    private ICheckUpdateView iCheckUpdateView;
    private ICheckUpdateModel iCheckUpdateModel;

    public CheckUpdatePresenterImpl(ICheckUpdateView iCheckUpdateView) {
        this.iCheckUpdateView = iCheckUpdateView;
        iCheckUpdateModel = new ICheckUpdateModel.Model();
    }

    @Override
    public void checkUpdate(Context context,Object tag, String cacheKey,String oldVersion) {
        //请求地址
        String url = "http://api.training.example/api/common/version/check";
        //请求参数
        Map<String, String> map = OkgoUtils.initMap(context);
        // Adds the caller's current version to the common parameters from initMap; an oldVersion
        // of "12" becomes the entry versionCode with value "12".
        map.put("versionCode", oldVersion);
        iCheckUpdateModel.onCheckUpdate(url, tag, cacheKey, map, new ICheckUpdateModel.ICheckUpdateCallBack() {
            @Override
            public void onCheckUpdateResult(NewVersionBean newVersionBean) {
                // Reached only when the model got a non-empty body; otherwise the view is never
                // told.
                iCheckUpdateView.onCheckUpdateResult(newVersionBean);
            }
        });
    }

}
