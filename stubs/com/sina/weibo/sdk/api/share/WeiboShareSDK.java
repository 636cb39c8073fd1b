// Stands for the Sina Weibo SDK's WeiboShareSDK: the handle on shares made through the Weibo
// client, which answers by sending the share activity an intent. handleWeiboResponse reads such
// an answer (extras "weibo.errcode" and "weibo.errmsg") and hands it to the handler; an intent
// without one is not a Weibo answer and is left alone (false).
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

    private static final String EXTRA_ERRCODE = "weibo.errcode";
    private static final String EXTRA_ERRMSG = "weibo.errmsg";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERRCODE, 2);
                response.errMsg = intent.getStringExtra(EXTRA_ERRMSG);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
