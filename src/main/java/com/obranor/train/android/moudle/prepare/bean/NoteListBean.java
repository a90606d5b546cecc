package com.obranor.train.android.moudle.prepare.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the note list: one page of notes with the total count and the last-page flag.
 */
public class NoteListBean implements Serializable {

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
        private int total;
        private boolean lastPage;
        private List<NoteBean> data;

        public int getTotal() {
            return total;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public List<NoteBean> getData() {
            return data;
        }
    }
}
