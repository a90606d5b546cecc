/*
 * Holds the speaker honour reply as nested holders: a result code, and a list of DataBean entries
 * that each pair a DepartmentBean with a PlaceBean. There are no setters, so every field is either
 * filled directly by the parser or keeps its default.
 */
package com.obranor.train.android.moudle.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Honours of a speaker: department (name, icon) and place of each.
 */
public class SpeakerHonourBean implements Serializable {

    private int resultCode;
    private String resultText;
    /**
     * This is a plain list with no paging wrapper, so the reply carries no total; the field stays
     * null unless it is filled.
     */
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private DepartmentBean department;
        private PlaceBean place;

        public DepartmentBean getDepartment() {
            return department;
        }

        public PlaceBean getPlace() {
            return place;
        }

        public static class DepartmentBean implements Serializable {

            private String name;
            private IconBean icon;

            public String getName() {
                return name;
            }

            public IconBean getIcon() {
                return icon;
            }

            /**
             * The icon is its own object holding only a url, so reading a department's icon means
             * calling getIcon().getUrl(), and getIcon may return null.
             */
            public static class IconBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class PlaceBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
