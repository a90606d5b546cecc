package com.obranor.train.android.moudle.scan.bean;

import java.io.Serializable;

public class AttenderBean implements Serializable {
    public static class DataBeanX implements Serializable { public static class DataBean implements Serializable { } }
}
