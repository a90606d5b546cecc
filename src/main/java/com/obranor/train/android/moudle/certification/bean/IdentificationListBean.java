package com.obranor.train.android.moudle.certification.bean;

import java.io.Serializable;

public class IdentificationListBean implements Serializable {
    public static class DataBean implements Serializable { }
}
