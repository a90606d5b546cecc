package com.obranor.train.android.moudle.main.bean;

import java.io.Serializable;

/**
 * Training summary result; only its type is used.
 */
public class TrainingSummaryBean implements Serializable {

    private int resultCode;
    private String resultText;
}
