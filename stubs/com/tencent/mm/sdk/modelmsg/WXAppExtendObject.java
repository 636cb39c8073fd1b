// Stands for the WeChat SDK's WXAppExtendObject: shared app data (extInfo).
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
