package com.obranor.train.android.moudle.videos.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    public static class DataBean implements Serializable { }
}
