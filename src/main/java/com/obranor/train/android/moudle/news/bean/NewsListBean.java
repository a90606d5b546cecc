package com.obranor.train.android.moudle.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the news list: one page of articles and the total number of articles.
 */
public class NewsListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBeanX data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private int total;
        private List<ArticleBean> data;

        public int getTotal() {
            return total;
        }

        public List<ArticleBean> getData() {
            return data;
        }

        /**
         * One article row. coverList holds up to three image URLs; publishTime is in epoch
         * milliseconds.
         */
        public static class ArticleBean implements Serializable {
            private int articleId;
            private String title;
            private List<String> coverList;
            private long publishTime;
            private int readCount;

            public int getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getCoverList() {
                return coverList;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public int getReadCount() {
                return readCount;
            }
        }
    }
}
