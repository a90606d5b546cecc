/*
 * Fetches share data for a target. Model forwards the request to OkgoUtils.downloadJson. For a
 * non-null, non-empty reply, it parses the text into ShareBean with the shared Gson instance and
 * passes the bean to onGetShareUrlResult.
 */
package com.obranor.train.android.moudle.train.model;

import com.obranor.train.android.moudle.train.bean.ShareBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface IShareModel {

    void getShareurl(String url, Object tag, String cacheKey, Map<String, String> params, IShareCallBack iShareCallBack);

    class Model implements IShareModel {
        @Override
        public void getShareurl(String url, Object tag, String cacheKey, Map<String, String> params, final IShareCallBack iShareCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String data) {
                    // With a null or empty reply the callback is never invoked, so callers get
                    // neither a result nor an error.
                    if (!"".equals(data) && data != null) {
                        ShareBean resultBean = GsonUtil.getGsonInstance().fromJson(data, ShareBean.class);
                        iShareCallBack.onGetShareUrlResult(resultBean);
                    }

                }
            });
        }


    }

    interface IShareCallBack {
        void onGetShareUrlResult(ShareBean bean);
    }


}
