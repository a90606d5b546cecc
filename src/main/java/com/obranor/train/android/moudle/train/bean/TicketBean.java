/*
 * Wraps the ticket of one training as a TicketBaseBean, the same type that the lookup by order
 * number returns, plus a result code.
 */
package com.obranor.train.android.moudle.train.bean;

import com.obranor.train.android.bean.TicketBaseBean;

import java.io.Serializable;

/**
 * Response of the ticket request of a training.
 */
public class TicketBean implements Serializable {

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
