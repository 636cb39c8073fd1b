// Stands for the WeChat SDK's WXImageObject: a shared image. The stand-in WeChat only checks that
// a share has content, so the image itself is not kept (the caller may recycle the bitmap
// afterwards, as ShareUtil does).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject(Bitmap bitmap) {
    }
}
