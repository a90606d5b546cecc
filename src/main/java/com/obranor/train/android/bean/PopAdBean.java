/*
 * Envelope of a single pop-up ad: the result code and a DataBean with an id, a target url and an
 * image url.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * Pop-up ad (type 3). An id of 0 means there is none.
 */
public class PopAdBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Compare with 0 before showing anything; an id that was never filled also reads 0.
         */
        private int id;
        private String url;
        private ImageBean image;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        /**
         * May be null, so check it before calling getUrl.
         */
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
