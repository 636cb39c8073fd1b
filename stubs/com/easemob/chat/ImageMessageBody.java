// Stands for the chat SDK's (Easemob) image body. The stand-in makes no separate thumbnail: the
// thumbnail URL is the image's remote URL.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    String thumbnailUrl;

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    ImageMessageBody(Parcel in) {
        super(in);
        thumbnailUrl = in.readString();
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(thumbnailUrl);
    }

    public static final Parcelable.Creator<ImageMessageBody> CREATOR = new Parcelable.Creator<ImageMessageBody>() {
        public ImageMessageBody createFromParcel(Parcel in) {
            return new ImageMessageBody(in);
        }

        public ImageMessageBody[] newArray(int size) {
            return new ImageMessageBody[size];
        }
    };
}
