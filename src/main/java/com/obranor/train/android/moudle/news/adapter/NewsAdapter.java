/*
 * Binds news articles into list rows and picks one of three row layouts by how many cover images
 * an article has. convert decides whether a row is bound at all. initItem then shows the matching
 * layout, fills its title and images through setImg, and fills the publish time, read count and a
 * click handler. A click opens NewsDetailActivity with the article id as the string extra
 * "newsId". isIndex, fixed at construction, selects the index-page behaviour.
 */
package com.obranor.train.android.moudle.news.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.news.bean.NewsListBean;
import com.obranor.train.android.moudle.news.ui.NewsDetailActivity;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsListBean.DataBeanX.ArticleBean, BaseViewHolder> {


    /**
     * Set once in the constructor; when true, convert binds only the first ten adapter positions.
     */
    private boolean isIndex;

    public NewsAdapter(int layoutResId, List<NewsListBean.DataBeanX.ArticleBean> data, boolean isIndex) {
        super(layoutResId, data);

        this.isIndex = isIndex;

    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsListBean.DataBeanX.ArticleBean item) {

        // on the index page only the first ten items are bound
        if (isIndex) {
            // Adapter positions start at 0, so positions 0 through 9 are bound and a row at
            // position 10 or later is not touched.
            if (helper.getAdapterPosition() < 10) {
                initItem(helper, item);
            }
        } else {
            initItem(helper, item);
        }


    }

    /**
     * Each of the size branches below sets the visibility of all three image layouts, so a
     * recycled row does not keep the layout of the article it showed before.
     */
    private void initItem(BaseViewHolder helper, final NewsListBean.DataBeanX.ArticleBean item) {
        RelativeLayout singleView = (RelativeLayout) helper.getView(R.id.single_view);
        RelativeLayout mulView = (RelativeLayout) helper.getView(R.id.mul_view);
        RelativeLayout commentView = (RelativeLayout) helper.getView(R.id.comment_view);
        RelativeLayout twoView = (RelativeLayout) helper.getView(R.id.two_view);

        String title = item.getTitle();

        List<String> coverList = item.getCoverList();

        // A null or empty list goes to the else branch. That branch uses the single-image layout
        // with its image hidden, so only the title shows.
        if (coverList != null && coverList.size() != 0) {

            if (coverList.size() == 1) {
                helper.setText(R.id.text, title);
                mulView.setVisibility(View.GONE);
                singleView.setVisibility(View.VISIBLE);
                twoView.setVisibility(View.GONE);

                SimpleDraweeView imgWidget = helper.<SimpleDraweeView>getView(R.id.img_widget);
                setImg(coverList.get(0), imgWidget);


            } else if (coverList.size() == 2) {
                helper.setText(R.id.two_text, title);
                mulView.setVisibility(View.GONE);
                singleView.setVisibility(View.GONE);
                twoView.setVisibility(View.VISIBLE);

                SimpleDraweeView secondImg = helper.<SimpleDraweeView>getView(R.id.two_second_img);
                SimpleDraweeView firstImg = helper.<SimpleDraweeView>getView(R.id.two_first_img);

                setImg(coverList.get(0), firstImg);
                setImg(coverList.get(1), secondImg);


            } else if (coverList.size() == 3) {
                helper.setText(R.id.mul_text, title);
                mulView.setVisibility(View.VISIBLE);
                singleView.setVisibility(View.GONE);
                twoView.setVisibility(View.GONE);

                SimpleDraweeView finalImg = helper.<SimpleDraweeView>getView(R.id.final_img);
                SimpleDraweeView secondImg = helper.<SimpleDraweeView>getView(R.id.second_img);
                SimpleDraweeView firstImg = helper.<SimpleDraweeView>getView(R.id.first_img);

                // The third image is made visible first; setImg hides it again if its URL is
                // empty.
                finalImg.setVisibility(View.VISIBLE);
                setImg(coverList.get(0), firstImg);
                setImg(coverList.get(1), secondImg);
                setImg(coverList.get(2), finalImg);

            }
        } else {
            helper.setText(R.id.text, title);
            mulView.setVisibility(View.GONE);
            singleView.setVisibility(View.VISIBLE);
            twoView.setVisibility(View.GONE);
            SimpleDraweeView imgWidget = helper.<SimpleDraweeView>getView(R.id.img_widget);
            imgWidget.setVisibility(View.GONE);
        }

        // Shown whichever image layout was picked above.
        commentView.setVisibility(View.VISIBLE);

        String time = ObranorUtil.getCalString(item.getPublishTime());
        helper.setText(R.id.comment_time, time);

        // Concatenating with an empty string hands setText text rather than a number.
        helper.setText(R.id.comment_read, item.getReadCount() + "");


        // The listener captures this row's item, so rebinding a recycled row replaces it with a
        // listener for the new article.
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("newsId", item.getArticleId() + "");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Appends an image-processing query asking for a 300 by 150 resize. For example, a URL ending
     * in a.jpg is requested as a.jpg?x-oss-process=image/resize,w_300,h_150. An empty URL hides
     * the widget instead of loading anything.
     */
    public void setImg(String url, SimpleDraweeView imgWidget) {

        if (!StringUtil.isEmpty(url)) {

            imgWidget.setImageURI(url + "?x-oss-process=image/resize,w_300,h_150");
            imgWidget.setVisibility(View.VISIBLE);
        } else {
            imgWidget.setVisibility(View.GONE);
        }

    }
}
