/*
 * Fetches the certification list for the choose-certification screen. The request goes through
 * OkgoUtils.downloadJson, and a non-empty JSON reply is parsed by the shared Gson instance into
 * IdentificationListBean and handed to the callback.
 */
package com.obranor.train.android.moudle.certification.model;

import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface IChooseCertificationModel {
    public void getCertificationList(String url, Object tag, String cacheKey, Map<String, String> params, IChooseCertificationListSchoolCallBack callBack);

    public static class Model implements IChooseCertificationModel {
        @Override
        public void getCertificationList(String url, Object tag, String cacheKey, Map<String, String> params, final IChooseCertificationListSchoolCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // An empty reply produces no callback, so the caller gets no result for that
                    // request.
                    if (!StringUtil.isEmpty(json)) {
                        IdentificationListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, IdentificationListBean.class);
                        callBack.onSchoolCertificationList(resultBean);
                    }
                }
            });
        }

    }

    /**
     * Receives the parsed list bean, once per non-empty reply.
     */
    public interface IChooseCertificationListSchoolCallBack {
        public void onSchoolCertificationList(IdentificationListBean resultBean);
    }
}
