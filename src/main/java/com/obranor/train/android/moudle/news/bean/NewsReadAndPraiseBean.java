package com.obranor.train.android.moudle.news.bean;

import java.io.Serializable;

public class NewsReadAndPraiseBean implements Serializable {
}
