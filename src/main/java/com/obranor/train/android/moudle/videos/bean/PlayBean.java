package com.obranor.train.android.moudle.videos.bean;

import java.io.Serializable;

/**
 * Response of the play URL request; data is the URL of the video file.
 */
public class PlayBean implements Serializable {

    private int resultCode;
    private String resultText;
    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public String getData() {
        return data;
    }
}
