package com.obranor.train.android.moudle.pay.bean;

import java.io.Serializable;

/**
 * Response of the pay info request; data is the order string handed to the Alipay or WeChat SDK.
 */
public class PayInfoBean implements Serializable {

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
