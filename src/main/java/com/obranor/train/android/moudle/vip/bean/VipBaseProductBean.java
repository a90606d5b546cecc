package com.obranor.train.android.moudle.vip.bean;

import java.io.Serializable;

public class VipBaseProductBean implements Serializable {
}
