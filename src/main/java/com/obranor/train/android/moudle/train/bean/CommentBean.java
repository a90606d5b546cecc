package com.obranor.train.android.moudle.train.bean;

import com.obranor.train.android.bean.TeacherBean;

import java.io.Serializable;

/**
 * Response of adding a comment to a training. DataBean is one comment; the comment screen also
 * builds one itself for the message it is sending.
 */
public class CommentBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    /**
     * type: 1 system message (someone joined), 2 a user's comment. createTime is in epoch
     * milliseconds.
     */
    public static class DataBean implements Serializable {
        private int type;
        private String content;
        private long createTime;
        private TeacherBean creator;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public TeacherBean getCreator() {
            return creator;
        }

        public void setCreator(TeacherBean creator) {
            this.creator = creator;
        }
    }
}
