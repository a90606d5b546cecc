package com.obranor.train.android.moudle.scan.bean;

import java.io.Serializable;

public class CheckedTicketBean implements Serializable {
}
