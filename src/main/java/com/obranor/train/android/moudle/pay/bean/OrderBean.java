package com.obranor.train.android.moudle.pay.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    public static class DataBean implements Serializable { }
}
