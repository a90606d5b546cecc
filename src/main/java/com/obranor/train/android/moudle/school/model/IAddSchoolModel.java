/*
 * Declares a model that sends a school's params through OkgoUtils and delivers the parsed
 * AddSchoolSuccessBean to a one-method callback. The nested Model is the implementation shown
 * here. The request tag and cache key pass straight through to OkgoUtils.
 */
package com.obranor.train.android.moudle.school.model;

import com.obranor.train.android.moudle.school.bean.AddSchoolSuccessBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface IAddSchoolModel {

    void saveSchool(String url, Object requestTag, String cacheKey, Map<String, String> params, IAddSchoolCallBack callBack);

    interface IAddSchoolCallBack {
        void onAddResult(AddSchoolSuccessBean resultBean);
    }

    class Model implements IAddSchoolModel {

        @Override
        public void saveSchool(String path, Object requestTag, String cacheKey, Map<String, String> params, IAddSchoolCallBack callBack) {
            OkgoUtils.downloadJson(path, requestTag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // When StringUtil.isEmpty reports the reply empty, onAddResult is never
                    // called, so the caller gets neither a result nor an error.
                    if (!StringUtil.isEmpty(json)) {
                        // Malformed JSON makes Gson throw inside this callback before onAddResult
                        // is reached.
                        AddSchoolSuccessBean resultBean = GsonUtil.getGsonInstance().fromJson(json, AddSchoolSuccessBean.class);
                        callBack.onAddResult(resultBean);
                    }
                }
            });
        }
    }
}
