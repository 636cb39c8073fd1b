// Stands for the WeChat SDK's IWXAPIEventHandler: the app's <package>.wxapi.WXEntryActivity
// implements it and gets WeChat's requests and answers through IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
