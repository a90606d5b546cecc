package com.obranor.train.android.moudle.videos.bean;

import java.io.Serializable;

public class VideoReusltBean implements Serializable {
    public static class DataBean implements Serializable { }
}
