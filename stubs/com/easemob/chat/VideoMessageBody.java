// Stands for the chat SDK's (Easemob) video body: the video file, a local thumbnail image, the
// length in seconds and the file size. Its thumbnail is uploaded with it and auto-downloaded on the
// recipient's side (getLocalThumb()); the video itself is downloaded on demand. No secret is used.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

    String localThumb;
    String thumbnailUrl;
    final int length;
    final long fileLength;

    public VideoMessageBody(File videoFile, String localThumb, int length, long fileLength) {
        super(videoFile);
        this.localThumb = localThumb;
        this.length = length;
        this.fileLength = fileLength;
    }

    VideoMessageBody(Parcel in) {
        super(in);
        localThumb = in.readString();
        thumbnailUrl = in.readString();
        length = in.readInt();
        fileLength = in.readLong();
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getLength() {
        return length;
    }

    public long getVideoFileLength() {
        return fileLength;
    }

    public String getSecret() {
        return "";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(localThumb);
        out.writeString(thumbnailUrl);
        out.writeInt(length);
        out.writeLong(fileLength);
    }

    public static final Parcelable.Creator<VideoMessageBody> CREATOR = new Parcelable.Creator<VideoMessageBody>() {
        public VideoMessageBody createFromParcel(Parcel in) {
            return new VideoMessageBody(in);
        }

        public VideoMessageBody[] newArray(int size) {
            return new VideoMessageBody[size];
        }
    };
}
