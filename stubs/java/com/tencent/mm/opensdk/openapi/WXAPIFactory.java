// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served). WeChat pay is a billing
// service we cannot reach, so every PayReq is answered unpaid: errCode ERR_USER_CANCEL (-2).
// The answer comes from WXAPIFactory.wallet. The main code never sets it; a test may put a Wallet of
// its own there (code kept among the tests) to answer paid (errCode ERR_OK).
// As from WeChat, the answer comes back by starting the app's "<package>.wxapi.WXPayEntryActivity"
// with the answer in the intent extras; that activity passes its intent to IWXAPI.handleIntent,
// which calls its IWXAPIEventHandler.onResp with a PayResp. sendReq returns false before
// registerApp, for a request that is not a PayReq, and when the app has no such activity.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    /** Answers the pay requests; see the top of this file. */
    public static Wallet wallet = new Wallet();

    public static class Wallet {
        /** The answer to one pay request. */
        public PayResp pay(PayReq req) {
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "用户取消";
            resp.prepayId = req.prepayId;
            return resp;
        }
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {
        private static final String EXTRA_ERR_CODE = "wxapi_errCode";
        private static final String EXTRA_ERR_STR = "wxapi_errStr";
        private static final String EXTRA_PREPAY_ID = "wxapi_prepayId";

        private final Context context;
        private String registeredAppId;

        WXApi(Context context, String appId) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            this.registeredAppId = appId;
            return appId != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null || !(req instanceof PayReq)) {
                return false;
            }
            Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            PayResp resp = wallet.pay((PayReq) req);
            intent.putExtra(EXTRA_ERR_CODE, resp.errCode);
            intent.putExtra(EXTRA_ERR_STR, resp.errStr);
            intent.putExtra(EXTRA_PREPAY_ID, resp.prepayId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
