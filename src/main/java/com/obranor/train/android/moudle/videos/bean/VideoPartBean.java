/*
 * Serializable holder for a single video's identity, display text, storage location, play data and
 * linked courseware, plus an int privilege type with named values. Being Serializable lets it be
 * put into a Bundle the way VideoListAdapter passes its VideoBean.
 */
package com.obranor.train.android.moudle.videos.bean;

import java.io.Serializable;

public class VideoPartBean implements Serializable {

    private String videoId;
    private String name;
    /**
     * Defaults to 0 until set; coursewareId behaves the same way.
     */
    private int playCount;
    private String lastVideoTime;
    private String videoFileObjectKey;
    private String videoCoverUrl;
    private String videoBucketName;
    private String description;
    private String coursewareName;
    private int coursewareId;

    /**
     * Left at 0 when never set, which matches none of the PRIVILEGE_TYPE constants, since those
     * run from 1 to 7.
     */
    private int vipPrivilegeType;

    /**
     * Named values for vipPrivilegeType, numbered 1 to 7 with no gaps.
     */
    public static final int PRIVILEGE_TYPE_YKLL = 1;
    public static final int PRIVILEGE_TYPE_FZG_JG = 2;
    public static final int PRIVILEGE_TYPE_FZG_YEY = 3;
    public static final int PRIVILEGE_TYPE_QMX = 4;
    public static final int PRIVILEGE_TYPE_SY = 5;
    public static final int PRIVILEGE_TYPE_XZQ = 6;
    public static final int PRIVILEGE_TYPE_JXB_TRYOUT = 7;


    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }


    public String getLastVideoTime() {
        return lastVideoTime;
    }

    public void setLastVideoTime(String lastVideoTime) {
        this.lastVideoTime = lastVideoTime;
    }


    public String getVideoFileObjectKey() {
        return videoFileObjectKey;
    }

    public void setVideoFileObjectKey(String videoFileObjectKey) {
        this.videoFileObjectKey = videoFileObjectKey;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    /**
     * This accessor pair is named getBucket and setBucket but reads and writes the videoBucketName
     * field.
     */
    public String getBucket() {
        return videoBucketName;
    }

    public void setBucket(String bucket) {
        this.videoBucketName = bucket;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public int getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(int coursewareId) {
        this.coursewareId = coursewareId;
    }

    /**
     * Reads vipPrivilegeType; setVipPrivilegeType writes the same field.
     */
    public int getVipProductType() {
        return vipPrivilegeType;
    }

    public void setVipPrivilegeType(int vipPrivilegeType) {
        this.vipPrivilegeType = vipPrivilegeType;
    }
}
