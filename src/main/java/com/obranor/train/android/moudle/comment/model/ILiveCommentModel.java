/*
 * Wraps six live-session requests as one OkgoUtils.downloadJson call each: joining a live, posting
 * a comment, listing comments, fetching a summary, updating a deadline and exiting. Gson parses
 * each JSON reply into a bean type fixed per request. Callers pass the URL, tag, cache key and
 * parameter map straight through. The nested CommentModel holds no fields, so one instance can
 * serve any number of calls. Each result reaches the caller only through the matching
 * single-method callback interface, and only when the reply text is not judged empty.
 */
package com.obranor.train.android.moudle.comment.model;

import com.obranor.train.android.bean.CommentListBean;
import com.obranor.train.android.bean.CommentSuccessBean;
import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.LiveSummaryBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface ILiveCommentModel {

    /**
     * Receives the parsed reply of getJoinLiveLink. There is one single-method interface per
     * request, so a caller implements only the result it asked for.
     */
    interface IJoinLiveCallBack{
        void onLiveLink(LiveBean resultBean);
    }

    interface ILiveAddCommentCallBack{
        void onAddResult(CommentSuccessBean resultBean);
    }

    interface ILiveCommentListCallBack{
        void onCommentListResult(CommentListBean resultBean);
    }

    interface ILiveSummaryCallBack{
        void onSummaryResult(LiveSummaryBean resultBean);
    }

    interface ILiveDeadTimeCallBack{
        void onDeadTime(ResultBean resultBean);
    }

    interface ILiveStopCallBack{
        void onStopLive(ResultBean resultBean);
    }

    /**
     * Every method has the same shape, differing only in the bean class Gson parses into and the
     * callback method it invokes.
     */
    class CommentModel implements ILiveCommentModel{

        @Override
        public void getJoinLiveLink(String url, Object tag, String cacheKey, Map<String, String> paramMap,final IJoinLiveCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // When StringUtil.isEmpty reports the reply as empty, no callback fires and
                    // the caller hears nothing. Any other text goes to Gson, which throws
                    // JsonSyntaxException on malformed JSON before the callback is reached.
                    if (!StringUtil.isEmpty(json)){
                        LiveBean resultBean = GsonUtil.getGsonInstance().fromJson(json, LiveBean.class);
                        callBack.onLiveLink(resultBean);
                    }
                }
            });
        }

        @Override
        public void addCommentRequest(String url, Object tag, String cacheKey, Map<String, String> paramMap,final ILiveAddCommentCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        // Parsed as CommentSuccessBean, a type distinct from the shared ResultBean
                        // that getDeadTime and stopLive use.
                        CommentSuccessBean resultBean = GsonUtil.getGsonInstance().fromJson(json, CommentSuccessBean.class);
                        callBack.onAddResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getCommentList(String url, Object tag, String cacheKey, Map<String, String> paramMap,final ILiveCommentListCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        CommentListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, CommentListBean.class);
                        callBack.onCommentListResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getSummary(String url, Object tag, String cacheKey, Map<String, String> paramMap,final ILiveSummaryCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        // The summary reply is parsed into LiveSummaryBean; the trailing blank
                        // line in this method has no effect.
                        LiveSummaryBean resultBean = GsonUtil.getGsonInstance().fromJson(json, LiveSummaryBean.class);
                        callBack.onSummaryResult(resultBean);
                    }
                }
            });

        }

        @Override
        public void getDeadTime(String url, Object tag, String cacheKey, Map<String, String> paramMap,final ILiveDeadTimeCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        // getDeadTime and stopLive both parse into ResultBean, so only the
                        // callback they fire tells their results apart.
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        callBack.onDeadTime(resultBean);
                    }
                }
            });
        }

        @Override
        public void stopLive(String url, Object tag, String cacheKey, Map<String, String> paramMap,final ILiveStopCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        callBack.onStopLive(resultBean);
                    }
                }
            });
        }
    }

    /**
     * In every method of this contract, url, tag and cacheKey go unchanged to
     * OkgoUtils.downloadJson and paramMap carries the request parameters. The callback fires only
     * for replies that StringUtil.isEmpty does not reject.
     */
    void getJoinLiveLink(String url, Object tag, String cacheKey, Map<String, String> paramMap,final IJoinLiveCallBack callBack);

    void addCommentRequest(String url, Object tag, String cacheKey, Map<String, String> paramMap,final ILiveAddCommentCallBack callBack);

    void getCommentList(String url, Object tag, String cacheKey, Map<String, String> paramMap,final ILiveCommentListCallBack callBack);

    void getSummary(String url, Object tag, String cacheKey, Map<String, String> paramMap,final ILiveSummaryCallBack callBack);

    void getDeadTime(String url, Object tag, String cacheKey, Map<String, String> paramMap,final ILiveDeadTimeCallBack callBack);

    void stopLive(String url, Object tag, String cacheKey, Map<String, String> paramMap,final ILiveStopCallBack callBack);
}
