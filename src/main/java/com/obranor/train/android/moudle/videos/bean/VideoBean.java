package com.obranor.train.android.moudle.videos.bean;

import java.io.Serializable;

/**
 * One courseware (a lesson made of video parts) in the lesson lists. Serializable because the
 * lists hand it to the players as an Intent extra. videoCount and lastVideoId are null when the
 * server sends none; lastVideoId and lastVideoTime name the part last watched and the position in
 * it, in milliseconds.
 */
public class VideoBean implements Serializable {

    private int id;
    private String name;
    private String coverUrl;
    private String description;
    private Integer videoCount;
    private String lastVideoId;
    private String lastVideoName;
    private int lastVideoTime;
    private FileBean file;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    public String getLastVideoId() {
        return lastVideoId;
    }

    public String getLastVideoName() {
        return lastVideoName;
    }

    public int getLastVideoTime() {
        return lastVideoTime;
    }

    public FileBean getFile() {
        return file;
    }

    /**
     * Where the video file is stored: the bucket and the object key a play URL is asked for.
     */
    public static class FileBean implements Serializable {
        private String bucket;
        private String objectKey;

        public String getBucket() {
            return bucket;
        }

        public String getObjectKey() {
            return objectKey;
        }
    }
}
