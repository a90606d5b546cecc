/*
 * Holds one page of a paged server response: a result code, plus a DataBean that wraps the total
 * count, a last-page flag and the TrainLessonBean entries of this page.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of trainings.
 */
public class TrainingListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Counts entries across all pages, while data holds only the entries of this page.
         */
        private int total;
        private boolean lastPage;
        private List<TrainLessonBean> data;

        public int getTotal() {
            return total;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public List<TrainLessonBean> getData() {
            return data;
        }
    }
}
