/*
 * Fetches the skill catalogue. Model sends the request through OkgoUtils.downloadJson, parses a
 * non-empty JSON reply into a SkillListBean with the shared Gson instance and passes it to the
 * CourseTypeCallBack.
 */
package com.obranor.train.android.moudle.account.model;

import com.obranor.train.android.moudle.account.bean.SkillListBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface IChooseSkillModel {
//获取技能目录
    void getCourseTypeList(String url, Object tag, String cacheKey, Map<String, String> params, CourseTypeCallBack courseTypeCallBack);

    interface CourseTypeCallBack {
        void onCourseTypeList(SkillListBean resultBean);
    }

    class Model implements IChooseSkillModel {


        @Override
        public void getCourseTypeList(String url, Object tag, String cacheKey, Map<String, String> params, final CourseTypeCallBack courseTypeCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // On an empty reply the callback never fires, so a waiting view gets neither a
                    // list nor an error.
                    if (!StringUtil.isEmpty(json)) {
                        SkillListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, SkillListBean.class);
                        courseTypeCallBack.onCourseTypeList(resultBean);
                    }
                }
            });
        }

    }
}
