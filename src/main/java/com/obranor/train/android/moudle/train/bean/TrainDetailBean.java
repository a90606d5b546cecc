/*
 * Carries one training's details as a TrainLessonBean, the type the training plan lists are made
 * of, alongside the result code of the request.
 */
package com.obranor.train.android.moudle.train.bean;

import com.obranor.train.android.bean.TrainLessonBean;

import java.io.Serializable;

/**
 * Response of the training detail.
 */
public class TrainDetailBean implements Serializable {

    private int resultCode;
    private String resultText;
    private TrainLessonBean data;

    public int getResultCode() {
        return resultCode;
    }

    public TrainLessonBean getData() {
        return data;
    }
}
