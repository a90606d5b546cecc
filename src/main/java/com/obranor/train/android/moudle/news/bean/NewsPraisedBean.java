package com.obranor.train.android.moudle.news.bean;

import java.io.Serializable;

public class NewsPraisedBean implements Serializable {
}
