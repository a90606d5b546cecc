/*
 * Handles the pay result from WeChat. The launching intent, or a later one given to onNewIntent,
 * is passed to the WeChat API, which calls back onResp. A success posts RefreshBuyPagerEvent on
 * the default EventBus, and a failure shows a short toast. The screen finishes in both cases.
 */
package com.obranor.train.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obranor.train.android.R;
import com.obranor.train.android.event.RefreshBuyPagerEvent;
import com.obranor.train.android.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this screen with the pay result: a paid order is told to the buying screens with
 * RefreshBuyPagerEvent, then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() afterwards returns the new result, not
        // the one the screen was first started with.
        setIntent(intent);
        handleResult(intent);
    }

    private void handleResult(Intent intent) {
        // handleIntent returns false when it finds no result to hand to onResp. onResp is the only
        // other place that finishes, so without this the blank screen would stay open.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as paid; cancel and every other error code take the toast branch.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new RefreshBuyPagerEvent());
        } else {
            ToastUtil.shortShow(getString(R.string.utils_pay_failed));
        }
        finish();
    }
}
