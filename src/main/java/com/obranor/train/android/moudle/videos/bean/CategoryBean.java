package com.obranor.train.android.moudle.videos.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the video category list. The screens also build one DataBean themselves for the
 * "all" entry, which has only a name.
 */
public class CategoryBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;

        public DataBean() {
        }

        public DataBean(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
