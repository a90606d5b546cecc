package com.obranor.train.android.moudle.ticket.bean;

import java.io.Serializable;

/**
 * Response of the ticket QR code request; data is the code image, Base64 encoded.
 */
public class TicketCodeBean implements Serializable {

    private int resultCode;
    private String resultText;
    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public String getData() {
        return data;
    }
}
