package com.obranor.train.android.moudle.vip.bean;

import java.io.Serializable;

public class VipCodeDetailBean implements Serializable {
    public static class DataBean implements Serializable { }
}
