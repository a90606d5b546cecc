/*
 * Wraps the answer for one video part: a result code and a DataBean. The DataBean names the part
 * by videoId and the courseware it sits in by coursewareId and coursewareName.
 */
package com.obranor.train.android.moudle.videos.bean;

import java.io.Serializable;

/**
 * Response of the detail of one video part, with the courseware it belongs to.
 */
public class VideoReusltBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Both ids are plain ints here, while VideoBean.lastVideoId is a String, so matching a part
     * against a courseware's last watched part needs a conversion.
     */
    public static class DataBean implements Serializable {
        private int videoId;
        private int coursewareId;
        private String coursewareName;
        private String description;
        private String videoCoverUrl;

        public int getVideoId() {
            return videoId;
        }

        public int getCoursewareId() {
            return coursewareId;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public String getDescription() {
            return description;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }
    }
}
