// Stands for the chat SDK's (Easemob) video body: the video file, a local thumbnail image, the
// length in seconds and the file size. Its thumbnail is uploaded with it and auto-downloaded on the
// recipient's side (getLocalThumb()); the video itself is downloaded on demand.
package com.easemob.chat;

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
}
