/*
 * Holds a server response whose data is a plain list of TrainLessonBean entries, next to a result
 * code; unlike the paged list, it carries no total or last-page flag.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the trainings the user attends.
 */
public class TrainPlanListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<TrainLessonBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<TrainLessonBean> getData() {
        return data;
    }
}
