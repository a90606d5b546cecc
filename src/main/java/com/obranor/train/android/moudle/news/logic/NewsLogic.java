/*
 * Static helpers that apply server responses for a news article to views the caller passes in.
 * handleNewsDetail fills the title, publish time, read count, praise count and HTML body, and
 * after handing the body to the web view asks the presenter to record the read. handleNewsIsPraise
 * switches the praise button's icon and clickability. Both act only when the result code is 1 and
 * leave the views untouched for any other code.
 */
package com.obranor.train.android.moudle.news.logic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.news.bean.NewsContentBean;
import com.obranor.train.android.moudle.news.bean.NewsDetailBean;
import com.obranor.train.android.moudle.news.bean.NewsPraisedBean;
import com.obranor.train.android.moudle.news.presenter.NewsPresenterImpl;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.widget.X5WebView;
import com.tencent.smtt.sdk.WebSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsLogic {



    public static void handleNewsDetail(Context context, NewsDetailBean newsDetailBean, int praiseCount, TextView mNewsTitle, TextView mPraisCount, X5WebView mContentView, NewsPresenterImpl mNewsPresenter, String articleId, TextView publishTime, TextView readCount){

        switch (newsDetailBean.getResultCode()) {

            case 1:

                NewsContentBean contentBean = newsDetailBean.getData();

                int praiseCount1 = contentBean.getPraiseCount();
                String title = contentBean.getTitle();
                long publishTime1 = contentBean.getPublishTime();

                // Publish time is epoch milliseconds shown in the device's default time zone; for
                // example, 0 shows as 1970-01-01 00:00 when that zone is UTC.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                publishTime.setText(dateFormat.format(new Date(publishTime1)));

                readCount.setText("阅读 " + contentBean.getReadCount());


                // An empty title hides the title view.
                if (!StringUtil.isEmpty(title)) {
                    mNewsTitle.setVisibility(View.VISIBLE);
                    mNewsTitle.setText(title);
                } else {
                    mNewsTitle.setVisibility(View.GONE);
                }
                mPraisCount.setText(praiseCount1 + "");

                // An empty body skips loading the web view and also skips the read report below.
                if (!StringUtil.isEmpty(contentBean.getContent())) {
                    try {

                        WebSettings webSettings = mContentView.getSettings();
                        // JavaScript is switched on before loadDataWithBaseURL so scripts in the
                        // article body can run.
                        webSettings.setJavaScriptEnabled(true);
                        mContentView.loadDataWithBaseURL(null,
                                contentBean.getContent(), "text/html", "utf-8", null);

                        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
                        webSettings.setLoadWithOverviewMode(true); //它适应屏幕加载 。
                        // The read is reported only after the body was passed to the web view. Any
                        // exception in this block is printed and ignored, and the text fields set
                        // above stay as they are.
                        mNewsPresenter.readNews(context,context,"",articleId+"");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                break;

        }

    }


    public static void handleNewsIsPraise(NewsPraisedBean newsPraisedBean,SimpleDraweeView mBtnPraise){

        switch (newsPraisedBean.getResultCode()) {
            case 1:
                //false未点赞，true已点赞
                if (newsPraisedBean.getData()) {
                    // An already praised article shows the comment_icon_giveup image and the
                    // button stops taking clicks, so the user cannot praise it again from here.
                    mBtnPraise.setImageResource(R.drawable.comment_icon_giveup);
                    mBtnPraise.setClickable(false);
                } else {
                    mBtnPraise.setImageResource(R.drawable.comment_icon_give);
                    mBtnPraise.setClickable(true);
                }


                break;
        }


    }






}
