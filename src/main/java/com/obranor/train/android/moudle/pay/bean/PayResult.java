package com.obranor.train.android.moudle.pay.bean;

import java.io.Serializable;

/**
 * The result string of an Alipay payment, parsed by Gson. The field names are Alipay's JSON keys.
 */
public class PayResult implements Serializable {

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean implements Serializable {
        private String trade_no;

        public String getTrade_no() {
            return trade_no;
        }
    }
}
