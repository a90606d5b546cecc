/*
 * Models a speaker with setters and two constructors. The empty constructor suits filling fields
 * one by one. The full constructor wraps a plain avatar url in an AvatarBean, and getAvatarUrl
 * unwraps it again.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A speaker: id, real-name flag, name, honour types and avatar.
 */
public class TeacherBean implements Serializable {

    private int id;
    private boolean realName;
    private String name;
    /**
     * Stored as given, not copied.
     */
    private List<Integer> honourTypes;
    private AvatarBean avatar;

    public TeacherBean() {
    }

    public TeacherBean(int id, boolean realName, String name, List<Integer> honourTypes, String avatarUrl) {
        this.id = id;
        this.realName = realName;
        this.name = name;
        this.honourTypes = honourTypes;
        // Always creates an AvatarBean, even for a null url. After this constructor getAvatar is
        // therefore non-null, while getAvatarUrl may still return null.
        this.avatar = new AvatarBean(avatarUrl);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    /**
     * The avatar's url, or null when there is no avatar.
     */
    public String getAvatarUrl() {
        return avatar == null ? null : avatar.getUrl();
    }

    public static class AvatarBean implements Serializable {

        private String url;

        public AvatarBean(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
