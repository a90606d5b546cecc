/*
 * Holds one account's profile: identity, contact details, skills, education and an avatar. Only
 * name, the real-name flag, identity card, phone, email and avatar have setters, so only those can
 * be changed in place after the profile is loaded; the rest are read-only here.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * Profile of an account; kept inside the stored login user (Java serialization).
 */
public class UserProfileBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing
     * or retyping a field can make profiles stored earlier fail to deserialize.
     */
    private int id;
    private String name;
    private boolean isRealName;
    private String identityCard;
    private String phone;
    private String email;
    private String skills;
    private int gender;
    private String weixin;
    private String qq;
    private int degree;
    private String graduationSchool;
    private AvatarBean avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The getter and setter are named in different forms (getIsRealName, setRealName), but both
     * use the same isRealName field.
     */
    public boolean getIsRealName() {
        return isRealName;
    }

    public void setRealName(boolean isRealName) {
        this.isRealName = isRealName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSkills() {
        return skills;
    }

    public int getGender() {
        return gender;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getQq() {
        return qq;
    }

    public int getDegree() {
        return degree;
    }

    public String getGraduationSchool() {
        return graduationSchool;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    /**
     * Replaces the whole avatar object; to change only the url, pass a new AvatarBean built with
     * it.
     */
    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    /**
     * Must stay Serializable because it is stored inside the profile; a set avatar that was not
     * serializable would make serializing the profile throw NotSerializableException.
     */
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
