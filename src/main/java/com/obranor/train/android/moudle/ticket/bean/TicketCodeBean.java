package com.obranor.train.android.moudle.ticket.bean;

import java.io.Serializable;

public class TicketCodeBean implements Serializable {
}
