/*
 * Fetches the home screen's ad list and pop-up ad as JSON through OkgoUtils.downloadJson, parses
 * each response with the shared Gson instance, and hands the typed bean to a callback the caller
 * supplies. The interface declares the two requests and one callback type for each. The nested
 * Model is the implementation that IndexPresenterImpl creates. Results arrive only through the
 * callbacks; nothing is returned or stored.
 */
package com.obranor.train.android.moudle.main.model;

import com.obranor.train.android.bean.AdListBean;
import com.obranor.train.android.bean.PopAdBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface IIndexModel {

    void getAdvertising(String url, Object tag, String cacheKey, Map<String, String> map, IIndexAdvertingCallBack iIndexCallBack);
    void getPopAdvertising(String url, Object tag, String cacheKey, Map<String, String> map, IIndexPopAdvertingCallBack iIndexPopAdvertingCallBack);

    interface IIndexAdvertingCallBack {
        void onAdvertingResult(AdListBean resultBean);
    }

    interface IIndexPopAdvertingCallBack {
        void onPopAd(PopAdBean resultBean);
    }

    class Model implements IIndexModel {
        @Override
        public void getAdvertising(String url, Object tag, String cacheKey, Map<String, String> map, final IIndexAdvertingCallBack callBack) {
            // url, tag, cacheKey and map pass through unchanged, and the callback is final so that
            // the anonymous listener can capture it.
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    // Text that StringUtil.isEmpty reports as empty is dropped here, so the
                    // caller's callback is not called for it.
                    if(!StringUtil.isEmpty(jsonResult)){
                        AdListBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonResult, AdListBean.class);
                        callBack.onAdvertingResult(resultBean);
                    }
                }
            });
        }
        @Override
        public void getPopAdvertising(String url, Object tag, String cacheKey, Map<String, String> map, final IIndexPopAdvertingCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    if(!StringUtil.isEmpty(jsonResult)){
                        PopAdBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonResult, PopAdBean.class);
                        callBack.onPopAd(resultBean);
                    }
                }
            });
        }
    }
}
