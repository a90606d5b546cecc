/*
 * Wraps a server response listing course types, each a DataBean holding only a name, alongside a
 * result code and a result text without a getter.
 */
package com.obranor.train.android.moudle.account.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The course types a teacher can choose as skills.
 */
public class SkillListBean implements Serializable {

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
     * Each entry holds just a name; nothing else about a course type is read from the response.
     */
    public static class DataBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
