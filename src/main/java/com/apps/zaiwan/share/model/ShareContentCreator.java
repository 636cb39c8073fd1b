package com.apps.zaiwan.share.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容创建器。
 */
final class ShareContentCreator implements Parcelable.Creator<ShareContent> {
	@Override
	public ShareContent createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public ShareContent[] newArray(int size) {
		return newShareContentArray(size);
	}

	/**
	 * Reads in the same order as writeToParcel. The final array is decoded into the new object's
	 * thumbnail, which stays null when the array is null.
	 */
	public ShareContent readFromParcel(Parcel source) {
		ShareContent demo = new ShareContent();
		demo.title = source.readString();
		demo.text = source.readString();
		demo.appKey = source.readString();
		demo.appName = source.readString();
		demo.linkUrl = source.readString();
		demo.imageBytes = source.createByteArray();
		demo.thumbBytes = source.createByteArray();
		byte[] thumbnailBytes = source.createByteArray();
		demo.thumbnail = thumbnailBytes != null ? demo.decodeThumbnail(thumbnailBytes) : null;

		return demo;
	}

	public ShareContent[] newShareContentArray(int size) {
		return new ShareContent[size];
	}
}
