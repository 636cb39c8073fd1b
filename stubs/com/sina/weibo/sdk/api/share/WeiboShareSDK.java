// Stands for the Sina Weibo SDK's WeiboShareSDK: the handle on shares made through the Weibo
// client, which answers by sending the share activity an intent. The app never shares through the
// Weibo client (its Weibo posts go to the Weibo HTTP API), so no intent it gets is such an answer:
// handleWeiboResponse leaves every intent alone (false) and never calls the handler.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
