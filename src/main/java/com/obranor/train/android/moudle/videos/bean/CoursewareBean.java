package com.obranor.train.android.moudle.videos.bean;

import java.io.Serializable;

public class CoursewareBean implements Serializable {
}
