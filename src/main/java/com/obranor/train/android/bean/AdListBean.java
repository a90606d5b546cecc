package com.obranor.train.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Banner ad list (type 1): data is the list of ads, each with its detail url and image.
 */
public class AdListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<AdDetailBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<AdDetailBean> getData() {
        return data;
    }

    public static class AdDetailBean implements Serializable {

        private String url;
        private ImageBean image;

        public String getUrl() {
            return url;
        }

        public ImageBean getImage() {
            return image;
        }

        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
