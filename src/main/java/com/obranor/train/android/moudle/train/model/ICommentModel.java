/*
 * Fetches comment data over the network and turns each JSON reply into a bean. The nested Model
 * implements each of the three interface methods. Each one hands its arguments unchanged to
 * OkgoUtils.downloadJson. When the reply text is neither null nor empty, it parses the text with
 * the shared Gson instance into the matching bean class and calls exactly one method of the
 * supplied ICommentCallBack. No state is kept between calls.
 */
package com.obranor.train.android.moudle.train.model;

import com.obranor.train.android.moudle.train.bean.CommentBean;
import com.obranor.train.android.moudle.train.bean.CommentCountBean;
import com.obranor.train.android.moudle.train.bean.CommentListBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface ICommentModel {

    void addCommtent(String url, Object tag, String cacheKey, Map<String, String> params, ICommentCallBack iCommentCallBack);

    void getCommtentList(String url, Object tag, String cacheKey, Map<String, String> params, ICommentCallBack iCommentCallBack);

    void getCommtentCount(String url, Object tag, String cacheKey, Map<String, String> params, ICommentCallBack iCommentCallBack);

    class Model implements ICommentModel {
        @Override
        public void addCommtent(String url, Object tag, String cacheKey, Map<String, String> params, final ICommentCallBack iCommentCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String data) {
                    // The check is null-safe because "".equals(null) is false. A null or empty
                    // reply falls through, no callback method is called, and the caller hears
                    // nothing at all.
                    if (!"".equals(data) && data != null) {
                        // If the body is not valid JSON for CommentBean, Gson throws here and the
                        // callback is not reached.
                        CommentBean resultBean = GsonUtil.getGsonInstance().fromJson(data, CommentBean.class);
                        iCommentCallBack.onCommtentAddResult(resultBean);
                    }

                }
            });
        }

        @Override
        public void getCommtentList(String url, Object tag, String cacheKey, Map<String, String> params, final ICommentCallBack iCommentCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String data) {
                    if (!"".equals(data) && data != null) {
                        CommentListBean resultBean = GsonUtil.getGsonInstance().fromJson(data, CommentListBean.class);
                        iCommentCallBack.onCommtentListResult(resultBean);
                    }

                }
            });
        }

        @Override
        public void getCommtentCount(String url, Object tag, String cacheKey, Map<String, String> params, final ICommentCallBack iCommentCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String data) {
                    if (!"".equals(data) && data != null) {
                        CommentCountBean resultBean = GsonUtil.getGsonInstance().fromJson(data, CommentCountBean.class);
                        iCommentCallBack.onCommtentCountResult(resultBean);
                    }
                }
            });
        }
    }

    /**
     * Callers must implement all three methods, even though each Model method only ever calls the
     * one that matches its request.
     */
    interface ICommentCallBack {
        void onCommtentAddResult(CommentBean bean);

        void onCommtentListResult(CommentListBean bean);

        void onCommtentCountResult(CommentCountBean bean);
    }


}
