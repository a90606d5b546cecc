package com.obranor.train.android.moudle.pay.bean;

import java.io.Serializable;

public class PayResult implements Serializable {
}
