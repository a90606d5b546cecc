/*
 * Holds the teacher-role reply: a result code, and a list of DataBean entries that each wrap one
 * SchoolBean with a name and an int type.
 */
package com.obranor.train.android.moudle.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Schools the user teaches at; stored in shared preferences by Java serialization.
 */
public class TeacherUserBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This is the only setter in the bean, so the school list can be replaced after the reply is
     * read.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private SchoolBean school;

        public SchoolBean getSchool() {
            return school;
        }

        public static class SchoolBean implements Serializable {

            private String name;
            private int type;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }
}
