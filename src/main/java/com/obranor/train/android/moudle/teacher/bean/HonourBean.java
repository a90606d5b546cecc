package com.obranor.train.android.moudle.teacher.bean;

import java.io.Serializable;

/**
 * One honour type; kept inside the stored HonourListBean.
 */
public class HonourBean implements Serializable {

    private int value;

    public int getValue() {
        return value;
    }
}
