package com.obranor.train.android.moudle.prepare.bean;

import java.io.Serializable;

/**
 * One note, as the note list, add and update requests return it. Serializable because the screens
 * hand it on under the "notebean" extra. videoId is null for a note that belongs to no video, and
 * updateTime is null until the note is edited.
 */
public class NoteBean implements Serializable {

    private int noteId;
    private String title;
    private String content;
    private boolean share;
    private String videoId;
    /**
     * Position in the video, in milliseconds, when the note was written.
     */
    private int videoTime;
    private String coverUrl;
    private long createTime;
    private Long updateTime;
    private String userProfileId;
    private String userProfileName;
    private String userProfileAvatar;

    public int getNoteId() {
        return noteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShare() {
        return share;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserProfileId() {
        return userProfileId;
    }

    public String getUserProfileName() {
        return userProfileName;
    }

    public String getUserProfileAvatar() {
        return userProfileAvatar;
    }
}
