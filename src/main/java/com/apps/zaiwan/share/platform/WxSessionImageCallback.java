/*
 * Finishes a WeChat session share once an image download completes. It signals the owner's handler
 * with 303 and sets thumbData from the content's thumbnail rather than the downloaded bitmap. For
 * share_iamge it swaps in the downloaded image as media. It then registers the scene tag with
 * WXEntryActivity and sends the request that shareToWeixinSession left in the owner.
 */
package com.apps.zaiwan.share.platform;

import android.graphics.Bitmap;

import com.apps.zaiwan.share.model.ShareContent;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.zw.apps.zaiwan.wxapi.WXEntryActivity;

class WxSessionImageCallback implements ShareUtil.BitmapCallback {

    final ShareUtil outer;
    final ShareContent content;
    final String shareType;
    final int scene;

    WxSessionImageCallback(ShareUtil outer, ShareContent shareContent, String shareType, int tag) {
        this.outer = outer;
        this.content = shareContent;
        this.shareType = shareType;
        this.scene = tag;
    }

	@Override
    public void onBitmapLoaded(Bitmap shareImage) {
        outer.handler.sendEmptyMessage(303);
        outer.wxMessage.thumbData = BitmapUtil.compressBitmap(content.thumbnail, true);
        if (shareType.equals("share_iamge")) {
            WXImageObject imgobj = new WXImageObject(shareImage);
            outer.wxMessage.mediaObject = imgobj;
        }
        WXEntryActivity.setRequest(null, scene);
        outer.wxApi.sendReq(outer.wxRequest);
    }
}
