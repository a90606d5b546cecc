package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * Plain result envelope: resultCode (1 = success) and resultText, with no data.
 */
public class ResultBean implements Serializable {

    private int resultCode;
    private String resultText;

    public int getResultCode() {
        return resultCode;
    }
}
