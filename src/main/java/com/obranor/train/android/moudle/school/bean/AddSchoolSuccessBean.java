package com.obranor.train.android.moudle.school.bean;

import java.io.Serializable;

/**
 * Response of adding a school. data is only checked for null, so it is kept as the plain value
 * Gson reads.
 */
public class AddSchoolSuccessBean implements Serializable {

    private int resultCode;
    private String resultText;
    private Object data;

    public int getResultCode() {
        return resultCode;
    }

    public Object getData() {
        return data;
    }
}
