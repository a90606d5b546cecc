/*
 * Carries the answer to a lookup by order number: a result code and the single ticket found, as a
 * TicketBaseBean. resultText has no getter.
 */
package com.obranor.train.android.moudle.ticket.bean;

import com.obranor.train.android.bean.TicketBaseBean;

import java.io.Serializable;

/**
 * Response of the ticket lookup by order number.
 */
public class TicketOrderDetailBean implements Serializable {

    private int resultCode;
    private String resultText;
    private TicketBaseBean data;

    public int getResultCode() {
        return resultCode;
    }

    public TicketBaseBean getData() {
        return data;
    }
}
