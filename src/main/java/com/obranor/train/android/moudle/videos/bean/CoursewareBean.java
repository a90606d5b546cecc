package com.obranor.train.android.moudle.videos.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the courseware list, with the part the user watched last and the position in it.
 * The getter name getLastVideTime is kept as the callers spell it; it reads lastVideoTime.
 */
public class CoursewareBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String lastVideoId;
        private int lastVideoTime;
        private List<VideoBean> coursewareList;

        public String getLastVideoId() {
            return lastVideoId;
        }

        public int getLastVideTime() {
            return lastVideoTime;
        }

        public List<VideoBean> getCoursewareList() {
            return coursewareList;
        }
    }
}
