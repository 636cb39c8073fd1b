// Stands for the chat SDK's (Easemob) image body. The stand-in makes no separate thumbnail: the
// thumbnail URL is the image's remote URL.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    String thumbnailUrl;

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
