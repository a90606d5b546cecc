package com.obranor.train.android.thirdparty.pay;

import android.app.Activity;

import com.obranor.train.android.R;
import com.obranor.train.android.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order with WeChat. The server's pay info is the JSON of the WeChat pay request: appid,
 * partnerid, prepayid, package, noncestr, timestamp, sign. WeChat answers through the app's
 * WXPayEntryActivity, not here.
 */
public class WXPay {

    private Activity activity;

    public WXPay(Activity activity) {
        this.activity = activity;
    }

    public void callWxPay(String payinfo) {
        try {
            JSONObject json = new JSONObject(payinfo);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.shortShow(activity.getString(R.string.utils_pay_failed));
        }
    }

    /**
     * The prepay id of the pay info; "" when it has none.
     */
    public String getPrepayId(String payinfo) {
        try {
            return new JSONObject(payinfo).optString("prepayid", "");
        } catch (JSONException e) {
            return "";
        }
    }
}
