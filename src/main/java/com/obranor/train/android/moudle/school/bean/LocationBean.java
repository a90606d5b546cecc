package com.obranor.train.android.moudle.school.bean;

import java.io.Serializable;

public class LocationBean implements Serializable {
}
