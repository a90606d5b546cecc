/*
 * Defines the view side of the news screens: NewsListActivity implements it, passes itself to
 * NewsPresenterImpl, and fills in only onNewsList. Each method receives one response bean, for
 * list, praise, detail, comment, comment-list, read and praised-state results.
 */
package com.obranor.train.android.moudle.news.view;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.news.bean.NewsCommentListBean;
import com.obranor.train.android.moudle.news.bean.NewsDetailBean;
import com.obranor.train.android.moudle.news.bean.NewsListBean;
import com.obranor.train.android.moudle.news.bean.NewsPraisedBean;
import com.obranor.train.android.moudle.news.bean.NewsReadAndPraiseBean;

public interface INewsView {
    void onNewsList(NewsListBean newsListBean);
    void onNewsPraise(NewsReadAndPraiseBean resultBean);
    void onNewsDetail(NewsDetailBean resultBean);
    void onCommentResult(ResultBean resultBean);
    void onCommentListResult(NewsCommentListBean resultBean);
    void onNewsRead(NewsReadAndPraiseBean resultBean);
    void onNewsIsPraised(NewsPraisedBean resultBean);
}
