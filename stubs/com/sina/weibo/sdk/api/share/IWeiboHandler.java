// Stands for the Sina Weibo SDK's IWeiboHandler; its Response is what an activity implements to
// get the Weibo client's share answers through IWeiboShareAPI.handleWeiboResponse.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
