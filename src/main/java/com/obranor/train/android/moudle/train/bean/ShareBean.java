package com.obranor.train.android.moudle.train.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
}
