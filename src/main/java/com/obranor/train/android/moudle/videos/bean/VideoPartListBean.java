/*
 * Holds the parts of one courseware as VideoPartBean items, a type from this same package,
 * together with the result code of the request.
 */
package com.obranor.train.android.moudle.videos.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the part list of one courseware.
 */
public class VideoPartListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<VideoPartBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<VideoPartBean> getData() {
        return data;
    }
}
