package com.obranor.train.android.moudle.ticket.bean;

import java.io.Serializable;

/**
 * Response of the ticket count; data is the number of the user's valid tickets.
 */
public class TicketCountBean implements Serializable {

    private int resultCode;
    private String resultText;
    private int data;

    public int getData() {
        return data;
    }
}
