/*
 * Turns each news-screen request into a call on an INewsModel.Model and hands the parsed bean back
 * to the INewsView given at construction. Every public method builds a TreeMap of request
 * parameters, starting from the map that OkgoUtils.initMap makes for the context and adding its
 * own keys. It passes that map, a fixed endpoint URL, the caller's tag and the cache key to one
 * model method. Each callback forwards its bean unchanged to the one view method that matches the
 * request, so the view decides how to treat result codes.
 */
package com.obranor.train.android.moudle.news.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.news.bean.NewsCommentListBean;
import com.obranor.train.android.moudle.news.bean.NewsDetailBean;
import com.obranor.train.android.moudle.news.bean.NewsListBean;
import com.obranor.train.android.moudle.news.bean.NewsPraisedBean;
import com.obranor.train.android.moudle.news.bean.NewsReadAndPraiseBean;
import com.obranor.train.android.moudle.news.model.INewsModel;
import com.obranor.train.android.moudle.news.view.INewsView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class NewsPresenterImpl {

    /**
     * Target of every callback; the presenter keeps this reference as long as it lives and calls
     * it without any check.
     */
    private INewsView iNewsView;
    private INewsModel iNewsModel;

    /**
     * The model is created here, so each presenter has its own INewsModel.Model; nothing is
     * requested until one of the methods below is called.
     */
    public NewsPresenterImpl(INewsView iNewsView) {
        this.iNewsView = iNewsView;
        iNewsModel = new INewsModel.Model();
    }

    /**
     * Page index and page size go as strings under "page" and "size"; the numbering is whatever
     * the caller passes, unchanged.
     */
    public void getNewsList(Context context, Object tag, String cacheKey, String pageNum, String pageSize) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("page", pageNum);
        paramMap.put("size", pageSize);
        iNewsModel.getNewsList("https://api.training.example/api/article/list", tag, cacheKey, paramMap, new INewsModel.INewsListCallBack() {
            @Override
            public void onNewsListResult(NewsListBean resultBean) {
                iNewsView.onNewsList(resultBean);
            }
        });
    }

    /**
     * 获取新闻详细页
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param articleId
     */
    public void getNewsDetail(Context context, Object tag, String cacheKey, String articleId) {
        // The only key added on top of the base map is "articleId", supplied by getParamMap.
        iNewsModel.getNewsDetail("https://api.training.example/api/article/detail", tag, cacheKey, getParamMap(context, articleId), new INewsModel.INewsDetailCallBack() {
            @Override
            public void onNewsDetailResult(NewsDetailBean resultBean) {
                iNewsView.onNewsDetail(resultBean);
            }
        });
    }

    /**
     * 发送新闻点赞请求
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param articleId
     */
    public void sendPraiseRequest(Context context, Object tag, String cacheKey, String articleId) {
        // Sends the same parameters as the detail request; the reply is a NewsReadAndPraiseBean,
        // the same bean type the read request gets back.
        iNewsModel.sendPraiseRequest("https://api.training.example/api/article/praise", tag, cacheKey, getParamMap(context, articleId), new INewsModel.INewsPariseCallBack() {
            @Override
            public void onNewsPraiseResult(NewsReadAndPraiseBean resultBean) {
                iNewsView.onNewsPraise(resultBean);
            }
        });
    }

    /**
     * 发送评论
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param articleId
     * @param content
     */
    public void sendComment(Context context, Object tag, String cacheKey, String articleId, String content) {
        // The comment text goes as "content" exactly as given, so any length or emptiness check
        // has to happen before this call.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("content", content);
        paramMap.put("articleId", articleId);
        iNewsModel.sendComment("https://api.training.example/api/article/comment/add", tag, cacheKey, paramMap, new INewsModel.INewsCommentCallBack() {
            @Override
            public void onSendCommentResult(ResultBean resultBean) {
                iNewsView.onCommentResult(resultBean);
            }
        });
    }

    /**
     * 分页获取评论列表
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param targetType
     * @param targetId
     * @param pageNum
     * @param pageSize
     */
    public void getNewsCommentList(Context context, Object tag, String cacheKey, String targetType,
                                   String targetId, String pageNum, String pageSize) {
        // targetType selects which kind of item the comments belong to and targetId names that
        // item; the "page" and "size" keys match those of getNewsList.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("targetType", targetType);
        paramMap.put("targetId", targetId);
        paramMap.put("page", pageNum);
        paramMap.put("size", pageSize);
        iNewsModel.getCommentList("https://api.training.example/api/comment/page/list", tag, cacheKey, paramMap, new INewsModel.INewsCommentListCallBack() {
            @Override
            public void onCommentListResult(NewsCommentListBean resultBean) {
                iNewsView.onCommentListResult(resultBean);
            }
        });
    }

    /**
     * 浏览文章，
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param articleId
     */
    public void readNews(Context context, Object tag, String cacheKey, String articleId) {
        // Reports a read of the article with the same articleId parameters; the reply reaches
        // onNewsRead.
        iNewsModel.readNews("https://api.training.example/api/article/count/read", tag, cacheKey, getParamMap(context, articleId), new INewsModel.INewsReadCallBack() {
            @Override
            public void onNewsRead(NewsReadAndPraiseBean readBean) {
                iNewsView.onNewsRead(readBean);
            }
        });
    }

    /**
     * Shared by the detail, praise, read and praised requests: the base map plus one "articleId"
     * entry. Being a TreeMap, its keys iterate in sorted order no matter when they were put.
     */
    private TreeMap getParamMap(Context context, String articleId){
        TreeMap<String, Object> paramMap = OkgoUtils.initMap(context);
        paramMap.put("articleId", articleId);
        return paramMap;
    }

    /**
     * 是否点赞过
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param articleId
     */
    public void getIsPraised(Context context, Object tag, String cacheKey, String articleId) {
        // The reply goes to onNewsIsPraised; like the other single-article requests, it carries
        // only the base map and articleId.
        iNewsModel.getNewsIsPraised("https://api.training.example/api/article/praised", tag, cacheKey,
                getParamMap(context, articleId), new INewsModel.INewsIsPraiseCallBack() {
                    @Override
                    public void onNewsIsPraised(NewsPraisedBean resultBean) {
                        iNewsView.onNewsIsPraised(resultBean);
                    }
                });
    }
}
