package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * Result of checking a ticket code.
 */
public class CheckTicketBean implements Serializable {

    private int resultCode;
    private String resultText;

    public int getResultCode() {
        return resultCode;
    }
}
