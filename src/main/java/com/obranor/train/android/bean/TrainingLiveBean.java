/*
 * Wraps a server response whose DataBean pairs one TrainLessonBean, the latest live training, with
 * a count of online trainings; a result code sits beside it and the result text has no getter.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * The latest live training and the number of online trainings.
 */
public class TrainingLiveBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Both values arrive in the same response, so one request fills both.
     */
    public static class DataBean implements Serializable {

        private TrainLessonBean lastestLiveTrain;
        private int onlineTrainCount;

        public TrainLessonBean getLastestLiveTrain() {
            return lastestLiveTrain;
        }

        public int getOnlineTrainCount() {
            return onlineTrainCount;
        }
    }
}
