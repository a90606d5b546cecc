package com.obranor.train.android.moudle.news.bean;

import java.io.Serializable;

public class NewsListBean implements Serializable {
    public static class DataBeanX implements Serializable { public static class ArticleBean implements Serializable { } }
}
