package com.obranor.train.android.moudle.news.bean;

import java.io.Serializable;

/**
 * The full article of the news detail; content is HTML, publishTime is in epoch milliseconds.
 */
public class NewsContentBean implements Serializable {

    private String title;
    private String content;
    private long publishTime;
    private int readCount;
    private int praiseCount;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
