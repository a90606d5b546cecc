// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served): the app's handler of what
// WeChat sends back (the pay result entry implements it and passes its intent to
// IWXAPI.handleIntent).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
