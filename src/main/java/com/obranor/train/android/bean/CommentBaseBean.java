/*
 * Holds one comment: its type, text and creation time, and a creator with a name and an avatar
 * url; each nested level is reached only through getters.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * One live or news comment. Type 1 is a system message.
 */
public class CommentBaseBean implements Serializable {

    private int type;
    private String content;
    private long createTime;
    private CreatorBean creator;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * May be null, so check it before reading the name or the avatar.
     */
    public CreatorBean getCreator() {
        return creator;
    }

    public static class CreatorBean implements Serializable {

        private String name;
        private AvatarBean avatar;

        public String getName() {
            return name;
        }

        /**
         * May be null, so check it before calling getUrl.
         */
        public AvatarBean getAvatar() {
            return avatar;
        }

        public static class AvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
