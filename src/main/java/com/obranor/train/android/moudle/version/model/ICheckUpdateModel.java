/*
 * Sends the update-check request through OkgoUtils.downloadJson, parses the JSON reply with the
 * shared Gson instance into a NewVersionBean and hands it to the caller's ICheckUpdateCallBack.
 * The nested Model class is the implementation the presenter creates.
 */
package com.obranor.train.android.moudle.version.model;

import com.obranor.train.android.moudle.version.bean.NewVersionBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface ICheckUpdateModel {
    void onCheckUpdate(String url, Object tag, String cacheKey, Map<String, String> map, final ICheckUpdateCallBack callBack);

    /**
     * 数据返回
     */
    interface ICheckUpdateCallBack {
        void onCheckUpdateResult(NewVersionBean newVersionBean);
    }

    class Model implements ICheckUpdateModel {
        @Override
        public void onCheckUpdate(String url, Object tag, String cacheKey, Map<String, String> map, final ICheckUpdateCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // A null or empty body ends here, so the callback is never called for that
                    // request.
                    if (null == json || "".equals(json)) {
                        return;
                    }
                    // Malformed JSON makes Gson throw JsonSyntaxException here, before the
                    // callback runs.
                    NewVersionBean resultBean = GsonUtil.getGsonInstance().fromJson(json, NewVersionBean.class);
                    callBack.onCheckUpdateResult(resultBean);
                }
            });
        }
    }

}
