// Stands for the WeChat SDK's BaseResp: WeChat's answer, handed to IWXAPIEventHandler.onResp by
// IWXAPI.handleIntent. errCode 0 is success.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
