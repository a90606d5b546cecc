package com.obranor.train.android.moudle.version.bean;

import java.io.Serializable;

public class NewVersionBean implements Serializable {
}
