// Stands for the Sina Weibo SDK's BaseResponse: the Weibo client's answer to a share, errCode 0
// success, 1 cancelled, 2 failed (with errMsg). The stand-in never makes one (see WeiboShareSDK).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
