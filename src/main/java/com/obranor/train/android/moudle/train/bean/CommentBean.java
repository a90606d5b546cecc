package com.obranor.train.android.moudle.train.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
    public static class DataBean implements Serializable { }
}
