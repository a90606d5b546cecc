package com.obranor.train.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unfinished offline trainings of the school; passed whole as an Intent extra.
 */
public class UnfinishTrainBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<TrainBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<TrainBean> getData() {
        return data;
    }
}
