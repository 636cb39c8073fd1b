/*
 * Finishes a WeChat timeline share once an image download completes. For share_iamge it swaps in
 * the downloaded image as media, then sets thumbData from the content's thumbnail. It signals the
 * owner's handler with 303, registers tag 0 with WXEntryActivity and sends the pending timeline
 * request held by the owner.
 */
package com.apps.zaiwan.share.platform;

import android.graphics.Bitmap;

import com.apps.zaiwan.share.model.ShareContent;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.zw.apps.zaiwan.wxapi.WXEntryActivity;

class WxTimelineImageCallback implements ShareUtil.BitmapCallback {

    final ShareUtil outer;
    final String shareType;
    final ShareContent content;

    WxTimelineImageCallback(ShareUtil outer, String shareType, ShareContent shareContent) {
        this.outer = outer;
        this.shareType = shareType;
        this.content = shareContent;
    }

    @Override
    public void onBitmapLoaded(Bitmap shareImage) {
        if (shareType.equals("share_iamge")) {
            WXImageObject imgobj = new WXImageObject(shareImage);
            outer.wxMessage.mediaObject = imgobj;
        }
        outer.wxMessage.thumbData = BitmapUtil.compressBitmap(content.thumbnail, true);


        outer.handler.sendEmptyMessage(303);

        WXEntryActivity.setRequest(null, 0);

        outer.wxApi.sendReq(outer.wxRequest);
    }
}
