package com.obranor.train.android.moudle.prepare.bean;

import java.io.Serializable;

/**
 * Response of adding or updating a note; data is the note as the server now holds it.
 */
public class NoteResultBean implements Serializable {

    private int resultCode;
    private String resultText;
    private NoteBean data;

    public int getResultCode() {
        return resultCode;
    }

    public NoteBean getData() {
        return data;
    }
}
