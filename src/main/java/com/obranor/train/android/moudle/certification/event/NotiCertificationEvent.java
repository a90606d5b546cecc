/*
 * Serializable value object that carries a path string, a schedule flag and an integer type
 * between components. The constructor sets all three, and each can be replaced later through its
 * setter.
 */
package com.obranor.train.android.moudle.certification.event;

import java.io.Serializable;

public class NotiCertificationEvent implements Serializable{
    private String md5Path;
    private boolean isSchedule;
    private int type;

    public NotiCertificationEvent(String md5Path, boolean isSchedule, int type) {
        this.md5Path = md5Path;
        this.isSchedule = isSchedule;
        this.type = type;
    }

    public String getMd5Path() {
        return md5Path;
    }

    public void setMd5Path(String md5Path) {
        this.md5Path = md5Path;
    }

    /**
     * Returns the same field as isSchedule below, so either accessor gives the same answer.
     */
    public boolean getIsSchedule() {
        return isSchedule;
    }

    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
    }

    public boolean isSchedule() {
        return isSchedule;
    }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }
}
