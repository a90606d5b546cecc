package com.obranor.train.android.moudle.ticket.bean;

import java.io.Serializable;

public class TicketCountBean implements Serializable {
}
