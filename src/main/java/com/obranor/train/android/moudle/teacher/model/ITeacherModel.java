/*
 * Declares three teacher-module fetches: the teacher user list, the honour type list and one
 * speaker's honours. The nested Model implements them by downloading JSON through OkgoUtils,
 * parsing it with the shared Gson instance into the matching bean, and passing that bean to the
 * caller's callback. Each fetch reports to its own callback method. An empty or null response
 * produces no callback at all, so callers hear nothing on that path.
 */
package com.obranor.train.android.moudle.teacher.model;

import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface ITeacherModel {
    void getTeacherUserList(String url, Object tag, String cacheKey, Map<String, String> paramMap, ITreacherCallBack iTreacherCallBack);

    void getHonourList(String url, Object tag, String cacheKey, Map<String, String> paramMap, ITreacherCallBack iTreacherCallBack);

    void getTeacherHonour(String url, Object tag, String cacheKey, Map<String, String> paramMap, ITreacherCallBack iTreacherCallBack);

    class Model implements ITeacherModel {

        @Override
        public void getHonourList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ITreacherCallBack iTreacherCallBack) {
            // The url, tag, cache key and parameters pass straight to the download helper; this
            // method adds nothing to the request.
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Empty or null JSON is dropped without notifying the callback. The equals
                    // call on the literal tolerates null, so the order of the two tests does not
                    // matter.
                    if (!"".equals(json) && json != null) {
                        // Gson maps JSON fields onto bean fields by name. The bean is forwarded
                        // without checking its result code, and the other two fetches do the same.
                        HonourListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, HonourListBean.class);
                        iTreacherCallBack.onHonourListResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getTeacherUserList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ITreacherCallBack iTreacherCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!"".equals(json) && json != null) {
                        TeacherUserBean resultBean = GsonUtil.getGsonInstance().fromJson(json, TeacherUserBean.class);
                        iTreacherCallBack.onTeacheUserListResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getTeacherHonour(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ITreacherCallBack iTreacherCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!"".equals(json) && json != null) {
                        SpeakerHonourBean resultBean = GsonUtil.getGsonInstance().fromJson(json, SpeakerHonourBean.class);
                        iTreacherCallBack.onTeacherHonour(resultBean);

                    }
                }
            });
        }
    }

    /**
     * Each Model method calls exactly one of these methods, and only after a non-empty response
     * has been parsed.
     */
    interface ITreacherCallBack {
        void onHonourListResult(HonourListBean resultBean);

        void onTeacheUserListResult(TeacherUserBean resultBean);

        void onTeacherHonour(SpeakerHonourBean resultBean);
    }
}
