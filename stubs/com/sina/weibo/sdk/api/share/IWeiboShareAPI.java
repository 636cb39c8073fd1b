// Stands for the Sina Weibo SDK's IWeiboShareAPI (see WeiboShareSDK).
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
