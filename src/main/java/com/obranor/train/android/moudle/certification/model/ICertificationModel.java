/*
 * Network layer for certification requests. Each method passes the URL, request tag, cache key and
 * parameter map straight to OkgoUtils.downloadJson. It then parses the returned JSON with the
 * shared Gson instance and hands the bean to the supplied callback. The school and teacher
 * submissions parse into a generic ResultBean, while the list request parses into
 * IdentificationListBean. When StringUtil.isEmpty reports the reply empty, no callback is invoked
 * at all, so callers get no signal in that case.
 */
package com.obranor.train.android.moudle.certification.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface ICertificationModel {
    public void addCertificationForSchool(String url, Object tag, String cacheKey, Map<String, String> params, ICertificationCallBack callBack);

    public void addCertificationForTeacher(String url, Object tag, String cacheKey, Map<String, String> params, ICertificationForTeacherCallBack callBack);

    public void getIdentificationList(String url, Object tag, String cacheKey, Map<String, String> params, ICertificationCallBack callBack);

    /**
     * Default implementation. It has no fields, so a single instance can serve any number of
     * requests.
     */
    public static class Model implements ICertificationModel {
        @Override
        public void addCertificationForSchool(String url, Object tag, String cacheKey, Map<String, String> params, final ICertificationCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // An empty reply skips parsing and leaves the callback uncalled, so the caller
                    // never hears back for that request.
                    if (!StringUtil.isEmpty(json)) {
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        callBack.onCertificationResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void addCertificationForTeacher(String url, Object tag, String cacheKey, Map<String, String> params, final ICertificationForTeacherCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        callBack.onCertificationForTeacherResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getIdentificationList(String url, Object tag, String cacheKey, Map<String, String> params, final ICertificationCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // Uses the same callback type as the school submission, but this request
                        // invokes only onIdentificationListResult.
                        IdentificationListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, IdentificationListBean.class);
                        callBack.onIdentificationListResult(resultBean);
                    }
                }
            });
        }

    }

    /**
     * Shared by the school submission and the list request. Each request fires only the method
     * that matches it, so implementers can leave the other method empty.
     */
    public interface ICertificationCallBack {
        public void onCertificationResult(ResultBean resultBean);

        public void onIdentificationListResult(IdentificationListBean resultBean);
    }
    /**
     * Single-method callback used only by the teacher submission.
     */
    public interface ICertificationForTeacherCallBack {
        public void onCertificationForTeacherResult(ResultBean resultBean);
    }
}
