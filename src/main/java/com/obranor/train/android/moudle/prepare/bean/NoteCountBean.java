package com.obranor.train.android.moudle.prepare.bean;

import java.io.Serializable;

/**
 * Response of the note count; data is the number of the user's notes.
 */
public class NoteCountBean implements Serializable {

    private int resultCode;
    private String resultText;
    private int data;

    public int getResultCode() {
        return resultCode;
    }

    public int getData() {
        return data;
    }
}
