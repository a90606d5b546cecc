/*
 * Builds request parameters for the home screen's ad list and pop-up ad, sends them through
 * IIndexModel.Model, and forwards each parsed bean to the IIndexView given at construction. The
 * view is kept for the presenter's lifetime and receives results only when the model gets a
 * non-empty response.
 */
package com.obranor.train.android.moudle.main.presenter;

import android.content.Context;

import com.obranor.train.android.bean.AdListBean;
import com.obranor.train.android.bean.PopAdBean;
import com.obranor.train.android.moudle.main.model.IIndexModel;
import com.obranor.train.android.moudle.main.view.IIndexView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class IndexPresenterImpl {
    private IIndexView iIndexView;
    private IIndexModel iIndexModel;

    public IndexPresenterImpl(IIndexView iIndexView) {
        this.iIndexView = iIndexView;
        this.iIndexModel = new IIndexModel.Model();
    }

    public void getAdvertisingList(Context context, Object tag, String cacheKey, String type) {
        // initMap supplies the base parameters in a TreeMap; putting "type" replaces any value
        // initMap may already hold under that key.
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("type", type);
        iIndexModel.getAdvertising("http://api.trainapp.example/api/ad/list", tag, cacheKey, map, new IIndexModel.IIndexAdvertingCallBack() {
            @Override
            public void onAdvertingResult(AdListBean resultBean) {
                iIndexView.onAdListResult(resultBean);
            }
        });
    }

    public void getPopAdvertising(Context context, Object tag, String cacheKey){
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        // The pop-up request always sends type "3", while the list request takes its type from the
        // caller.
        map.put("type", "3");
        iIndexModel.getPopAdvertising("http://api.trainapp.example/api/ad/detail", tag, cacheKey, map, new IIndexModel.IIndexPopAdvertingCallBack() {
            @Override
            public void onPopAd(PopAdBean resultBean) {
                iIndexView.onPopAdResult(resultBean);
            }
        });

    }
}
