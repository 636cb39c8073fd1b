// Stands for the WeChat SDK's WXMediaMessage: what a WeChat share shows (title, description,
// thumbnail bytes) and its content object.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** The content of a WeChat share: a web page, an image or app data. */
    public interface IMediaObject {
    }
}
