/*
 * Holds one share's text, link and image data and moves it across a Parcel. ShareContentCreator
 * reads the fields back in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.apps.zaiwan.share.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

/**
 * 分享内容实体类。
 */
public class ShareContent implements Parcelable {
	public String title;
	public String text;
	public Bitmap thumbnail;
	public String appKey;
	public String appName;
	public String linkUrl;
	public byte[] imageBytes;
	public byte[] thumbBytes;

	public static final Parcelable.Creator<ShareContent> CREATOR = new ShareContentCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(text);
		dest.writeString(appKey);
		dest.writeString(appName);
		dest.writeString(linkUrl);
		dest.writeByteArray(imageBytes);
		dest.writeByteArray(thumbBytes);
		// The thumbnail goes last as PNG bytes. It goes as a null array when there is none, and
		// the reader turns that back into a null thumbnail.
		dest.writeByteArray(toPngBytes(thumbnail));
	}

	private byte[] toPngBytes(Bitmap bmp) {
		byte[] pngBytes = null;
		if (bmp != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 0 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 0, out);
			pngBytes = out.toByteArray();
		}
		return pngBytes;
	}

	/**
	 * 获取分享缩略图
	 */
	public Bitmap getThumbnail() {

		return thumbnail;
	}

	/**
	 * 通过byte数组解析Bitmap。
	 */
	public Bitmap decodeThumbnail(byte[] imageBytes) {
		// A null array throws NullPointerException here. Bytes that are not a decodable image give
		// a null Bitmap.
		return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
	}

}
