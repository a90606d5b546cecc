package com.obranor.train.android.moudle.school.bean;

import java.io.Serializable;

public class SearchSchoolListBean implements Serializable {
    public static class DataBeanX implements Serializable { public static class DataBean implements Serializable { } }
}
