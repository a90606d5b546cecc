/*
 * Declares the network operations of the news module, and the nested Model class carries them out.
 * Each Model method hands the url, tag, cacheKey and parameter map to OkgoUtils.downloadJson. When
 * the returned JSON text is not empty, it parses the text with the shared Gson instance into a
 * response bean and passes that bean to the matching callback interface declared at the bottom.
 * Praise and read requests share the NewsReadAndPraiseBean response type. An empty response
 * produces no callback at all, so callers get no signal in that case.
 */
package com.obranor.train.android.moudle.news.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.news.bean.NewsCommentListBean;
import com.obranor.train.android.moudle.news.bean.NewsDetailBean;
import com.obranor.train.android.moudle.news.bean.NewsListBean;
import com.obranor.train.android.moudle.news.bean.NewsPraisedBean;
import com.obranor.train.android.moudle.news.bean.NewsReadAndPraiseBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface INewsModel {


    void getNewsList(String url, Object tag, String cacheKey,Map<String,String> map,INewsListCallBack callBack);

    void sendPraiseRequest(String url, Object tag, String cacheKey,Map<String,String> map,INewsPariseCallBack callBack);

    void sendComment(String url, Object tag, String cacheKey,Map<String,String> map,INewsCommentCallBack callBack);

    void getNewsDetail(String url, Object tag, String cacheKey,Map<String,String> map,INewsDetailCallBack callBack);

    void getCommentList(String url, Object tag, String cacheKey,Map<String,String> map,INewsCommentListCallBack callBack);

    void readNews(String url, Object tag, String cacheKey,Map<String,String> map,INewsReadCallBack callBack);

    void getNewsIsPraised(String url, Object tag, String cacheKey,Map<String,String> map,INewsIsPraiseCallBack callBack);

    /**
     * Nested in an interface, this class is implicitly public and static, so it is created as new
     * INewsModel.Model() without any outer instance.
     */
    class Model implements INewsModel {

        /**
         * The callback is final because the anonymous NetCallBack below captures it.
         */
        @Override
        public void getNewsList(String url, Object tag, String cacheKey, Map<String,String> map, final INewsListCallBack callBack) {

            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {

                    // StringUtil.isEmpty guards the parse; when it reports the body empty,
                    // onNewsListResult is not called.
                    if (!StringUtil.isEmpty(json)) {
                        // fromJson maps JSON keys onto NewsListBean's fields by name; keys missing
                        // from the JSON leave the matching fields unset.
                        NewsListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, NewsListBean.class);
                        callBack.onNewsListResult(resultBean);
                    }
                }
            });

        }

        @Override
        public void sendPraiseRequest(String url, Object tag, String cacheKey,Map<String,String> map,final INewsPariseCallBack callBack) {

            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // Praise responses are parsed into the same NewsReadAndPraiseBean type
                        // that readNews uses.
                        NewsReadAndPraiseBean resultBean = GsonUtil.getGsonInstance().fromJson(json, NewsReadAndPraiseBean.class);
                        callBack.onNewsPraiseResult(resultBean);
                    }
                }
            });

        }

        @Override
        public void sendComment(String url, Object tag, String cacheKey, Map<String,String> map, final INewsCommentCallBack callBack) {

            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // Posting a comment yields only the generic ResultBean.
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        callBack.onSendCommentResult(resultBean);
                    }
                }
            });

        }

        @Override
        public void getNewsDetail(String url, Object tag, String cacheKey,Map<String,String> map,final INewsDetailCallBack callBack) {

            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // The callback receives the whole parsed response, result code included,
                        // and leaves checking that code to the caller.
                        NewsDetailBean resultBean = GsonUtil.getGsonInstance().fromJson(json, NewsDetailBean.class);
                        callBack.onNewsDetailResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getCommentList(String url, Object tag, String cacheKey,Map<String,String> map,final INewsCommentListCallBack callBack) {

            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {

                    if (!StringUtil.isEmpty(json)) {
                        NewsCommentListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, NewsCommentListBean.class);
                        callBack.onCommentListResult(resultBean);
                    }
                }
            });

        }

        @Override
        public void readNews(String url, Object tag, String cacheKey, Map<String, String> map, final INewsReadCallBack callBack) {


            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // Same parse and response type as sendPraiseRequest.
                        NewsReadAndPraiseBean readBean = GsonUtil.getGsonInstance().fromJson(json, NewsReadAndPraiseBean.class);

                        callBack.onNewsRead(readBean);

                    }
                }
            });
        }

        @Override
        public void getNewsIsPraised(String url, Object tag, String cacheKey, Map<String, String> map, final INewsIsPraiseCallBack callBack) {

            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // The parsed NewsPraisedBean carries the boolean that
                        // NewsLogic.handleNewsIsPraise uses to choose the praise button state.
                        NewsPraisedBean readBean = GsonUtil.getGsonInstance().fromJson(json, NewsPraisedBean.class);

                        callBack.onNewsIsPraised(readBean);

                    }
                }
            });
        }

    }


    /**
     * Member interfaces of an interface are implicitly public and static, so these callbacks can
     * be implemented from any package.
     */
    interface INewsListCallBack {
        void onNewsListResult(NewsListBean newsListBean);
    }

    interface INewsPariseCallBack {
        void onNewsPraiseResult(NewsReadAndPraiseBean readAndPraiseBean);
    }

    interface INewsCommentCallBack {
        void onSendCommentResult(ResultBean resultBean);
    }

    interface INewsDetailCallBack {
        void onNewsDetailResult(NewsDetailBean newsDetailBean);
    }

    interface INewsCommentListCallBack {
        void onCommentListResult(NewsCommentListBean commentListBean);
    }


    interface INewsReadCallBack {

        void onNewsRead(NewsReadAndPraiseBean readAndPraiseBean);

    }

    interface INewsIsPraiseCallBack {

        void onNewsIsPraised(NewsPraisedBean newsPraisedBean);

    }
}
