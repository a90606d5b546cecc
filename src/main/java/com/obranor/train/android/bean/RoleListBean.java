package com.obranor.train.android.bean;

/**
 * School types of the teacher role list.
 */
public class RoleListBean {

    /**
     * Type of a school whose trainings are managed in this app.
     */
    public static final int SCHOOL_TYPE = 1;
}
